/*
 * Runnable that hands control to the splash screen's openNextScreen when it runs.
 */
package com.seltevia.jam;

class SplashRunnable implements Runnable {

    private final ActivitySplashScreen screen;

    SplashRunnable(ActivitySplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.openNextScreen();
    }
}
