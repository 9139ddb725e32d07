/*
 * The get, post and upload calls each build a query or an OkHttp request body and pass it to send,
 * which enqueues the request on the shared DownloadHelper client. Each outcome ends in answer,
 * which switches to the main thread and calls the game once: success, HTTP error, I/O failure or
 * an unparsable URL. The error method builds the failure text as a small JSON object.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.utils.downloadutils.DownloadHelper;
import com.jalnoren.utils.network.NetRequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Relays the game's HTTP requests. The reply's text goes back to the game's callback named in the
 * NetRequestParams, on the main thread; a failed request answers {"code":..,"message":..} with the
 * HTTP status, or -1 when no reply came. Headers are given as a JSON object of names and values.
 */
public final class NetRequestHelper {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private NetRequestHelper() {
    }

    public static void get(String url, Map<String, String> params, String headers, NetRequestParams callback) {
        // An unparsable url leaves httpUrl null. The params are then skipped, and send answers
        // with the bad-url error.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null && params != null) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // The builder percent-encodes each key and value and appends them to any query the
                // url already has.
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
            httpUrl = builder.build();
        }
        send(httpUrl, url, headers, null, callback);
    }

    /** The body is sent as JSON. */
    public static void post(String url, String headers, String body, NetRequestParams callback) {
        // The content type is application/json with UTF-8 charset, and the body string is sent as
        // given, without any JSON check.
        send(HttpUrl.parse(url), url, headers, RequestBody.create(JSON, body), callback);
    }

    /** Sends the params as a multipart form; a File value is sent as a file of the media type. */
    public static void upload(String url, String headers, JSONObject params, String mediaType, NetRequestParams callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // A value that is not a File, including a nested object, is sent as its String.valueOf
            // text.
            Object value = params.opt(key);
            if (value instanceof File) {
                File file = (File) value;
                // The part's filename is the file's own name, and the file is sent with the
                // caller's mediaType.
                body.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse(mediaType), file));
            } else {
                body.addFormDataPart(key, String.valueOf(value));
            }
        }
        send(HttpUrl.parse(url), url, headers, body.build(), callback);
    }

    /** A GET without a body, else a POST. */
    private static void send(HttpUrl httpUrl, String url, String headers, RequestBody body, NetRequestParams callback) {
        if (httpUrl == null) {
            // A bad URL is reported through the normal callback with code -1, so the game still
            // gets an answer.
            answer(callback, error(-1, "bad url " + url));
            return;
        }
        Request.Builder request = new Request.Builder().url(httpUrl).headers(headers(headers));
        if (body != null) {
            request.post(body);
        }
        DownloadHelper.get().client().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callback, error(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Try-with-resources closes the response and frees its connection, whether reading
                // the body succeeds or throws.
                try (Response reply = response) {
                    String text = reply.body().string();
                    // A non-2xx reply is wrapped. For example, a 404 with the body Not found
                    // answers {"code":404,"message":"Not found"}.
                    answer(callback, reply.isSuccessful() ? text : error(reply.code(), text));
                } catch (IOException e) {
                    // A failure while reading the body is reported like a network failure, with
                    // code -1.
                    onFailure(call, e);
                }
            }
        });
    }

    private static Headers headers(String json) {
        Headers.Builder builder = new Headers.Builder();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                for (Iterator<String> names = object.keys(); names.hasNext(); ) {
                    String name = names.next();
                    builder.add(name, object.optString(name));
                }
            } catch (JSONException e) {
                // The parse fails before any header is added, so the request still goes out, with
                // no headers.
                Logger.d("NetRequestHelper", "headers are not a JSON object: " + json);
            }
        }
        return builder.build();
    }

    private static String error(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    private static void answer(NetRequestParams callback, String result) {
        // The result may come from OkHttp's worker thread or from the calling thread, and it is
        // moved onto the main thread before the game is called.
        AppUtil.runOnUiThread(() -> {
            // A callback name takes precedence. Without one, the result goes to the callback
            // method together with its key.
            if (!TextUtils.isEmpty(callback.getCallbackName())) {
                EventReporter.callGame(callback.getCallbackName(), result);
            } else {
                EventReporter.callGameWithKey(callback.getCallbackMethod(), callback.getCallbackKey(), result);
            }
        });
    }
}
