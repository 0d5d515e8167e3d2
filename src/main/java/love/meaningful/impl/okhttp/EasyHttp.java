package love.meaningful.impl.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import love.meaningful.impl.utils.SecurityUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the app's server. Paths are appended to {@link #sBaseurl} as given (string resource
 * server_base_url, set by BaseApplication; tests may call {@link #setBaseUrl(String)}).
 * Answers are BaseResponse JSON {"code":0,"msg":"...","data":...,"millis":<server ms>}, code 0 = success.
 * <ul>
 * <li>doGet: params in the query string; doPost: params as form fields (a bean becomes fields with fastjson).</li>
 * <li>doGetDES / doPostDES: the params (if any) go as ONE field "data" = Base64(DES(JSON object of the
 * params)) (query string for GET, form field for POST), AND the answer body is Base64(DES(BaseResponse JSON)).</li>
 * <li>doPostSingleDES: request encoded as doPostDES, answer plain JSON.</li>
 * </ul>
 * DES and Base64 are {@link SecurityUtil}'s (DES/ECB/PKCS5Padding, key = first 8 UTF-8 bytes of
 * string resource des_key, java.util.Base64 basic). Callbacks arrive on the main thread.
 */
public class EasyHttp {
    public static String sBaseurl;

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void setBaseUrl(String baseUrl) {
        sBaseurl = baseUrl;
    }

    public static void doGet(String path, Object params, GenericsCallback<?> callback) {
        get(path, fields(params), false, callback);
    }

    public static void doGetDES(String path, Object params, GenericsCallback<?> callback) {
        get(path, desFields(params), true, callback);
    }

    public static void doPost(String path, Object params, GenericsCallback<?> callback) {
        post(path, fields(params), false, callback);
    }

    public static void doPostDES(String path, Object params, GenericsCallback<?> callback) {
        post(path, desFields(params), true, callback);
    }

    public static void doPostSingleDES(String path, Object params, GenericsCallback<?> callback) {
        post(path, desFields(params), false, callback);
    }

    /** The params (a Map or a bean) as field name to text. */
    private static JSONObject fields(Object params) {
        JSONObject fields = new JSONObject();
        if (params != null) {
            JSONObject json = (JSONObject) JSON.toJSON(params);
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                Object value = entry.getValue();
                if (value != null) {
                    fields.put(entry.getKey(), value instanceof String ? value : JSON.toJSONString(value));
                }
            }
        }
        return fields;
    }

    /** The params, if any, as the single encrypted field "data". */
    private static JSONObject desFields(Object params) {
        JSONObject fields = new JSONObject();
        if (params != null) {
            fields.put("data", SecurityUtil.getInstance().encrypt(JSON.toJSONString(params)));
        }
        return fields;
    }

    private static void get(String path, JSONObject fields, boolean desAnswer, GenericsCallback<?> callback) {
        HttpUrl.Builder url = HttpUrl.get(sBaseurl + path).newBuilder();
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            url.addQueryParameter(entry.getKey(), (String) entry.getValue());
        }
        send(new Request.Builder().url(url.build()).get().build(), desAnswer, callback);
    }

    private static void post(String path, JSONObject fields, boolean desAnswer, GenericsCallback<?> callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            body.add(entry.getKey(), (String) entry.getValue());
        }
        send(new Request.Builder().url(sBaseurl + path).post(body.build()).build(), desAnswer, callback);
    }

    private static void send(Request request, final boolean desAnswer, final GenericsCallback<?> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final BaseResponse<?> result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + call.request().url());
                    }
                    String body = response.body().string();
                    if (desAnswer) {
                        body = SecurityUtil.getInstance().decrypt(body);
                    }
                    Type type = new ParameterizedTypeImpl(new Type[]{callback.dataType()}, null, BaseResponse.class);
                    result = JSON.parseObject(body, type);
                } catch (Throwable e) {
                    deliverError(callback, e);
                    return;
                } finally {
                    response.close();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callback, result);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(GenericsCallback<T> callback, BaseResponse<?> result) {
        callback.onResponse((BaseResponse<T>) result);
    }

    private static void deliverError(final GenericsCallback<?> callback, final Throwable e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }
}
