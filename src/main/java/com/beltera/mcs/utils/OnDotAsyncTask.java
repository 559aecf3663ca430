package com.beltera.mcs.utils;

import android.os.AsyncTask;

/**
 * Base of the SDK's background tasks: the work runs off the main thread, the result is delivered
 * on it ({@link AsyncTask}).
 */
public abstract class OnDotAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
