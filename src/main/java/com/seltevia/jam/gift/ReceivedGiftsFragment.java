/*
 * Shows the gifts the stored user has received. The static receivedGifts list outlives each view,
 * so a() fetches from the server only while the list is empty. x() sets the list to null, so the
 * next a() starts over. Row taps go to ReceivedGiftItemClickListener, and the details screen
 * reports changes back through DataChangeListener.
 */
package com.seltevia.jam.gift;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.blackfridayz.jam.R;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.model.GiftRecord;
import com.seltevia.jam.helper.PrefUtils;
import com.seltevia.jam.helper.Urls;

import java.util.ArrayList;

public class ReceivedGiftsFragment extends android.support.v4.app.q {
    Activity activity;
    TextView emptyView;
    GiftReceiveDetailsFragment detailsFragment;
    GiftListAdapter adapter;
    ListView listView;
    /**
     * Shared by the class, not held per instance. It stays null after x() until a() runs again.
     */
    public static ArrayList<GiftRecord> receivedGifts;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (receivedGifts == null) {
            receivedGifts = new ArrayList();
        }

        activity = d();

        detailsFragment = new GiftReceiveDetailsFragment();
        detailsFragment.setCallback(new DataChangeListener(ReceivedGiftsFragment.this));
        final View view = inflater.inflate(R.layout.fragment_gift_send, null);

        emptyView = view.findViewById(R.id.noResultTv);

        adapter = new GiftListAdapter(this);

        listView = view.findViewById(R.id.giftLv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ReceivedGiftItemClickListener(this));

        // A list that is already filled, say with 4 gifts from an earlier view, is shown as it is
        // and no new request is made.
        if (receivedGifts.size() <= 0) {
            String url = Urls.getUsersSendReceivedGiftUrl
                    + "?action=receive"
                    + "&id=" + PrefUtils.getString(activity, "user_id", "");
            AppUtils.getJson(activity, url, new ReceivedGiftsResponseHandler(this));
        }
        return view;
    }

    @Override
    public void x() {
        super.x();
        receivedGifts = null;
    }
}
