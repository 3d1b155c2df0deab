/*
 * Utility methods shared across the app's screens, all static, with no instance state. Some wrap
 * the shared login payload in Constant.loginData and must only run after it has been set. Others
 * pack request parameters into a "key=value||key=value" text and encrypt it behind a random token,
 * and decResponse splits a reply of that same shape and decrypts it. The rest read or write
 * StoreUserData preferences, query PackageManager, and build the rate, update and app-install
 * dialogs or share intents for an Activity.
 */
package com.task.royal_pass.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.task.royal_pass.R;
import com.task.royal_pass.databinding.AppInstallOrNotDialogBinding;
import com.task.royal_pass.databinding.RateDialogBinding;
import com.task.royal_pass.databinding.UpdateDialogBinding;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.service.Model.NewLoginData;
import com.task.royal_pass.service.Model.OfferModel;
import com.task.royal_pass.service.Model.RedeemHistoryModel;
import com.task.royal_pass.service.Model.RedeemOptionModel;
import com.task.royal_pass.service.Model.SettingsModel;
import com.task.royal_pass.service.Model.TransactionHistoryModel;
import com.task.royal_pass.service.SecurityData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class Util {
    /**
     * Joins entries in the map's keySet iteration order, so {a=1, b=2} becomes "a=1||b=2" before
     * encryption. A null value is appended as the text "null". A null or empty map encrypts the
     * empty string.
     */
    public static String _mapToString(Map<String, String> map) {
        StringBuilder stringBuilder = new StringBuilder();

        if (map != null && map.size() > 0) {
            for (String key : map.keySet()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("||");
                }
                String value = map.get(key);
                stringBuilder.append(key).append("=").append(value);
            }
        }
        return _encryptData(stringBuilder.toString());
    }

    /**
     * The result is the plain random token followed by the ciphertext made with that token. The
     * receiver needs the token in clear to decrypt, and decResponse reads replies of the same
     * shape.
     */
    public static String _encryptData(String data) {
        String token = SecurityData.getRandom();
        return token + SecurityData.encriptedData(data, token);
    }

    /**
     * Clears everything StoreUserData holds, not just the login entry.
     */
    public static void logout(Activity activity) {
        StoreUserData userData = new StoreUserData(activity);
        userData.clearData(activity);
    }

    /**
     * The login payload is stored as Gson JSON under "user_login_data", and getLoginData reads
     * that key back.
     */
    public static void saveLoginData(Activity activity, NewLoginData loginData) {
        StoreUserData userData = new StoreUserData(activity);
        userData.setString("user_login_data", new Gson().toJson(loginData));
    }

    /**
     * Returns null when nothing has been saved under "user_login_data", so callers must handle a
     * missing login.
     */
    public static NewLoginData getLoginData(@NonNull Activity activity) {
        NewLoginData loginData = null;
        StoreUserData userData = new StoreUserData(activity);
        if (!userData.getString("user_login_data").isEmpty()) {
            String _loginData = userData.getString("user_login_data");
            loginData = new Gson().fromJson(_loginData, NewLoginData.class);
        }
        return loginData;
    }

    /**
     * This and the getters below dereference the static Constant.loginData chain with no null
     * checks. They must only run after the login payload is loaded, or they throw
     * NullPointerException.
     */
    public static SettingsModel getSettingModel() {
        return Constant.loginData.getData().getSettings();
    }

    public static List<TransactionHistoryModel> getTransactionHistory() {
        return Constant.loginData.getData().getSettings().getUser_data().getTransation_history();
    }

    public static List<RedeemHistoryModel> getRedeemHistory() {
        return Constant.loginData.getData().getSettings().getUser_data().getRedeem_history();
    }

    public static List<OfferModel> getOffers() {
        return Constant.loginData.getData().getSettings().getUser_data().getOffers();
    }

    public static List<RedeemOptionModel> getRedeemOptions() {
        return Constant.loginData.getData().getSettings().getUser_data().getRedeem_option();
    }

    public static String getAvatar(Activity activity) {
        StoreUserData userData = new StoreUserData(activity);
        return userData.getString("ProfileImage");
    }

    public static Integer get_b_count() {
        return Constant.loginData.getData().getSettings().getB_extra();
    }

    public static Integer get_f_count() {
        return Constant.loginData.getData().getSettings().getF_extra();
    }

    public static String get_b_msg() {
        return Constant.loginData.getData().getSettings().getB_extra_msg();
    }

    public static String get_f_msg() {
        return Constant.loginData.getData().getSettings().getF_extra_msg();
    }

    public static Integer getBalace() {
        return Constant.loginData.getData().getSettings().getUser_data().getBalance();
    }

    public static String getTodayDate() {
        return Constant.loginData.getData().getSettings().getToday_date();
    }

    public static String getId() {
        return Constant.loginData.getData().getId();
    }

    /**
     * Any nonzero flag counts as signed up, so 1 and -1 both return true and only 0 returns false.
     */
    public static boolean isSignUp() {
        return Constant.loginData.getData().getIs_singup() != 0;
    }

    /**
     * An empty policy string from settings falls back to a fixed URL, so callers always get
     * something to open.
     */
    public static String getPrivacy() {
        String privacy = Constant.loginData.getData().getSettings().getPolicy();
        if (privacy.isEmpty()) {
            privacy = "http://google.com";
        }
        return privacy;
    }

    /**
     * Same empty-string fallback as getPrivacy.
     */
    public static String getHelp() {
        String help = Constant.loginData.getData().getSettings().getHelp();
        if (help.isEmpty()) {
            help = "http://google.com";
        }
        return help;
    }

    /**
     * Builds the same "key=value||key=value" layout that _mapToString produces, then encrypts it
     * the same way. The manufacturer, model and imei parts are fixed strings; only the version and
     * the device's ANDROID_ID vary.
     */
    public static String _getDeviceInfo(@NonNull Context context) {
        String udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String manufacturer = "manufacturer_001";
        String model = "model_110";
        String imei = "6582598348225684";

        String version = "1.0";
        // Any failure of the package lookup is ignored here. An empty or null versionName is then
        // replaced by "unknown" below.
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignore) {

        }
        if (version == null || version.equals("")) {
            version = "unknown";
        }
        return _encryptData("name=" + manufacturer + "||model=" + model + "||imei=" + imei + "||version=" + version + "||udid=" + udid);
    }

    /**
     * name is the clip's label, and text is what is pasted.
     */
    public static void copyToClipBoard(Activity activity, String text, String name) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(name, text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * If the target package is not installed, getPackageInfo throws before the intent is started.
     * The catch then shows the toast instead.
     */
    public static void whatsAppShareLRw(Activity activity, String shareText) {
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND);
        try {
            intent.setType("text/plain");
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser wraps the intent that is pinned to com.whatsapp. Request code 1 is
            // returned to the activity's onActivityResult.
            activity.startActivityForResult(Intent.createChooser(intent, "share"), 1);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "WhatsApp Not Installed", Toast.LENGTH_LONG).show();
        }
    }

    public static void ratingDialogRw(Activity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.rate_dialog, null);
        dialog.setView(view);

        RateDialogBinding binding = RateDialogBinding.bind(view);

        AlertDialog alertDialog = dialog.create();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        binding.btnLater.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        binding.btnRateUsRw.setOnClickListener(v -> {
            alertDialog.dismiss();
            // Opens the store listing for this app's own package name.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        });
    }

    /**
     * Shows the update dialog only when the version stored under "application_version" is greater
     * than the installed versionCode. For example, stored 12 against installed 10 shows it, while
     * 10 against 10 does not.
     */
    public static void updateAvailableRw(Activity activity) {
        StoreUserData userData = new StoreUserData(activity);
        PackageInfo pInfo = null;
        try {
            pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int version = pInfo.versionCode;
        if (userData.getInt("application_version") > version) {
            updateDialogRw(activity);
        }
    }

    /**
     * The update's skip value from the login payload decides the mode. A skip of 0 makes the
     * update mandatory: the dialog can't be cancelled, and "later" calls finishAffinity, which
     * closes this activity and those below it in the task. Any other value lets the user dismiss
     * it.
     */
    public static void updateDialogRw(Activity activity) {
        StoreUserData userData = new StoreUserData(activity);
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.update_dialog, null);
        dialog.setView(view);

        UpdateDialogBinding binding = UpdateDialogBinding.bind(view);

        AlertDialog alertDialog = dialog.create();

        int skip = _getSkip();
        if (skip == 0) {
            alertDialog.setCancelable(false);
        } else {
            alertDialog.setCancelable(true);
        }
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.btnLater.setOnClickListener(v -> {
            if (skip == 0) {
                activity.finishAffinity();
            } else {
                alertDialog.dismiss();
            }
        });

        // The link is read from the login payload only on click, so Constant.loginData must still
        // be set then.
        binding.btnUpdateRw.setOnClickListener(v -> {
            alertDialog.dismiss();
            String link = _getUpdateLink();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        });
        alertDialog.show();
    }

    /**
     * Targets the com.facebook.katana share component explicitly. If that app or component is
     * absent, startActivity throws and the catch opens the web sharer in a browser instead.
     */
    public static void FaceBookShareRw(Activity activity, String shareText) {
        try {
            Intent facebookIntent = new Intent();
            facebookIntent.setClassName("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias");
            facebookIntent.setAction("android.intent.action.SEND");
            facebookIntent.setType("text/plain");
            facebookIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            activity.startActivity(facebookIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // The share text is appended directly as the u parameter of the sharer URL.
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + shareText;

            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl)));
        }
    }

    /**
     * Uses the AppCompat dialog builder, titled with the app name. Any exception while building or
     * showing it is printed and ignored.
     */
    public static void showErrorDialogRw(@NonNull Activity activity, String message) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.app_name));
            builder.setMessage(message);

            builder.setPositiveButton("OK", (dialog, i) -> {
                dialog.dismiss();
            });
            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Everything after the first 16 characters is the ciphertext. Shorter input throws
     * StringIndexOutOfBoundsException.
     */
    private static String getData(String data) {
        return data.substring(16);
    }

    /**
     * The first 16 characters are the token used as the decryption key.
     */
    private static String getToken(String data) {
        return data.substring(0, 16);
    }

    /**
     * Splits the reply into its 16-character leading token and the rest, then decrypts. The input
     * must have at least 16 characters.
     */
    public static String decResponse(String encrypted) {
        return SecurityData.decriptedData(getData(encrypted), getToken(encrypted));
    }

    public static void appInstallDialog(Activity activity, String icon, String title, String link) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.app_install_or_not_dialog, null);
        dialog.setView(view);

        AppInstallOrNotDialogBinding binding = AppInstallOrNotDialogBinding.bind(view);

        AlertDialog alertDialog = dialog.create();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Glide loads the icon asynchronously into the view, so the dialog may appear before the
        // image does.
        Glide.with(activity)
                .load(icon)
                .into(binding.appIcon);

        binding.appTitle.setText(title);

        binding.btnNo.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        // An empty link only closes the dialog; a non-empty one is opened with ACTION_VIEW.
        binding.btnYes.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (!link.equals("")) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
        alertDialog.show();
    }

    /**
     * Returns true as soon as PackageManager finds the package. A NameNotFoundException means it
     * isn't installed and yields false.
     */
    public static boolean appInstalledCheckRw(Activity activity, String packageName) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Counts only apps whose FLAG_SYSTEM bit is clear, so preinstalled system apps are excluded
     * from the total.
     */
    public static int getInstallAppCount(@NonNull Activity activity) {
        int count = 0;
        PackageManager packageManager = activity.getPackageManager();
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
        for (ApplicationInfo appInfo : packages) {
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                ++count;
            }
        }
        return count;
    }

    public static boolean isNetworkAvailable(final Activity activity) {
        ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, which returns false without calling isConnected.
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Reorders a "yyyy-MM-dd" string into "dd-MM-yyyy". An empty input, or text that fails to
     * parse, yields an empty string.
     */
    public static String simpleDateFormate(String date) {
        if (!date.isEmpty()) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String outputText = "";

            try {
                outputText = outputFormat.format(inputFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return outputText;
        }
        return "";
    }

    public static void showKeyboard(@NonNull Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        if (inputManager != null && focused != null) {
            // SHOW_FORCED keeps the keyboard open until it is explicitly hidden. It is shown for
            // the focused view, and a keyboard already showing stays open.
            inputManager.showSoftInput(focused, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * The keyboard is hidden using the token of the window that holds mainRel, so any view
     * attached to that window would work. Exceptions are printed and ignored.
     */
    public static void hideKeyboard(@NonNull Activity activity, @NonNull RelativeLayout mainRel) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(mainRel.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the share message from the settings payload straight to ACTION_SEND with no chooser.
     * The system resolves the target app or shows its own picker.
     */
    public static void share(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Royal Pass");
        share.putExtra(Intent.EXTRA_TEXT, _getShareMessage());
        activity.startActivity(share);
    }

    public static String _getShareMessage() {
        return Constant.loginData.getData().getSettings().getShare_msg();
    }

    public static String _getUpdateLink() {
        return Constant.loginData.getData().getSettings().getUpdate().getLink();
    }

    public static int _getFrequency() {
        return Constant.loginData.getData().getSettings().getFrequency();
    }

    /**
     * Read by updateDialogRw, where 0 makes the update mandatory.
     */
    public static int _getSkip() {
        return Constant.loginData.getData().getSettings().getUpdate().getSkip();
    }
}
