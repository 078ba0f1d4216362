/*
 * Screen that lists received feedback and lets the user open and delete an entry. On view creation
 * it builds the adapter and list view. It fetches the list from the server only when its in-memory
 * list is empty, so a recreated view keeps earlier results. FeedbackListResponseHandler fills
 * feedbackList. showFeedbackDialog builds a detail dialog whose delete button goes through
 * DeleteFeedbackClickListener to deleteFeedback, and that request's handler removes the entry and
 * refreshes the views.
 */
package com.seltevia.jam.gift;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.blackfridayz.jam.R;

import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;
import com.seltevia.jam.helper.Urls;
import com.seltevia.jam.model.UserInfo;

public class FeedbackFragment extends android.support.v4.app.q
{
    /**
     * Shared with the adapter and both response handlers. It outlives view recreation because it
     * is created only when null.
     */
    ArrayList<UserInfo> feedbackList;
    TextView noResultView;
    FeedbackListAdapter adapter;
    ListView listView;
    Activity activity;
    /**
     * Replaced on each showFeedbackDialog call. The dismiss and delete listeners read this field,
     * so they act on the most recently built dialog.
     */
    Dialog detailDialog;

    public FeedbackFragment()
    {
    }

    /**
     * Builds a GET URL from the stored user id and the entry's id, for example "?user_id=7&id=42".
     * When no user id is stored, the value is empty. The handler keeps index i so it can remove
     * the same entry after success.
     */
    void deleteFeedback(int i)
    {
        String url = Urls.deleteFeedbackUrl;
        url = url + "?user_id=" + PrefUtils.getString(activity, "user_id", "") + "&id=" + feedbackList.get(i).getId();
        AppUtils.getJson(activity, url, new DeleteFeedbackResponseHandler(this, i));
    }

    void showFeedbackDialog(int i)
    {
        detailDialog = new Dialog(activity);
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background, so only the custom layout's own drawing is visible.
        detailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        detailDialog.setContentView(R.layout.dialog_show_feedback);
        ((TextView)detailDialog.findViewById(R.id.feedbackEmailTv)).setText("From : " + feedbackList.get(i).getEmail());
        ((TextView)detailDialog.findViewById(R.id.feedbackMsgTv)).setText(feedbackList.get(i).getFeedback());
        detailDialog.findViewById(R.id.txt_CustomAlert_No).setOnClickListener(new FeedbackDismissListener(this));
        detailDialog.findViewById(R.id.txt_CustomAlert_Yes).setOnClickListener(new DeleteFeedbackClickListener(this, i));
        // Touches outside the dialog do not close it, so the user has to use one of its buttons.
        detailDialog.setCanceledOnTouchOutside(false);
        detailDialog.show();
    }

    @Override
    public View a(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Keeps entries from an earlier view, so coming back to the screen neither refetches nor
        // duplicates them.
        if(feedbackList==null)
        {
            feedbackList = new ArrayList<>();
        }
        activity = d();
        View view = layoutinflater.inflate(R.layout.fragment_gift_send, null);
        adapter = new FeedbackListAdapter(this);
        listView = view.findViewById(R.id.giftLv);
        noResultView = view.findViewById(R.id.noResultTv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FeedbackItemClickListener(this));
        // Only an empty list triggers a request. With no network, a retry snackbar is shown and
        // the list stays empty.
        if(feedbackList.size()<=0)
        {
            if(!BaseActivity.isNetworkAvailable(activity))
            {
                AppUtils.showRetrySnackbar(activity, a(R.string.err_str_no_internet));
            } else
            {
                AppUtils.getJson(activity, Urls.feedbackListUrl, new FeedbackListResponseHandler(this));
            }
        }
        return view;
    }

    @Override
    public void A()
    {
        super.A();
    }
}
