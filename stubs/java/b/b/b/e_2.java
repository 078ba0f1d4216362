// Stand-in for an outside image helper's callback under its minified name.
package b.b.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class e_2 {

    /** Receives the loaded bitmap, or null; this sets it on the view. */
    protected void a(String url, ImageView imageView, Bitmap bitmap, d_2 status) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public void deliver(String url, ImageView imageView, Bitmap bitmap, d_2 status) {
        a(url, imageView, bitmap, status);
    }
}
