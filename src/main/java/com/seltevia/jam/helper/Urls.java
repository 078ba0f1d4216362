/*
 * Holds mutable static strings: the database file name read by AppUtils.dbExists, several external
 * page links and the backend endpoints. None are final, so any code can reassign them at run time,
 * and every reader then sees the new value.
 */
package com.seltevia.jam.helper;

public class Urls {

    public static boolean enabled = false;


    /**
     * Appended directly to AppUtils.getDatabasePath, so it must be a bare file name without a
     * leading slash.
     */
    public static String dbName = "jagiftpay.sqlite";

    /**
     * These links sit on their own hosts, apart from the shared backend path used below.
     */
    public static String storeUrl = "https://shop.example/?hl=en";
    public static String amazonUrl = "https://www.amazon.com/?ref_=navm_em_0_1_1_4_home";
    public static String facebookPostUrl = "https://www.facebook.com/000000000000000/posts/000000000000000/";
    public static String goFundUrl = "https://donate.example/?_target?m=true.";



    /**
     * Every endpoint below repeats the same host and path prefix, so moving the backend means
     * editing each string.
     */
    public static String checkDbVersionUrl = "https://backend.example/z7316ipa/7316checkdbversion.php";
    public static String getDbDetailsUrl = "https://backend.example/z7316ipa/7316getdbdetails.php";

    public static String loginUrl= "https://backend.example/z7316ipa/7316login.php";
    public static String registerUrl = "https://backend.example/z7316ipa/7316reg.php";
    public static String forgetPassUrl = "https://backend.example/z7316ipa/7316forget_pass.php";
    public static String feedbackUrl = "https://backend.example/z7316ipa/7316feedback.php";
    public static String feedbackListUrl = "https://backend.example/z7316ipa/7316feedback_list.php";
    public static String deleteFeedbackUrl = "https://backend.example/z7316ipa/7316delete_feedback.php";

    public static String getMerchantTransactionUrl = "https://backend.example/z7316ipa/7316get_merchant_transaction.php";
    public static String setMerchantTransactionUrl = "https://backend.example/z7316ipa/7316set_merchant_transaction.php";
    public static String deleteMerchantTransactionUrl = "https://backend.example/z7316ipa/7316delete_merchant_transaction.php";
    public static String setMerchantPasswordUrl = "https://backend.example/z7316ipa/7316set_merchant_password.php";
    public static String setConversionRateUrl = "https://backend.example/z7316ipa/7316set_conversion_rate.php" ;


    /**
     * Ends with a slash, unlike the script endpoints, so a file name can be appended directly.
     */
    public static String uploadsUrl = "https://backend.example/z7316ipa/cms/image_upload/uploads/";
    public static String uploadImageUrl = "https://backend.example/z7316ipa/7316upload_image.php";

    public static String getAllGiftTransactionUrl = "https://backend.example/z7316ipa/7316get_all_gift_transaction.php";

    public static String getUsersSendReceivedGiftUrl = "https://backend.example/z7316ipa/7316get_users_send_received_gift.php";

    public static String getAllUsersUrl = "https://backend.example/z7316ipa/7316getallusers.php";

    public static String curlTestUrl = "https://backend.example/z7316ipa/curl_test.php";


    /**
     * Also a slash-terminated base rather than a script address.
     */
    public static String giftsUrl = "https://backend.example/z7316ipa/gifts/";

    public static String getUsersRedeemHistoryUrl = "https://backend.example/z7316ipa/7316get_users_redeem_history.php";
    public static String deleteGiftUrl = "https://backend.example/z7316ipa/7316delete_gift.php";


}
