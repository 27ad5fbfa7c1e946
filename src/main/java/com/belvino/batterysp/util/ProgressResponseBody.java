/*
 * Wraps an OkHttp ResponseBody so that every read from its source reports the running byte total
 * to a listener. Content type and length are passed straight through from the wrapped body.
 * source() wraps once and caches the result, so all reads go through the same counting source.
 */
package com.belvino.batterysp.util;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * @function Response body that reports read progress to a listener
 */
public class ProgressResponseBody extends ResponseBody {
    /** Told the bytes read so far, the whole length, and whether the body is read to its end. */
    public interface ProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    public final ResponseBody responseBody;
    public final ProgressListener listener;
    public BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Created once and cached; a second call returns the same source, so the running total is
        // not reset.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    public final Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            public long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream (-1) adds nothing and sets done. For example, reads of 8192 and
                // 4000 and then -1 report 8192, 12192, and 12192 with done true.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (listener != null) {
                    // Called on whatever thread reads the body. The length is the wrapped body's
                    // value, which OkHttp gives as -1 when it is unknown.
                    listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
