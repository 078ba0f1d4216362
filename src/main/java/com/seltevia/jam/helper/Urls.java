package com.seltevia.jam.helper;

public class Urls {

    public static boolean enabled = false;


    public static String dbName = "jagiftpay.sqlite";

    public static String storeUrl = "https://shop.example/?hl=en";
    public static String amazonUrl = "https://www.amazon.com/?ref_=navm_em_0_1_1_4_home";
    public static String facebookPostUrl = "https://www.facebook.com/000000000000000/posts/000000000000000/";
    public static String goFundUrl = "https://donate.example/?_target?m=true.";



    public static String checkDbVersionUrl = "http://backend.example/z7316ipa/7316checkdbversion.php";
    public static String getDbDetailsUrl = "http://backend.example/z7316ipa/7316getdbdetails.php";

    public static String loginUrl= "http://backend.example/z7316ipa/7316login.php";
    public static String registerUrl = "http://backend.example/z7316ipa/7316reg.php";
    public static String forgetPassUrl = "http://backend.example/z7316ipa/7316forget_pass.php";
    public static String feedbackUrl = "http://backend.example/z7316ipa/7316feedback.php";
    public static String feedbackListUrl = "http://backend.example/z7316ipa/7316feedback_list.php";
    public static String deleteFeedbackUrl = "http://backend.example/z7316ipa/7316delete_feedback.php";

    public static String getMerchantTransactionUrl = "http://backend.example/z7316ipa/7316get_merchant_transaction.php";
    public static String setMerchantTransactionUrl = "http://backend.example/z7316ipa/7316set_merchant_transaction.php";
    public static String deleteMerchantTransactionUrl = "http://backend.example/z7316ipa/7316delete_merchant_transaction.php";
    public static String setMerchantPasswordUrl = "http://backend.example/z7316ipa/7316set_merchant_password.php";
    public static String setConversionRateUrl = "http://backend.example/z7316ipa/7316set_conversion_rate.php" ;


    public static String uploadsUrl = "http://backend.example/z7316ipa/cms/image_upload/uploads/";
    public static String uploadImageUrl = "http://backend.example/z7316ipa/7316upload_image.php";

    public static String getAllGiftTransactionUrl = "http://backend.example/z7316ipa/7316get_all_gift_transaction.php";

    public static String getUsersSendReceivedGiftUrl = "http://backend.example/z7316ipa/7316get_users_send_received_gift.php";

    public static String getAllUsersUrl = "http://backend.example/z7316ipa/7316getallusers.php";

    public static String curlTestUrl = "http://backend.example/z7316ipa/curl_test.php";


    public static String giftsUrl = "http://backend.example/z7316ipa/gifts/";

    public static String getUsersRedeemHistoryUrl = "http://backend.example/z7316ipa/7316get_users_redeem_history.php";
    public static String deleteGiftUrl = "http://backend.example/z7316ipa/7316delete_gift.php";


}
