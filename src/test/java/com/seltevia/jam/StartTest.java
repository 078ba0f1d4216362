/*
 * Finds the app's only launcher activity through the package manager instead of naming it, then
 * starts it. The test advances the main looper three seconds so that the splash's delayed hand-off
 * runs. It checks that the splash started ActivityInstruction and finished, and that the
 * instruction screen opens on its first page, labelled "Next".
 */
package com.seltevia.jam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenOpensInstruction() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.blackfridayz.jam");
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // Exactly one launcher entry is required; with more, the first entry below would be an
        // arbitrary pick.
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher =
                Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);

        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // The hand-off is delayed on the main looper, so the splash delay must not exceed these
        // three seconds or no activity would have been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityInstruction.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityInstruction instruction = Robolectric.buildActivity(ActivityInstruction.class, next).setup().get();
        assertEquals("Next", instruction.instructionTitleView.getText().toString());
    }
}
