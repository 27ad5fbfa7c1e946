/*
 * Builds JSON request payloads and posts them over HttpURLConnection to paths under the shared
 * baseUrl. sendRequest is the one transport method. It opens the connection, applies the method,
 * headers and an optional body, and on a 200 reply reads the body either as text turned into JSON
 * or as raw bytes; sendRequestForBody wraps it for the text case. reportEvent, pollUntilDone and
 * submitData each build a root JSONObject, encode it with BodyEncoder, post it with method index 1
 * and inspect the reply. baseUrl is prefixed to every request path, so it has to be assigned
 * before any of these calls.
 */
package com.belvino.batterysp.util;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * Static and mutable, so one value is shared by every request made through this class.
     */
    public static String baseUrl;

    /**
     * Indexed by the method argument of sendRequest. Index 0 is used with output disabled and
     * index 1 with output enabled. Any other index makes the lookup throw, and the catch-all in
     * sendRequest logs and swallows that error.
     */
    public static final String[] requestMethods = {
            StringResolver.decode(""),
            StringResolver.decode("")
    };

    public static final String[] headerKeys = {
            StringResolver.decode(""),
            StringResolver.decode(""),
            StringResolver.decode(""),
            StringResolver.decode("")
    };

    public static final String[] paramKeys = {
            StringResolver.decode(""),
            StringResolver.decode(""),
            StringResolver.decode(""),
            StringResolver.decode(""),
            StringResolver.decode("")
    };

    public static final String[] pathParts = {
            StringResolver.decode(""),
            StringResolver.decode("")
    };

    // -----------------------------------------------------------------
    // HTTP transport
    // -----------------------------------------------------------------

    public static ApiResponse sendRequest(final int method,
                                          String url,
                                          HashMap<String, String> headers,
                                          byte[] body,
                                          final int readMode) throws CodeException {
        // The returned ApiResponse carries a body only when readMode is 0, the status is 200 and
        // the reported length is under 10240. Any failure other than a CodeException is logged and
        // swallowed, so the caller gets a response whose body is null or raw text.
        HttpURLConnection connection = null;
        DataOutputStream writer = null;
        BufferedReader reader = null;
        ByteArrayOutputStream byteOut = null;
        InputStream dataInput = null;

        // Debug output lists the URL, each header pair whose key and value are both non-empty, and
        // the body length, but never the body bytes.
        if (Log2.debugEnabled) {
            Log2.log(StringResolver.decode("") + url, null);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (!TextUtils.isEmpty(header.getKey()) && !TextUtils.isEmpty(header.getValue())) {
                        String requestProperty = TextBuilders.newBuilder(StringResolver.decode(""))
                                .append(header.getKey())
                                .append(StringResolver.decode(""))
                                .append(header.getValue()).toString();
                        Log2.log(requestProperty, null);
                    }
                }
            }
            if (body != null) {
                Log2.log(TextBuilders.newBuilder(StringResolver.decode("")).append(body.length).toString(), null);
            }
        }
        // Created before the try so that it can still be returned after an exception has been
        // swallowed.
        ApiResponse result = new ApiResponse(readMode);

        try {
            URL realUrl = new URL(url);
            connection = (HttpURLConnection) realUrl.openConnection();
            // Only 0 and 1 are handled. Another value is just logged here and then fails at the
            // array lookup below.
            if (method == 0) {
                connection.setDoOutput(false);
            } else if (method == 1) {
                connection.setDoOutput(true);
            } else {
                Log2.log(StringResolver.decode(""), null);
            }
            connection.setRequestMethod(requestMethods[method]);
            // Headers
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // Pairs with an empty key or value are logged and left off the request instead
                    // of being sent blank.
                    if (!TextUtils.isEmpty(header.getKey()) && !TextUtils.isEmpty(header.getValue())) {
                        connection.addRequestProperty(header.getKey(), header.getValue());
                    } else {
                        Log2.log(StringResolver.decode(""), null);
                    }
                }
            }

            // Set after the caller's headers, so setRequestProperty replaces any value the caller
            // gave for the same key.
            connection.setRequestProperty(StringResolver.decode(""), StringResolver.decode(""));
            // body
            if (body != null && body.length > 0) {
                writer = new DataOutputStream(connection.getOutputStream());
                writer.write(body);
                writer.flush();
                writer.close();
            }
            // getResponseCode sends the request if it has not gone out yet and blocks until the
            // status line arrives.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                if (readMode == 0) {// body
                    // getContentLength returns -1 when the length is unknown, which passes this
                    // check. For example, 10239 is read, while 10240 is skipped and leaves body
                    // null.
                    if (connection.getContentLength() < 4 * 2560) {// 10kb
                        dataInput = connection.getInputStream();
                        String value = connection.getContentEncoding();
                        // getContentEncoding may be null; equalsIgnoreCase then returns false and
                        // the stream is read without decompression.
                        if (StringResolver.decode("").equalsIgnoreCase(value)) {
                            reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(dataInput)));
                        } else {
                            reader = new BufferedReader(new InputStreamReader(dataInput));
                        }
                        // available() only sizes the builder and places no limit on how much is
                        // read.
                        StringBuilder ret = new StringBuilder(
                                dataInput.available());
                        String line;
                        // readLine drops line terminators, so "\n" is appended again and a
                        // non-empty body always ends with one.
                        while ((line = reader.readLine()) != null) {
                            ret.append(line);
                            ret.append("\n");
                        }
                        result.body = ret.toString();
                        // The reply must be a JSON object. If parsing fails, the JSONException is
                        // caught below and body keeps the raw text assigned just above.
                        JSONObject jsonObject = new JSONObject(result.body);
                        // A response header is copied into the JSON. If the header is absent, the
                        // value is null, and JSONObject.put then removes that key.
                        String gduid = connection.getHeaderField(StringResolver.decode(""));
                        jsonObject.put(StringResolver.decode(""), gduid);
                        result.body = jsonObject.toString();
                    } else {
                        Log2.log(StringResolver.decode(""), null);
                    }
                } else {
                    // Any readMode other than 0 drains the stream, with the same gzip handling,
                    // and leaves result.body null.
                    dataInput = connection.getInputStream();
                    byteOut = new ByteArrayOutputStream();
                    String value = connection.getContentEncoding();
                    if (StringResolver.decode("").equalsIgnoreCase(value)) {
                        dataInput = new GZIPInputStream(dataInput);
                    }
                    byte[] buf = new byte[1024];
                    int length;
                    while ((length = dataInput.read(buf)) != -1) {
                        byteOut.write(buf, 0, length);
                    }
                    // the read bytes are not kept
                    byteOut.toByteArray();
                }
            } else { // if response code is not 200, throw an exception
                // Thrown inside the try, so it passes through the catch below, which lets it reach
                // the caller.
                throw new CodeException(responseCode, connection.getResponseMessage());
            }
        } catch (Throwable e) {
            // Only a CodeException is rethrown; IO, JSON, URL and runtime errors end up returning
            // the partly filled result.
            Log2.log(StringResolver.decode(""), e);
            if (e instanceof CodeException) {// status errors are passed on to the caller
                throw (CodeException) e;
            }
        } finally {
            // Each stream may still be null when an earlier step failed; closeQuietly is called
            // for all four regardless.
            JsonUtils.closeQuietly(writer);
            JsonUtils.closeQuietly(reader);
            JsonUtils.closeQuietly(dataInput);
            JsonUtils.closeQuietly(byteOut);
        }

        return result;
    }

    /**
     * Posts one event built from buildBaseParams plus the event fields, with etPid at the root.
     * Returns the reply parsed as JSON, or null when building fails, the server returns a non-200
     * status, the body is empty or unread, or the reply is not a JSON object.
     */
    public static JSONObject reportEvent(String appId,
                                         String channel,
                                         int epValue,
                                         int retryCount,
                                         String etType,
                                         String etPid) {
        JSONObject root = new JSONObject();
        try {
            JSONObject pt = buildBaseParams(appId, channel);
            pt.put(StringResolver.decode(""), epValue);
            pt.put(StringResolver.decode(""), retryCount);
            pt.put(StringResolver.decode(""), etType);
            root.put(StringResolver.decode(""), pt);
            root.put(StringResolver.decode(""), etPid);
        } catch (JSONException e) {
            Log2.log(StringResolver.decode(""), e);
            return null;
        }

        HashMap<String, String> reqHeaders = new HashMap<>();
        reqHeaders.put(StringResolver.decode(""), StringResolver.decode(""));
        String responseText = null;

        try {
            // A CodeException is ignored here, so a non-200 status leaves responseText null and
            // the method returns null.
            responseText = sendRequestForBody(1, baseUrl + StringResolver.decode(""), reqHeaders,
                    BodyEncoder.encode(root.toString()));
        } catch (CodeException ignore) {
        }

        if (TextUtils.isEmpty(responseText)) {
            return null;
        }

        try {
            return new JSONObject(responseText);
        } catch (JSONException e) {
            Log2.log(StringResolver.decode(""), e);
            return null;
        }
    }

    /**
     * Repeats the same post until the task is cancelled or the reply's nested status is 0 (returns
     * null) or 2 (stops and returns that reply parsed). The first round sends an empty pid; each
     * later round sends the pid taken from the previous reply's data object. A round that fails
     * for any reason is printed and retried with the last pid.
     */
    public static JSONObject pollUntilDone(AsyncTask<?, ?, ?> task,
                                           String appId,
                                           String channel,
                                           int epValue,
                                           int retryCount,
                                           String etType) {
        JSONObject root = new JSONObject();
        try {
            JSONObject pt = buildBaseParams(appId, channel);
            // Common params are merged into the same object before the event fields are added, so
            // the event fields set next take their place on a shared key.
            JsonUtils.merge(pt, ValueFallback.commonParams());
            pt.put(StringResolver.decode(""), epValue);
            pt.put(StringResolver.decode(""), retryCount);
            pt.put(StringResolver.decode(""), etType);
            pt.put(StringResolver.decode(""), Build.MODEL);
            root.put(StringResolver.decode(""), pt);
        } catch (JSONException e) {
            Log2.log(StringResolver.decode(""), e);
            return null;
        }

        HashMap<String, String> reqHeaders = new HashMap<>();
        reqHeaders.put(StringResolver.decode(""), StringResolver.decode(""));

        String etPid = "";
        String responseText = null;
        long startTime;
        long elapsedMs;
        int epStatus;
        while (!task.isCancelled()) {
            startTime = System.currentTimeMillis();
            try {
                // Rewritten every round, because etPid changes from one reply to the next.
                root.put(StringResolver.decode(""), etPid);
                responseText = sendRequestForBody(1, baseUrl + StringResolver.decode(""), reqHeaders,
                        BodyEncoder.encode(root.toString()));
                JSONObject rootObject = new JSONObject(responseText);
                // A missing object or field throws JSONException, which the catch below prints
                // before the loop goes on.
                epStatus = rootObject.getJSONObject(StringResolver.decode("")).getInt(StringResolver.decode(""));
                if (epStatus == 0) {
                    return null;
                } else if (epStatus == 2) {
                    // Break rather than return, so the reply of this round is the one parsed after
                    // the loop.
                    break;
                }
                JSONObject dataObject = rootObject.getJSONObject(StringResolver.decode(""));

                etPid = dataObject.getString(StringResolver.decode(""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // poll at most once per second
            elapsedMs = System.currentTimeMillis() - startTime;
            if (elapsedMs < 1000) {
                try {
                    Thread.sleep(1000 - elapsedMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // After cancellation this is the last text received, which may be a reply that was never
        // confirmed as done.
        if (TextUtils.isEmpty(responseText)) {
            return null;
        }

        try {
            return new JSONObject(responseText);
        } catch (JSONException e) {
            Log2.log(StringResolver.decode(""), e);
            return null;
        }
    }


    /**
     * Uses readMode 0; the result is null when the body was not read, for example when the reply
     * is 10240 bytes or larger.
     */
    public static String sendRequestForBody(final int method, String url, HashMap<String, String> headers, byte[] body) throws CodeException {
        return sendRequest(method, url, headers, body, 0).body;
    }


    /**
     * Holds the text of a reply; body stays null unless sendRequest read it as text.
     */
    public static class ApiResponse {


        public String body;

        public ApiResponse(final int readMode) {
        }


    }

    /**
     * Fills five fields: appId, two fixed strings, the SDK level as a string, and channel. Callers
     * add event fields to the returned object.
     */
    public static JSONObject buildBaseParams(String appId, String channel) throws JSONException {
        JSONObject pt = new JSONObject();
        pt.put(StringResolver.decode(""), appId);
        pt.put(StringResolver.decode(""), StringResolver.decode(""));
        pt.put(StringResolver.decode(""), String.valueOf(Build.VERSION.SDK_INT));
        pt.put(StringResolver.decode(""), StringResolver.decode(""));
        pt.put(StringResolver.decode(""), channel);
        return pt;
    }

    /**
     * Sends common params plus an array holding data (empty when data is null), and passes url as
     * a header value. An empty reply, or a nested object whose boolean field is false, counts as
     * failure and calls ValueFallback.setFlag(false, url).
     */
    public static void submitData(JSONObject data, String url) {
        JSONObject root = new JSONObject();
        try {
            JSONObject cm = ValueFallback.commonParams();
            root.put(StringResolver.decode(""), cm);
            JSONArray ds = new JSONArray();
            if (data != null) {
                ds.put(data);
            }
            root.put(StringResolver.decode(""), ds);
        } catch (JSONException ignore) {
        }

        HashMap<String, String> reqHeaders = new HashMap<>();
        reqHeaders.put(StringResolver.decode(""), StringResolver.decode(""));
        reqHeaders.put(StringResolver.decode(""), url);
        String responseText = null;
        // Success is assumed unless the reply proves otherwise; a reply that is not JSON still
        // counts as success.
        boolean success = true;

        try {
            responseText = ApiClient.sendRequestForBody(1, baseUrl + StringResolver.decode(""), reqHeaders,
                    BodyEncoder.encode(root.toString()));
        } catch (CodeException ignore) {
        }

        if (TextUtils.isEmpty(responseText)) {
            success = false;
        } else {
            JSONObject result = null;
            try {
                result = new JSONObject(responseText);
            } catch (JSONException ignore) {
            }
            if (result != null) {
                JSONObject data_ = result.optJSONObject(StringResolver.decode(""));
                if (data_ != null) {
                    // optBoolean falls back to true, so a missing field or a non-boolean value
                    // counts as success.
                    success = data_.optBoolean(StringResolver.decode(""), true);
                }

            }
        }
        if (!success) {
            ValueFallback.setFlag(false, url);
        }

    }

}
