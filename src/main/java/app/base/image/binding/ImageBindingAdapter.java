/*
 * Fetches each image with a shared OkHttp client, decodes it on OkHttp's callback thread and
 * applies it on the main thread. latestUrls records the last URL bound to each view, and a
 * finished download is shown only if it still matches, so late responses for a view that was
 * rebound are dropped.
 */
package app.base.image.binding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Binding adapter that loads a picture from its URL into an ImageView. A view that is bound again
 * before its picture arrives keeps only the picture of its latest URL.
 */
public class ImageBindingAdapter {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let views that are gone drop out of the map without an explicit removal.
     */
    private static final Map<ImageView, String> latestUrls = new WeakHashMap<>();

    public static void loadImage(final ImageView view, final String url) {
        latestUrls.put(view, url);
        // Clearing first keeps the previous picture from showing while the new one loads, and
        // leaves the view blank for an empty or null URL.
        view.setImageDrawable(null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                response.close();
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(latestUrls.get(view))) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
