// Stand-in for the support library's ContextCompat under its minified name.
package a.b.f.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class a_2 {

    private a_2() {
    }

    /** Starts an activity. */
    public static void a(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }
}
