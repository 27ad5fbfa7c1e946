/*
 * Fetches the animation list on a new thread with a blocking OkHttp call, parses the body with
 * Gson into MediaListResponse, then posts the outcome to the main thread. The outcome goes to the
 * view attached at that moment, not the one attached when loadData was called: onResult when the
 * list and its items exist, onComplete for an error status, empty body, failure or missing items,
 * and nothing if no view is attached.
 */
package com.util;

import android.os.Handler;
import android.os.Looper;

import com.belvino.batterysp.util.MediaListResponse;
import com.belvino.batterysp.util.Presenter;
import com.belvino.batterysp.util.ResultListener;
import com.belvino.batterysp.util.StringDecoder;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the list of charging animations from the server for the charging animation tab: the view gets the
 * list, or is told the loading ended without one.
 */
public class BatteryAnimPresenter implements Presenter<ResultListener> {
    public ResultListener view;
    /**
     * Bound to the main looper, so the view is always called on the UI thread whichever thread
     * posts.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public OkHttpClient client = new OkHttpClient();

    @Override
    public void attachView(ResultListener view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaListResponse result = null;
                try {
                    Request request = new Request.Builder().url(StringDecoder.decode("")).get().build();
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        // string() reads the whole body into memory, and the body can be read only
                        // once.
                        result = new Gson().fromJson(response.body().string(), MediaListResponse.class);
                    }
                    // Closing the response gives its connection back to the client's pool.
                    response.close();
                } catch (Exception e) {
                    // Any network or parse error leaves result null, which the main thread reports
                    // as onComplete.
                    e.printStackTrace();
                }
                final MediaListResponse list = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            // A view detached while the request ran is not called.
                            return;
                        }
                        if (list != null && list.getItems() != null) {
                            view.onResult(list);
                        } else {
                            view.onComplete();
                        }
                    }
                });
            }
        }).start();
    }
}
