/*
 * Makes AsyncTask's pre and post steps public with empty defaults. start() uses the shared thread
 * pool, so tasks run in parallel, unlike the serial execute(); cancel() also interrupts the
 * running worker.
 */
package com.util;

import android.os.AsyncTask;

/**
 * An AsyncTask whose steps the app's screens override in public, started with start() or execute() and
 * stopped with cancel().
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void start(Params... params) {
        executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    public void cancel() {
        cancel(true);
    }
}
