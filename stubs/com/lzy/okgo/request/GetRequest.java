/* Stand-in for OkGo's GetRequest: runs the GET on OkHttp's threads, converts the body there and
   hands the result to the callback on the main thread. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetRequest<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final OkHttpClient client;
    private final String url;

    public GetRequest(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    /**
     * Only onSuccess or onError ever reaches the callback, with no start, finish or progress calls
     * around the request as OkGo makes.
     */
    public void execute(final AbsCallback<T> callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            deliverError(callback, e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    final T body = callback.convertResponse(response);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(Response.success(body));
                        }
                    });
                } catch (Throwable e) {
                    deliverError(callback, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * The error response carries neither the exception nor the HTTP response, both of which OkGo's
     * error response holds, so the cause reaches only the log.
     */
    private void deliverError(final AbsCallback<T> callback, Throwable e) {
        Log.w("OkGo", "GET " + url + " failed", e);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(Response.<T>error());
            }
        });
    }
}
