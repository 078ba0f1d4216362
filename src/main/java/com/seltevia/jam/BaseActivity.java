/*
 * Shared base for the app's screens. Each subclass supplies a layout id, and onCreate inflates it
 * and then looks up the coordinator layout, toolbar, title view and navigation view. A
 * connectivity receiver is kept registered from onStart to onStop. The static fields are shared by
 * every screen, so other classes always see the values from the activity created most recently.
 */
package com.seltevia.jam;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.ta;
import android.support.v4.app.B;
import android.support.v7.app.A;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.blackfridayz.jam.R;

public abstract class BaseActivity extends A {

    /**
     * These are static, so every onCreate overwrites them, and callers such as
     * AppUtils.replaceFragment work against whichever screen ran onCreate last.
     */
    public static B fragmentManager;
    public static CoordinatorLayout coordinatorLayout;
    public static ta noInternetSnackbar;
    public Activity activity;
    public NavigationView navigationView;
    public Toolbar toolbar;
    public TextView titleView;
    private BroadcastReceiver connectivityReceiver;

    /**
     * True only when the system reports an active network that is connected; with no active
     * network the null result gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetwork =
                ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    public void setToolbarTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setSelected(true);
    }

    protected abstract int getLayoutResourceId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or every lookup finds nothing.
        setContentView(getLayoutResourceId());
        activity = this;
        connectivityReceiver = new ConnectivityReceiver(this);

        a(activity);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        toolbar = findViewById(R.id.toolbar);
        // When a layout has no toolbar, titleView stays null, so setToolbarTitle must not be
        // called on that screen.
        titleView = toolbar != null ? toolbar.findViewById(R.id.toolbar_title) : null;
        fragmentManager = e();

        if (toolbar != null) {
            a(toolbar);
            j().c(true);
        }

        navigationView = findViewById(R.id.nav_view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here is paired with unregistering in onStop, so connectivity broadcasts are
        // handled only between those two callbacks.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (connectivityReceiver != null)
            unregisterReceiver(connectivityReceiver);
    }
}
