/*
 * schedule sets a repeating alarm on the elapsed-realtime clock that wakes the device and starts
 * the UploadGiftImageOnServer service. The first run comes firstDelayMillis from now, and later
 * runs follow roughly every intervalMillis.
 */
package common.sync.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.seltevia.jam.services.UploadGiftImageOnServer;

/**
 * The app's background sync: a repeating alarm that starts the gift image upload.
 */
public class SyncScheduler {

    public static void schedule(Context context, long firstDelayMillis, long intervalMillis) {
        PendingIntent upload = PendingIntent.getService(context, 0,
                new Intent(context, UploadGiftImageOnServer.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The PendingIntent always uses request code 0 and the same intent, so calling schedule
        // again replaces the earlier alarm instead of adding a second one.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + firstDelayMillis, intervalMillis, upload);
    }
}
