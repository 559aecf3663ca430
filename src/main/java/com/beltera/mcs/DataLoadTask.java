package com.beltera.mcs;

import java.util.Map;

/**
 * A response that {@link TaskDispatcher} hands on for which nothing is stored: the task reports its
 * completion to the connector's callback.
 */
public class DataLoadTask extends DatabaseTask {

	public DataLoadTask(String key, Map<String, Object> results, ConnectorCallback callback) {
		this.results = results;
		this.callback = callback;
		this.key = key;
	}
}
