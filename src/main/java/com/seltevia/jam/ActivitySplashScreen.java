/*
 * Launcher screen that shows one image and then posts a delayed task on the main looper.
 * openNextScreen starts ActivityInstruction and finishes this screen.
 */
package com.seltevia.jam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.blackfridayz.jam.R;

/**
 * The launcher: shows the app's picture briefly, then opens the instruction screen.
 */
public class ActivitySplashScreen extends Activity {

    /**
     * Delay in milliseconds, as postDelayed expects.
     */
    private static final long SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        splash.setImageResource(R.drawable.ic_ja_gift);
        setContentView(splash);
        new Handler(Looper.getMainLooper()).postDelayed(new SplashRunnable(this), SPLASH_TIME);
    }

    void openNextScreen() {
        startActivity(new Intent(this, ActivityInstruction.class));
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish();
    }
}
