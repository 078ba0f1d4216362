/*
 * Builds a detail view for one received gift, chosen by the "click_index" argument, and reads
 * every field from ReceivedGiftsFragment's static list. The host context must implement
 * BooleanCallback: the override taking the context casts it, and the two no-argument overrides
 * report true or false to it. The delete button gets an ItemActionClickListener with the index and
 * a confirmation message. showDeleteDialog puts OrderDeleteClickListener on the dialog's yes
 * button and DeleteDialogCancelListener on its no button.
 */
package com.seltevia.jam.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.q;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blackfridayz.jam.R;

import com.seltevia.jam.callback.BooleanCallback;
import com.seltevia.jam.callback.VarargsCallback;
import com.seltevia.jam.helper.AppUtils;

public class GiftReceiveDetailsFragment extends q {

    Activity activity;
    private BooleanCallback listener;
    VarargsCallback callback;

    // Shows the delete confirmation dialog for the gift at the given index
    static void showDeleteDialog(GiftReceiveDetailsFragment fragment, int index, String message) {
        // Both buttons are looked up by id, so the dialog's layout must contain both ids.
        Dialog dialog = AppUtils.showDoubleButtonAlert(fragment.activity, message);
        TextView yesView = dialog.findViewById(R.id.txt_CustomAlert_Yes);
        dialog.findViewById(R.id.txt_CustomAlert_No)
                .setOnClickListener(new DeleteDialogCancelListener(fragment, dialog));
        yesView.setOnClickListener(new OrderDeleteClickListener(fragment, index, dialog));
    }

    @Override public void a(Context context) {
        super.a(context);
        try {
            // A host that is not a BooleanCallback fails here with a ClassCastException whose
            // message starts with the host's text.
            listener = (BooleanCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override public void A(){
        super.A();
        listener.onComplete(true);
    }

    @Override public void z(){
        super.z();
        String title = "Black Coupon Received Details";
        // The false report carries this fixed title.
        listener.onCompleteWithMessage(false, title);
    }

    @Override public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        activity = d();
        // The index must be a valid position in the static list, or each get below throws
        // IndexOutOfBoundsException.
        int index = g().getInt("click_index");

        View view = inflater.inflate(R.layout.fragment_gift_receive_details, null);

        ImageView imgV = view.findViewById(R.id.imgV);
        ProgressBar bar = view.findViewById(R.id.progressBar);

        // The image view and progress bar are passed in before the gift's image URL.
        b.b.a_2 imageLoader = new b.b.a_2(activity);
        imageLoader.a(imgV);
        imageLoader.a((Object) bar);
        imageLoader.a(ReceivedGiftsFragment.receivedGifts.get(index).getImageUrl(), true, true);

        TextView tv = view.findViewById(R.id.dateTv);
        tv.setText(ReceivedGiftsFragment.receivedGifts.get(index).getOrderOn());

        tv = view.findViewById(R.id.collectedTv);
        // Only redeemed equal to 1 shows "Redeemed". Every other value, including 0, shows "Not
        // Redeemed".
        tv.setText((ReceivedGiftsFragment.receivedGifts.get(index).getRedeemed() == 1) ? "Redeemed" : "Not Redeemed");

        tv = view.findViewById(R.id.amtTv);
        // The amount gets a fixed prefix, so "25" shows as "USD 25".
        tv.setText("USD " + ReceivedGiftsFragment.receivedGifts.get(index).getAmount());

        // The receiver views show the sender's name, email and passcode.
        tv = view.findViewById(R.id.receiverNameTv);
        tv.setText(ReceivedGiftsFragment.receivedGifts.get(index).getSenderName());

        tv = view.findViewById(R.id.receiverEmailTv);
        tv.setText(ReceivedGiftsFragment.receivedGifts.get(index).getSenderEmail());

        tv = view.findViewById(R.id.receiverPasscodeTv);
        tv.setText(ReceivedGiftsFragment.receivedGifts.get(index).getPasscode());

        // The message is read from resources now, and the listener keeps it together with the
        // index.
        String msg = a(R.string.str_gift_delete);
        Button deleteBtn = view.findViewById(R.id.deleteBtn);
        deleteBtn.setOnClickListener(new ItemActionClickListener(this, index, msg));

        return view;
    }

    public void setCallback(VarargsCallback callback){
        this.callback = callback;
    }
}
