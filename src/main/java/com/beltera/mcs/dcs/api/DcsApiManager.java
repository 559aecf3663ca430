package com.beltera.mcs.dcs.api;

import android.content.Context;

import com.beltera.mcs.ApiRequestManager;
import com.beltera.mcs.DcsResponseCallback2;
import com.beltera.mcs.MultipartRequest;
import com.beltera.mcs.RequestModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds and sends the requests of the card-issuance server through {@link ApiRequestManager}; the
 * answer is parsed into the given response class and handed to the callback.
 */
public class DcsApiManager {

    static final String HEADER_CONTENT_TYPE = "Content-Type";
    static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";

    /** How the request carries its data. */
    public enum RequestBodyType {
        /** No body. */
        NONE,
        /** The parameters as a form. */
        FORM,
        /** A JSON body. */
        JSON,
        /** Parts of a multipart body, with the parameters. */
        MULTIPART
    }

    private static DcsApiManager instance;

    private final Context context;
    private Config config = new Config();
    private Request request;

    public static synchronized DcsApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new DcsApiManager(context.getApplicationContext());
        }
        return instance;
    }

    private DcsApiManager(Context context) {
        this.context = context;
    }

    /**
     * Forgets the request and the configuration set for the previous one.
     */
    public void resetRequest() {
        request = null;
        config = new Config();
    }

    public Config config() {
        return config;
    }

    public Request newRequest() {
        request = new Request();
        return request;
    }

    /**
     * Settings of the next request. Edits take effect as they are made; {@link #apply} and
     * {@link #commit} end an edit.
     */
    public static class Config {
        private String tag;

        public Config setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Removes all settings. */
        public Config clear() {
            tag = null;
            return this;
        }

        public void apply() {
            commit();
        }

        /** @return whether the settings are in place: always, as edits take effect at once. */
        public boolean commit() {
            return true;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * One request; {@link #execute} sends it.
     */
    public class Request {
        private RequestBodyType bodyType = RequestBodyType.FORM;
        private String body;
        private String contentType;
        private Map<String, String> params;
        private List<Map<String, MultipartRequest.MultipartPart>> parts;

        public Request setBodyType(RequestBodyType bodyType) {
            this.bodyType = bodyType;
            return this;
        }

        public Request setBody(String body) {
            this.body = body;
            return this;
        }

        public Request setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Request setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Request setParts(List<Map<String, MultipartRequest.MultipartPart>> parts, Map<String, String> params) {
            this.parts = parts;
            this.params = params;
            return this;
        }

        /**
         * Sends the request.
         *
         * @param responseClass the class the answer is parsed into
         * @param method        the HTTP method, a {@link com.android.volley.Request.Method} value
         */
        @SuppressWarnings("unchecked")
        public void execute(Class<?> responseClass, int method, String url, DcsResponseCallback2 callback) {
            RequestModel model = new RequestModel();
            model.setCode(method);
            model.setMessage(url);
            model.setCallback(callback);

            Map<String, String> headers = new HashMap<>();
            if (contentType != null) {
                headers.put(HEADER_CONTENT_TYPE, contentType);
            }
            ApiRequestManager manager = ApiRequestManager.getInstance();
            switch (bodyType) {
                case JSON:
                    if (contentType == null) {
                        headers.put(HEADER_CONTENT_TYPE, JSON_CONTENT_TYPE);
                    }
                    manager.requestObject(context, responseClass, body, headers, model);
                    break;
                case FORM:
                    manager.requestObjectWithHeaders(context, responseClass, null, params, headers, model);
                    break;
                case MULTIPART:
                    manager.requestObjectList(context, responseClass, parts, params, headers, model);
                    break;
                default:
                    manager.requestObject(context, responseClass, null, headers, model);
                    break;
            }
        }
    }
}
