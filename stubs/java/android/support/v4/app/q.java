// Stand-in for the support library's Fragment under its minified name: a framework Fragment whose
// minified members bridge to the framework's real-named ones. As in the support library, a screen
// that replaces another resumes after the other has paused: z() runs once the transaction is done.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class q extends android.app.Fragment {

    public q() {
    }

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onAttach. */
    public void a(Context context) {
    }

    /** onActivityResult. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** onResume. */
    public void z() {
    }

    /** onPause. */
    public void A() {
    }

    /** onDestroy. */
    public void x() {
    }

    public final Activity d() {
        return getActivity();
    }

    public final Bundle g() {
        return getArguments();
    }

    public final void d(Bundle args) {
        setArguments(args);
    }

    public final String a(int resId) {
        return getString(resId);
    }

    public final void a(Intent intent) {
        startActivity(intent);
    }

    public final void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /** The child fragment manager. */
    public final B h() {
        return new B(getChildFragmentManager());
    }

    public final q p() {
        return (q) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        new Handler(Looper.getMainLooper()).post(() -> {
            // If the fragment pauses before this runs, z() is skipped though A() still runs,
            // unlike the library, where each onPause follows an onResume.
            if (isResumed()) {
                z();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        A();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        x();
    }
}
