/*
 * Turns an OkHttp response or failure into calls on a SimpleCallback, logging each outcome and
 * moving listener calls onto the main thread through a Handler. A failure reports progress -1 and
 * an error; a response reports its HTTP code as progress, then deliver passes the raw text and
 * either the text or a Gson object built from it, ending with finish, which calls the listener's
 * onStart.
 */
package com.belvino.batterysp.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback that hands results to the listener on the main thread
 */
public class ResponseCallback2 implements Callback {
    public SimpleCallback listener;
    public ItemInfo2 config;
    public Class<?> responseType;
    public Handler mainHandler;

    /**
     * The listener and target type come from config, which must not be null.
     */
    public ResponseCallback2(ItemInfo2 config) {
        this.listener = config.owner;
        this.config = config;
        this.responseType = config.type;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String msg = new StringBuilder()
                .append(ColorStrings.get(""))
                .append(call.request().url())
                .append(ColorStrings.get(""))
                .append(e.getMessage())
                .append(ColorStrings.get(""))
                .append(System.currentTimeMillis())
                .append(ColorStrings.get(""))
                .append(call.request().method()).toString();
        Logger5.INSTANCE.debug(msg);
        mainHandler.post(() -> {
            listener.onProgress(-1);
            listener.onError(new StatusException(-1, e));
            finish();
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read fully here, off the main thread; the posted task uses only the
        // resulting string and the response code.
        String responseBody = response.body().string();
        String method = response.request().method();
        String msg = new StringBuilder()
                .append(ColorStrings.get(""))
                .append(call.request().url())
                .append(ColorStrings.get("")).append(responseBody)
                .append(ColorStrings.get("")).append(System.currentTimeMillis())
                .append(ColorStrings.get("")).append(method)
                .append(ColorStrings.get(""))
                .append(response.code()).toString();
        Logger5.INSTANCE.debug(msg);
        mainHandler.post(() -> {
            // The HTTP code is reported as progress only; non-2xx responses still go through
            // deliver like successful ones.
            listener.onProgress(response.code());
            deliver(responseBody);
        });
    }

    public final void finish() {
        if (listener != null) listener.onStart();
    }

    public final void deliver(Object responseBody) {
        if(listener == null) return;
        // Null or whitespace-only bodies become an error with code -1 and an empty message instead
        // of reaching onSuccess.
        if (responseBody == null || responseBody.toString().trim().equals("")) {
            listener.onError(new StatusException(-1, ""));
            finish();
            return;
        }
        String content = responseBody.toString();
        listener.onMessage(content);

        // Without a target type the listener receives a String, passed through TextTransformer
        // first when config.cached is set.
        if (responseType == null) {
            if (config.cached) {
                responseBody = TextTransformer.transform(content);
            } else {
                responseBody = content;
            }
            listener.onSuccess(responseBody);
            finish();
            return;
        }

        String json = config.cached ? TextTransformer.transform(content) : content;
        try {
            // Any parse failure, including transformed text that is not valid JSON, is reported as
            // error 500 with the exception message.
            responseBody = new Gson().fromJson(json, responseType);
            listener.onSuccess(responseBody);
        } catch (Exception e) {
            listener.onError(new StatusException(500, e.getMessage()));
        }
        finish();
    }
}
