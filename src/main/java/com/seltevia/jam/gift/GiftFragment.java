/*
 * Shows the list of gift transactions, with a search box that narrows it by receiver name and a
 * detail dialog for a tapped row. The view-building method wires the search box, the clear icon
 * and the list to small listener classes. It requests the transaction list from
 * Urls.getAllGiftTransactionUrl only while giftList is empty, and hands the reply to
 * OrdersCallback. giftList holds every loaded record, while the static gifts is the list that
 * GiftSearchFilter replaces and showDetailDialog indexes. x() nulls both lists, so the next view
 * build starts with an empty list and fetches again.
 */
package com.seltevia.jam.gift;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blackfridayz.jam.R;
import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.Urls;
import com.seltevia.jam.model.GiftRecord;


import java.util.ArrayList;

public class GiftFragment extends android.support.v4.app.q {
    ArrayList<GiftRecord> giftList;
    ListView listView;
    OrderedGiftAdapter adapter;
    public static ArrayList<GiftRecord> gifts;
    EditText searchEditText;
    ImageView searchClearView;
    TextView noResultView;
    Dialog detailDialog;
    RedeemGiftFragment redeemFragment;
    GiftSearchFilter searchFilter = new GiftSearchFilter(this, null);
    BaseActivity activity;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity must be set here before the request below, because AppUtils.getJson and
        // showDetailDialog both use it.
        activity = (BaseActivity) d();
        redeemFragment = new RedeemGiftFragment();
        redeemFragment.setCallback(new SearchDataChangeListener(this));
        // giftList is created only while it is null. Otherwise the existing giftList is kept.
        if (giftList == null)
            giftList = new ArrayList<GiftRecord>();

        View rootView = inflater.inflate(R.layout.fragment_issue_gift, null);
        searchEditText = rootView.findViewById(R.id.searchEditTxt);
        TextWatcher textWatcher = new SearchTextWatcher(this);
        searchClearView = rootView.findViewById(R.id.searchClearImgView);
        searchClearView.setOnClickListener(new ClearClick(this));
        searchEditText.addTextChangedListener(textWatcher);
        adapter = new OrderedGiftAdapter(this);
        listView = rootView.findViewById(R.id.giftLv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClick(this));
        noResultView = rootView.findViewById(R.id.noResultTv);
        // The test is on size, so a rebuilt view whose giftList still holds records reuses them
        // without a request, while an empty server result leads to a new request on every rebuild.
        if (giftList.size() <= 0) {
            String url = Urls.getAllGiftTransactionUrl;
            AppUtils.getJson(activity, url, new OrdersCallback(this));
        }
        return rootView;
    }

    /**
     * index is a position in the static gifts list, not in giftList, so after a search for "ann"
     * index 0 is the first matching record. Each call builds a new Dialog and stores it in
     * detailDialog, replacing any earlier one.
     */
    void showDetailDialog(int index) {
        detailDialog = new Dialog(activity);
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        detailDialog.setContentView(R.layout.dialog_ordered_gift_detail);

        ProgressBar progressBar = detailDialog.findViewById(R.id.progressBar);
        ImageView imageView = detailDialog.findViewById(R.id.giftImgV);
        b.b.a_2 loader = new b.b.a_2(activity);
        loader.a(imageView);
        loader.a((Object) progressBar);
        loader.a(gifts.get(index).getImageUrl(), true, true);

        TextView textView = detailDialog.findViewById(R.id.txt_CustomAlert_Yes);
        detailDialog.findViewById(R.id.txt_CustomAlert_No).setOnClickListener(new DismissClick(this));
        // RedeemClick gets the same index, so the Yes button acts on the record whose image this
        // dialog shows.
        textView.setOnClickListener(new RedeemClick(this, index));
        // Touches outside the dialog do nothing, so it can be closed only by its buttons or the
        // back key.
        detailDialog.setCanceledOnTouchOutside(false);
        detailDialog.show();
    }

    @Override
    public void x() {
        super.x();
        // Once giftList is null, the next view build creates a new empty list, and the size check
        // then starts a fresh request.
        giftList = null;
        gifts = null;
    }
}
