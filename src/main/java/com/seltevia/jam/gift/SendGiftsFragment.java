/*
 * Shows the gifts the stored user has sent, backed by the static sentGifts list. SendGiftAdapter,
 * SendGiftsResponseHandler and the delete handler all read or change that list. a() fetches from
 * the server only while the list is empty. x() sets the list to null, which also makes a late
 * reply to SendGiftsResponseHandler return without doing anything. A row tap hands its position to
 * the details screen created in a().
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

public class SendGiftsFragment extends android.support.v4.app.q {
    Activity activity;
    TextView emptyView;
    SentGiftDetailsFragment detailsFragment;
    SendGiftAdapter adapter;
    ListView listView;
    /**
     * Public and static so that the other classes in this flow index the same list. The
     * click_index values are positions in this list.
     */
    public static ArrayList<GiftRecord> sentGifts;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (sentGifts == null)
            sentGifts = new ArrayList();

        activity = d();

        // Each view gets a new details screen, whose callback redraws this fragment's list.
        detailsFragment = new SentGiftDetailsFragment();
        detailsFragment.setValuesCallback(new SendGiftRefreshListener(SendGiftsFragment.this));
        final View view = inflater.inflate(R.layout.fragment_gift_send, null);

        emptyView = view.findViewById(R.id.noResultTv);

        adapter = new SendGiftAdapter(SendGiftsFragment.this);

        listView = view.findViewById(R.id.giftLv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SendGiftItemClickListener(this));

        // An existing list, say 3 gifts kept from an earlier view, is drawn at once and no request
        // is made.
        if (sentGifts.size() <= 0) {
            String url = Urls.getUsersSendReceivedGiftUrl
                    + "?action=send"
                    + "&id=" + PrefUtils.getString(activity, "user_id", "");
            AppUtils.getJson(activity, url, new SendGiftsResponseHandler(SendGiftsFragment.this));

        }

        return view;
    }

    @Override
    public void x() {
        super.x();
        sentGifts = null;
    }


}
