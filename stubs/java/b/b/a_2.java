// Stand-in for an outside HTTP and image helper under its minified name: runs GET and form POST
// requests on a background thread and hands the JSON answer to the callback on the main thread;
// loads images into a view, showing a progress view until the bitmap arrives.
package b.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import b.b.b.c_2;
import b.b.b.d_2;
import b.b.b.e_2;

public class a_2 {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private View target;
    private View progress;

    public a_2(Context context) {
    }

    /** GET of the callback's url. */
    public void a(c_2 callback) {
        request(callback.getUrl(), null, callback);
    }

    /** Form POST of the parameters. */
    public void a(String url, Map<String, ?> params, Class<?> type, c_2 callback) {
        callback.a(type);
        request(url, params, callback);
    }

    /** The view that a loaded image goes into. */
    public a_2 a(View view) {
        target = view;
        return this;
    }

    /** The view shown until the image arrives. */
    public a_2 a(Object progressView) {
        progress = (View) progressView;
        return this;
    }

    /** Loads the image at url into the target view. */
    public void a(String url, boolean memoryCache, boolean fileCache) {
        a(url, memoryCache, fileCache, 0, 0, new e_2());
    }

    /** Loads the image at url and hands it to the callback, which sets it on the target view. */
    public void a(final String url, boolean memoryCache, boolean fileCache, int targetWidth, int fallbackId, final e_2 callback) {
        final ImageView view = (ImageView) target;
        final View progressView = progress;
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        EXECUTOR.execute(() -> {
            int[] code = {-1};
            byte[] body = fetch(url, null, code);
            Bitmap bitmap = body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
            MAIN.post(() -> {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                callback.deliver(url, view, bitmap, new d_2(code[0]));
            });
        });
    }

    /** Hides the target view. */
    public void a() {
        if (target != null) {
            target.setVisibility(View.GONE);
        }
    }

    private static void request(final String url, final Map<String, ?> params, final c_2 callback) {
        EXECUTOR.execute(() -> {
            int[] code = {-1};
            byte[] body = fetch(url, params, code);
            JSONObject json = null;
            try {
                json = body == null ? null : new JSONObject(new String(body, StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
            }
            final JSONObject result = json;
            MAIN.post(() -> callback.a(url, result, new d_2(code[0])));
        });
    }

    private static byte[] fetch(String url, Map<String, ?> params, int[] code) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
            if (params != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            code[0] = connection.getResponseCode();
            if (code[0] != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
