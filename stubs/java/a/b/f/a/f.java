// Stand-in for the support library's LocalBroadcastManager under its minified name: in-process
// receivers, called on the main thread.
package a.b.f.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public final class f {

    private static f instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();

    private f(Context context) {
        this.context = context;
    }

    public static synchronized f a(Context context) {
        if (instance == null) {
            instance = new f(context.getApplicationContext());
        }
        return instance;
    }

    /** Registers a receiver. */
    public synchronized void a(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    /** Unregisters a receiver. */
    public synchronized void a(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    /** Sends the intent to the receivers whose filter has its action. */
    public synchronized boolean a(final Intent intent) {
        boolean matched = false;
        for (final Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
            // Only the action is compared here, unlike LocalBroadcastManager, which also matches
            // data, categories and type through IntentFilter.match.
            if (entry.getValue().hasAction(intent.getAction())) {
                matched = true;
                handler.post(() -> entry.getKey().onReceive(context, intent));
            }
        }
        return matched;
    }
}
