/*
 * Lets a logged-in sender personalise a chosen gift and send it. The a(LayoutInflater, ...)
 * override reads gift and receiver details from the argument bundle, derives amountWithFee,
 * convertedPrice and totalPrice, and fills the card views. The static helpers pickImage, sendGift
 * and updateWalletBalance take this fragment and change its package fields directly. sendGift
 * draws giftLayout into a JPEG on external storage and starts PayPal_Result_Activity with an order
 * bundle. x() later deletes that file unless the first PayPal history row is approved with a
 * non-zero status. The host context must implement BooleanCallback, which A() and z() notify.
 */
package com.seltevia.jam.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.blackfridayz.jam.R;
import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.ImageSelectionListener;
import com.seltevia.jam.ImageInputHelper;
import com.seltevia.jam.PayPal_Result_Activity;
import com.seltevia.jam.callback.BooleanCallback;
import com.seltevia.jam.database.DatabaseAccess;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;
import com.seltevia.jam.helper.Urls;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class GiftDetailFragment extends android.support.v4.app.q implements ImageSelectionListener {

    Activity activity;
    private BooleanCallback callback;
    private String categoryId;
    private TextView receiverNameView, priceView, senderNameView;
    private ImageView giftImage;
    /**
     * convertedPrice is amountWithFee divided by the stored conversion_rate and rounded to two
     * decimals. totalPrice adds calculateFee of that value.
     */
    double convertedPrice, totalPrice;
    private double giftAmount;

    /**
     * Only originalAmount starts as "". The others stay null until the argument bundle or the
     * preferences fill them in.
     */
    String receiverId, receiverName, smsNotify, receiverEmail, receiverMobile, emailNotify, senderId, userType, originalAmount = "";
    RelativeLayout giftLayout;
    /**
     * Both are set by sendGift. If x() runs before any send, new File(null) throws
     * NullPointerException, which x() catches.
     */
    String imagePath, fileName;
    TextView walletBalanceView, totalPriceView;

    boolean imageSelected = false;
    ImageInputHelper imageInputHelper;

    private Switch walletSwitch;
    boolean walletUsed = false;
    /**
     * amountWithFee is fixed during view creation, and updateWalletBalance adds or subtracts it
     * from walletBalance.
     */
    double walletBalance = 0, amountWithFee = 0;

    /**
     * Source 0 opens the gallery, and any other value opens the camera.
     */
    static void pickImage(GiftDetailFragment fragment, int source) {
        if (source == 0) {
            fragment.imageInputHelper.openGalleryIntent();
        } else {
            fragment.imageInputHelper.openCameraIntent();
        }
    }

    /**
     * Removes the rendered card file unless the payment is recorded as done. Any failure,
     * including an empty cursor where getInt throws, goes to the catch block, which only closes
     * the resources.
     */
    @Override
    public void x() {
        super.x();
        Cursor enqCursor = null;
        DatabaseAccess databaseAccess = null;
        try {
            File imgFile = new File(imagePath);
            if (imgFile.exists()) {
                if (AppUtils.dbExists(activity)) {
                    databaseAccess = new DatabaseAccess(activity);
                    databaseAccess.open();
                    enqCursor = databaseAccess.getPaypalHistory();

                    if (enqCursor != null) {
                        enqCursor.moveToFirst();

                        int status = enqCursor.getInt(enqCursor.getColumnIndex("status"));
                        String paypalState = enqCursor.getString(enqCursor.getColumnIndex("paypal_state"));
                        // This reduces to keeping the file only when paypal_state is "approved"
                        // and status is non-zero. For example, "approved" with status 0 deletes
                        // the file, and "pending" with any status deletes it too.
                        if (!paypalState.equals("approved") || (paypalState.equals("approved") && status == 0)) {
                            boolean deleted = imgFile.delete();
                            System.out.println("FragmentPersonalizeSelectedGift robin imgPath deleted= " + deleted);
                        }

                        if (!enqCursor.isClosed())
                            enqCursor.close();
                    }

                    databaseAccess.close();
                }
            }
        } catch (Exception e) {
            // The rendered image is only removed when possible
            if (enqCursor != null)
                enqCursor.close();
            if (databaseAccess != null)
                databaseAccess.close();
        }
    }

    /**
     * width and height set the bitmap size, and layout must already be measured and laid out, as
     * the view creation does for giftLayout. An empty senderId means nobody is logged in, so
     * LoginFragment replaces the screen instead.
     */
    static void sendGift(GiftDetailFragment fragment, RelativeLayout layout, int width, int height) {
        if (fragment.senderId.length() > 0) {
            // The millisecond timestamp keeps names apart between sends, and x() later deletes the
            // file at this same path.
            fragment.fileName = "Gift_" + System.currentTimeMillis() + ".jpg";

            // Render the personalised card into a JPEG file
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            layout.draw(new Canvas(bitmap));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            fragment.imagePath = Environment.getExternalStorageDirectory() + File.separator + fragment.fileName;
            File imgFile = new File(fragment.imagePath);
            try {
                // createNewFile returns false if the file already exists. That is harmless,
                // because the FileOutputStream overwrites it either way.
                imgFile.createNewFile();
                try (FileOutputStream out = new FileOutputStream(imgFile)) {
                    out.write(bytes.toByteArray());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // no order is recorded without its card
                AppUtils.showSingleButtonAlert(fragment.activity, fragment.activity.getString(R.string.str_something_wrong));
                return;
            }

            Bundle bundle = new Bundle();
            // String concatenation uses Double.toString, so a total of 21.50 is sent as "21.5".
            bundle.putString("amt", "" + fragment.totalPrice);
            bundle.putString("originalAmt", fragment.originalAmount);
            bundle.putString("imgPath", fragment.imagePath);
            bundle.putString("fileName", fragment.fileName);
            bundle.putString("sender_id", fragment.senderId);
            bundle.putString("receiver_id", fragment.receiverId);
            bundle.putString("receiver_name", fragment.receiverName);
            bundle.putString("receiver_email", fragment.receiverEmail);
            bundle.putString("receiver_mobile", fragment.receiverMobile);
            bundle.putString("email_notify", fragment.emailNotify);
            bundle.putString("sms_notify", fragment.smsNotify);

            Intent intent;
            // With the wallet on, any user gets a "WalletUsed" order ID. Otherwise only userType
            // "1" continues with an "Admin" ID, and other users return here with the JPEG already
            // written.
            if (fragment.walletUsed) {
                bundle.putString("orderID", "WalletUsed" + System.currentTimeMillis());
                intent = new Intent(fragment.activity, PayPal_Result_Activity.class);
            } else {
                if (!fragment.userType.equals("1")) {
                    return;
                }
                bundle.putString("orderID", "Admin" + System.currentTimeMillis());
                intent = new Intent(fragment.activity, PayPal_Result_Activity.class);
            }
            intent.putExtras(bundle);
            fragment.a(intent);
        } else {
            AppUtils.replaceFragment(BaseActivity.fragmentManager, new LoginFragment());
        }
    }

    /**
     * Only useWallet == 1 switches the wallet on. Switching on subtracts amountWithFee and
     * switching off adds it back. For example, a balance of 8000 with amountWithFee 5000 goes to
     * 3000 and then back to 8000.
     */
    static void updateWalletBalance(GiftDetailFragment fragment, double amount, int useWallet) {
        double balance;
        if (useWallet == 1) {
            fragment.walletUsed = true;
            balance = fragment.walletBalance - fragment.amountWithFee;
        } else {
            fragment.walletUsed = false;
            balance = fragment.walletBalance + fragment.amountWithFee;
        }
        fragment.walletBalance = balance;
        fragment.walletBalanceView.setText("Your wallet balance is USD " + fragment.walletBalance);
        fragment.totalPriceView.setText("Total Price : USD " + fragment.totalPrice);
    }

    @SuppressWarnings("RedundantCast")
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an argument bundle, categoryId stays null and the string switch below throws
        // NullPointerException.
        Bundle bundle = g();
        if (bundle != null) {
            categoryId = bundle.getString("cat_id");
            String giftId = bundle.getString("id");
            String giftTitle = bundle.getString("title");
            String giftImgUrl = bundle.getString("img");
            originalAmount = bundle.getString("amt");
            // "amt" must hold a numeric string, or parseDouble throws.
            giftAmount = Double.parseDouble(originalAmount);
            receiverName = bundle.getString("receiver_name");
            receiverId = bundle.getString("receiver_id");
            receiverEmail = bundle.getString("receiver_email");
            receiverMobile = bundle.getString("receiver_mobile");
            smsNotify = bundle.getString("sms_notify");
            emailNotify = bundle.getString("email_notify");
        }

        activity = d();

        // The chained ranges reduce to giftAmount <= 130000, which keeps the amount unchanged. For
        // example, 150000 is above that, so it becomes 155000.
        if (giftAmount <= 1000 || (giftAmount > 1000 && giftAmount <= 2000) || (giftAmount > 2000 && giftAmount <= 5000) || (giftAmount > 5000 && giftAmount <= 10000) || (giftAmount > 10000 && giftAmount <= 20000) || (giftAmount > 20000 && giftAmount <= 30000) || (giftAmount > 30000 && giftAmount <= 40000) || (giftAmount > 40000 && giftAmount <= 50000) || (giftAmount > 50000 && giftAmount <= 130000))
            amountWithFee = giftAmount;
        else
            amountWithFee = 5000 + giftAmount;

        // Locale.US makes the decimal separator a '.', which parseDouble needs. For example,
        // amountWithFee 5000 with conversion_rate "250" gives 20.00, and the default rate "1"
        // leaves the amount as it is.
        convertedPrice = Double.parseDouble(String.format(Locale.US, "%.2f", amountWithFee / Double.parseDouble(PrefUtils.getFromPrefs(activity, "conversion_rate", "1"))));
        // For example, 20.00 + calculateFee(20.00) = 20.00 + 1.50 = 21.50.
        totalPrice = convertedPrice + calculateFee(convertedPrice);

        View view = inflater.inflate(R.layout.fragment_personalize_selected_gift, null);
        walletSwitch = view.findViewById(R.id.walletUseSwitch);

        String str = PrefUtils.getFromPrefs(activity, "user_w_balance", "");
        // The default "" would make parseDouble throw NumberFormatException, so the preference
        // must already hold a number.
        walletBalance = Double.parseDouble(str);
        senderId = PrefUtils.getFromPrefs(activity, "user_id", "");
        userType = PrefUtils.getFromPrefs(activity, "user_type", "");

        // The helper gets this fragment as its owner and as its listener. Its results come back
        // through a(int, int, Intent).
        imageInputHelper = new ImageInputHelper(this);
        imageInputHelper.setImageSelectionListener(this);

        receiverNameView = view.findViewById(R.id.receiverNameTv);
        receiverNameView.setText("" + receiverName);

        priceView = view.findViewById(R.id.priceTv);

        priceView.setText("US$ " + originalAmount);
        walletBalanceView = view.findViewById(R.id.walletBalanceTv);
        walletBalanceView.setText("Your wallet balance is US$ " + walletBalance);
        totalPriceView = view.findViewById(R.id.finalGiftPriceTv);
        totalPriceView.setText("Total Price : US$ " + totalPrice);

        senderNameView = view.findViewById(R.id.senderNameTv);
        String senderName = PrefUtils.getFromPrefs(activity, "user_full_name", "");
        senderNameView.setText("Courtesy of " + senderName);

        giftLayout = view.findViewById(R.id.personalisedRl);
        giftImage = view.findViewById(R.id.giftImgV);
        giftLayout.setDrawingCacheEnabled(true);
        // Measuring in unspecified mode and laying out at 0,0 gives the layout a size before the
        // drawing cache is built, even though the view is not yet attached.
        giftLayout.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        giftLayout.layout(0, 0, giftLayout.getMeasuredWidth(), giftLayout.getMeasuredHeight());
        giftLayout.buildDrawingCache(true);

        EditText giftEt = view.findViewById(R.id.giftEt);
        String giftChoosen = "";
        int categoryIndex;
        // Category ids "1" to "8" map to 0 to 7, and anything else maps to -1, which leaves the
        // wish text empty.
        switch (categoryId) {
            case "1":
                categoryIndex = 0;
                break;
            case "2":
                categoryIndex = 1;
                break;
            case "3":
                categoryIndex = 2;
                break;
            case "4":
                categoryIndex = 3;
                break;
            case "5":
                categoryIndex = 4;
                break;
            case "6":
                categoryIndex = 5;
                break;
            case "7":
                categoryIndex = 6;
                break;
            case "8":
                categoryIndex = 7;
                break;
            default:
                categoryIndex = -1;
                break;
        }

        switch (categoryIndex) {
            case 0:
                giftChoosen = a(R.string.str_default_wish_jst);
                break;

            case 1:
                giftChoosen = a(R.string.str_default_wish_bdy);
                break;

            case 2:
                giftChoosen = a(R.string.str_default_wish_mrrg);
                break;

            case 3:
                giftChoosen = a(R.string.str_default_wish_season_greet);
                break;

            case 4:
                giftChoosen = a(R.string.str_default_wish_congrts);
                break;

            case 5:
                giftChoosen = a(R.string.str_default_wish_condolence);
                break;

            case 6:
                giftChoosen = a(R.string.str_default_wish_my_contribution);
                break;

            case 7:
                giftChoosen = a(R.string.str_default_wish_spcl_greet);
                break;

            default:
                break;
        }
        giftEt.setText(giftChoosen);

        Button picImgGalleryBrn = view.findViewById(R.id.picImgGalleryBtn);
        picImgGalleryBrn.setOnClickListener(new ActionClickListener(this));

        Button continueBtn = view.findViewById(R.id.sendGiftBtn);
        continueBtn.setOnClickListener(new ConfirmClickListener(this));

        // userType "1" never sees the wallet or the total price. Other users see the switch only
        // when walletBalance >= amountWithFee, so a balance of 3000 against 5000 hides it.
        if (userType.equals("1")) {
            LinearLayout walletBalanceLl = view.findViewById(R.id.walletBalanceLl);
            walletBalanceLl.setVisibility(View.GONE);
            totalPriceView.setVisibility(View.GONE);
        } else {
            if (walletBalance < amountWithFee) {
                walletSwitch.setVisibility(View.GONE);
            }
            walletSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
        }

        return view;
    }

    /**
     * Adds 6% plus 0.30 and rounds to two decimals. For example, 20.00 gives 1.20 + 0.30 = 1.50,
     * and 10.00 gives 0.90.
     */
    double calculateFee(double giftAmount) {
        double amountWithPaypalFee = (giftAmount * 6 / 100) + 0.30;
        return Double.parseDouble(String.format(Locale.US, "%.2f", amountWithPaypalFee));
    }

    /**
     * The dialog can't be cancelled by back or an outside touch, so it closes only through No or
     * Yes. Yes passes the bundle on to PayPalClickListener.
     */
    void showConfirmDialog(final Bundle bundle, String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setContentView(R.layout.double_btn_custom_alert);

        TextView msgView = dialog.findViewById(R.id.txt_CustomAlert_Message);
        TextView yesBtn = dialog.findViewById(R.id.txt_CustomAlert_Yes);
        TextView noBtn = dialog.findViewById(R.id.txt_CustomAlert_No);

        noBtn.setOnClickListener(new DismissClickListener(this, dialog));
        msgView.setText(message);

        yesBtn.setOnClickListener(new PayPalClickListener(this, dialog, bundle));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void A() {
        super.A();

        // callback is assigned in a(Context), which must have run before this.
        callback.onComplete(true);
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        imageInputHelper.onImageActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void a(Context context) {
        super.a(context);
        try {
            callback = (BooleanCallback) context;
        } catch (ClassCastException e) {
            // A host that doesn't implement BooleanCallback fails here instead of at a later
            // callback.
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onImageCropped(Uri uri, File file) {
        try {
            // If the bitmap fails to load, the previous image and imageSelected stay unchanged.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
            giftImage.setImageBitmap(bitmap);
            imageSelected = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageSelectedFromGallery(Uri uri, File file) {
        // 800 x 450 matches the 16:9 aspect ratio given, since 800 / 16 = 450 / 9 = 50.
        imageInputHelper.requestCropImage(uri, 800, 450, 16, 9);
    }

    @Override
    public void onImageTakenFromCamera(Uri uri, File file) {
        imageInputHelper.requestCropImage(uri, 800, 450, 16, 9);
    }

    @Override
    public void z() {
        super.z();

        callback.onCompleteWithMessage(false, a(R.string.str_add_att_for_sel_gift));

        // The flag is cleared before the replacement, so HomeFragment is shown once for each time
        // the flag is set.
        if (Urls.enabled) {
            Urls.enabled = false;
            AppUtils.replaceFragment(BaseActivity.fragmentManager, new HomeFragment());
        }
    }
}
