/*
 * Stores the app's settings, flags and session data in Android SharedPreferences through static
 * setter and getter pairs. Each getter returns its default when the key was never written, so
 * callers need no separate existence check. Most values have a preference file of their own, named
 * like their key. A few files are shared: mysettings, is_first_customer_message, productdetail,
 * WuRaoMode and savedcard each hold more than one key. Most writes use commit(), which saves
 * synchronously, while a few use apply(). The login result is stored as Gson JSON, and saving it
 * posts an RxBus event.
 */
package com.evtatec.lvyouquan.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evtatec.lvyouquan.bean.LoginResult;

import rxbus.RxBus;

import java.util.Date;

/**
 * Holds no instance state; every member is static and looks its file up by name on each call, so a
 * value written through one Activity is read back through any other Context of the same app.
 */
public class AppPreferences {
    /**
     * Returns the shared mysettings file that holds LoginResult, AgreementState, distribution and
     * myDataInfo. A null context yields null, so the setters that call edit() on the result need a
     * non-null context, while the getters catch the resulting exception.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (context != null) {
            return context.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        }
        return null;
    }

    /**
     * Serializes the whole LoginResult to JSON with the Gson from ApiParamUtil.createGson and
     * stores it as one string; getLoginResult reads it back with a Gson from the same factory.
     * commit() finishes writing before the RxBus event is posted, so a START_CITY_UPDATE
     * subscriber that reads the preferences already sees the new login.
     */
    public static void saveLoginResult(Context context, LoginResult loginResult) {
        SharedPreferences.Editor editor = AppPreferences.getPrefs(context).edit();
        editor.putString("LoginResult", ApiParamUtil.createGson().toJson(loginResult));
        editor.commit();
        RxBus.getInstance().post("START_CITY_UPDATE", true);
    }

    /**
     * Removes only the LoginResult key; AgreementState, distribution and myDataInfo in the same
     * file stay, and unlike saving, clearing posts no RxBus event.
     */
    public static void clearLoginResult(Context context) {
        SharedPreferences.Editor editor = AppPreferences.getPrefs(context).edit();
        editor.remove("LoginResult");
        editor.commit();
    }

    /**
     * Returns null when nothing was saved, because Gson maps a null JSON string to null. It also
     * returns null when the context is null or the stored JSON no longer parses, since the catch
     * swallows every exception.
     */
    public static LoginResult getLoginResult(Context context) {
        SharedPreferences prefs = AppPreferences.getPrefs(context);
        try {
            String loginResult = prefs.getString("LoginResult", null);
            return ApiParamUtil.createGson().fromJson(loginResult, LoginResult.class);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * The is_first_customer_message file also holds the is_first_home flag written by
     * setIsFirstHome; the two keys are stored and read independently.
     */
    public static void setIsFirstCustomer(Activity activities,boolean value ) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("is_first_customer_message", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("is_first_customer", value);
        editor.commit();
    }
    /**
     * Defaults to true, so a flag that was never written reads as the first time.
     */
    public static boolean getIsFirstCustomer(Activity activities) {
        return activities.getSharedPreferences("is_first_customer_message", Activity.MODE_PRIVATE).getBoolean("is_first_customer", true);
    }
    public static void setIsFirstMessagebox(Activity activities,boolean value ) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("is_first_messagebox", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("is_first_messagebox", value);
        editor.commit();
    }
    public static boolean getIsFirstMessagebox(Activity activities) {
        return activities.getSharedPreferences("is_first_messagebox", Activity.MODE_PRIVATE).getBoolean("is_first_messagebox", true);
    }

    /**
     * Writes into the is_first_customer_message file, next to is_first_customer, rather than into
     * a file of its own; getIsFirstHome reads the same file and key.
     */
    public static void setIsFirstHome(Activity activities,boolean value ) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("is_first_customer_message", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("is_first_home", value);
        editor.commit();
    }
    public static boolean getIsFirstHome(Activity activities) {
        return activities.getSharedPreferences("is_first_customer_message", Activity.MODE_PRIVATE).getBoolean("is_first_home", true);
    }

    public static void setSubsationName(Activity activities, String value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("subsationname", Activity.MODE_PRIVATE).edit();
        editor.putString("subsationname", value);
        editor.commit();
    }

    public static String getSubsationName(Activity activities) {
        return activities.getSharedPreferences("subsationname", Activity.MODE_PRIVATE).getString("subsationname", null);
    }

    /**
     * Under the SharedPreferences.Editor contract, clear() is applied first at commit whatever its
     * call order, so the whole subsationname file is emptied. The shown code writes only this key
     * to that file, so the result equals the remove alone.
     */
    public static void clearSubsationName(Activity activities) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("subsationname", Activity.MODE_PRIVATE).edit();
        editor.remove("subsationname");
        editor.clear();
        editor.commit();
    }

    /**
     * The date string is stored exactly as given, with no parsing or format check; clearSyncDate
     * empties the file with the same remove-plus-clear pattern.
     */
    public static void setSyncDate(Activity activities, String date) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("syncDate", Activity.MODE_PRIVATE).edit();
        editor.putString("syncDate", date);
        editor.commit();
    }

    public static void clearSyncDate(Activity activities) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("syncDate", Activity.MODE_PRIVATE).edit();
        editor.remove("syncDate");
        editor.clear();
        editor.commit();
    }

    public static void setFirstShareDialog(Activity activities, boolean value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("FirstShareDialog", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("FirstShareDialog", value);
        editor.commit();
    }

    public static boolean getFirstShareDialog(Activity activities) {
        return activities.getSharedPreferences("FirstShareDialog", Activity.MODE_PRIVATE).getBoolean("FirstShareDialog", true);
    }

    public static void setStatus(Activity activities, String value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("status", Activity.MODE_PRIVATE).edit();
        editor.putString("status", value);
        editor.commit();
    }

    /**
     * Returns null until setStatus has been called, or after clearStatus has emptied the file.
     */
    public static String getStatus(Activity activities) {
        return activities.getSharedPreferences("status", Activity.MODE_PRIVATE).getString("status", null);
    }

    public static void clearStatus(Activity activities) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("status", Activity.MODE_PRIVATE).edit();
        editor.remove("status");
        editor.clear();
        editor.commit();
    }

    public static void setLogoff(Activity activities, String value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("logoff", Activity.MODE_PRIVATE).edit();
        editor.putString("logoff", value);
        editor.commit();
    }

    public static String getLogoff(Activity activities) {
        return activities.getSharedPreferences("logoff", Activity.MODE_PRIVATE).getString("logoff", null);
    }

    /**
     * Uses the same remove-plus-clear pattern as clearSubsationName, so the whole logoff file is
     * emptied at commit.
     */
    public static void clearLogoff(Activity activities) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("logoff", Activity.MODE_PRIVATE).edit();
        editor.remove("logoff");
        editor.clear();
        editor.commit();
    }

    public static void setPhone(Activity activities, String value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("phone", Activity.MODE_PRIVATE).edit();
        editor.putString("phone", value);
        editor.commit();
    }

    public static String getPhone(Activity activities) {
        return activities.getSharedPreferences("phone", Activity.MODE_PRIVATE).getString("phone", null);
    }

    public static void setPhotoImgUrl(Activity activities, String value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("PhotoImgUrl", Activity.MODE_PRIVATE).edit();
        editor.putString("PhotoImgUrl", value);
        editor.commit();
    }

    public static String getPhotoImgUrl(Activity activities) {
        return activities.getSharedPreferences("PhotoImgUrl", Activity.MODE_PRIVATE).getString("PhotoImgUrl", null);
    }

    /**
     * Uses the password file, which is separate from the LoginPassword file behind
     * setLoginPassword even though both use the key password. The two methods never see each
     * other's value.
     */
    public static void setPassword(Activity activities, String value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("password", Activity.MODE_PRIVATE).edit();
        editor.putString("password", value);
        editor.commit();
    }

    public static String getPassword(Activity activities) {
        return activities.getSharedPreferences("password", Activity.MODE_PRIVATE).getString("password", null);
    }

    public static void setFrom(Activity activities, int value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("from", Activity.MODE_PRIVATE).edit();
        editor.putInt("from", value);
        editor.commit();
    }

    /**
     * Returns -1 when setFrom was never called.
     */
    public static int getFrom(Activity activities) {
        return activities.getSharedPreferences("from", Activity.MODE_PRIVATE).getInt("from", -1);
    }

    public static void setSkbLinkUrl(Activity activities, String value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("SkbLinkUrl", Activity.MODE_PRIVATE).edit();
        editor.putString("SkbLinkUrl", value);
        editor.commit();
    }

    public static String getSkbLinkUrl(Activity activities) {
        return activities.getSharedPreferences("SkbLinkUrl", Activity.MODE_PRIVATE).getString("SkbLinkUrl", null);
    }

    public static void setSkbMobile(Activity activities, String value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("SkbMobile", Activity.MODE_PRIVATE).edit();
        editor.putString("SkbMobile", value);
        editor.commit();
    }

    /**
     * Removes only the savedcard key; the isShowSkbBtn value that setIsShowSkbBtn keeps in the
     * same file survives this call.
     */
    public static void clearSavedCard(Activity activities) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("savedcard", Activity.MODE_PRIVATE).edit();
        editor.remove("savedcard");
        editor.commit();
    }

    public static void setAddRedPoint(Activity activities, String value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("AddRedPoint", Activity.MODE_PRIVATE).edit();
        editor.putString("AddRedPoint", value);
        editor.commit();
    }

    /**
     * The savedcard file is shared with setIsShowSkbBtn, which writes a different key into it.
     */
    public static void setSavedCard(Activity activities, String value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("savedcard", Activity.MODE_PRIVATE).edit();
        editor.putString("savedcard", value);
        editor.commit();
    }

    public static String getSavedCard(Activity activities) {
        return activities.getSharedPreferences("savedcard", Activity.MODE_PRIVATE).getString("savedcard", null);
    }

    /**
     * Shares the productdetail file with setProductDetail under the key order, so the two flags
     * sit side by side but do not overwrite each other.
     */
    public static void setOrder(Activity activities, boolean order) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("productdetail", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("order", order);
        editor.commit();
    }

    /**
     * Defaults to true when setOrder was never called.
     */
    public static boolean getOrder(Activity activities) {
        return activities.getSharedPreferences("productdetail", Activity.MODE_PRIVATE).getBoolean("order", true);
    }

    /**
     * The file is named appuserid in lower case but the key is AppUserId; getAppUserId uses the
     * same pair, so both spellings must change together.
     */
    public static void setAppUserId(Activity activities, String value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("appuserid", Activity.MODE_PRIVATE).edit();
        editor.putString("AppUserId", value);
        editor.commit();
    }

    public static String getAppUserId(Activity activities) {
        return activities.getSharedPreferences("appuserid", Activity.MODE_PRIVATE).getString("AppUserId", null);
    }

    // True unless the dialog for this key was already marked as shown today
    public static boolean shouldShowExtensionDialog(Context context, String date) {
        // The date argument serves as the key, and the stored value is the compact day on which it
        // was marked. A mark from any earlier day stops matching, so the dialog is due again; each
        // key keeps only its latest day.
        return !context.getSharedPreferences("allExtensionDialogData", Activity.MODE_PRIVATE).getString(date, "").equals(DateUtil.getTodayCompact());
    }

    /**
     * Uses apply(), so the mark is in memory at once for shouldShowExtensionDialog in this
     * process, while the disk write runs in the background.
     */
    public static void markExtensionDialogShown(Context context, String date) {
        context.getSharedPreferences("allExtensionDialogData", Activity.MODE_PRIVATE).edit().putString(date, DateUtil.getTodayCompact()).apply();
    }

    public static void setCount(Activity activities, int value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("count", Activity.MODE_PRIVATE).edit();
        editor.putInt("count", value);
        editor.commit();
    }

    /**
     * The key, dynamicircleSecretaryRefreshCountTime, differs from the file name; the getter and
     * setter must keep the same spelling. Returns 0 when never set.
     */
    public static int getCircleSecretaryRefreshCount(Context context) {
        return context.getSharedPreferences("circleSecretaryRefreshCount", Activity.MODE_PRIVATE).getInt("dynamicircleSecretaryRefreshCountTime", 0);
    }

    public static void setCircleSecretaryRefreshCount(Context context, int time) {
        SharedPreferences.Editor editor = context.getSharedPreferences("circleSecretaryRefreshCount", Activity.MODE_PRIVATE).edit();
        editor.putInt("dynamicircleSecretaryRefreshCountTime", time);
        editor.commit();
    }

    /**
     * Stores wall-clock epoch milliseconds as a long through putLong, unlike saveCurrentClickTime,
     * which stores the same kind of value as a string.
     */
    public static void saveCircleSecretaryRefreshTime(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("CircleSecretaryRefreshTime", Activity.MODE_PRIVATE).edit();
        editor.putLong("CircleSecretaryRefreshTime", System.currentTimeMillis());
        editor.commit();
    }

    public static void setIsClickTree(Activity activities, boolean value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("isClickTree", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("isClickTree", value);
        editor.commit();
    }

    /**
     * Stored in the WuRaoMode file under its own key NewMessage, next to the WuRaoMode flag;
     * getNewMessage defaults to true.
     */
    public static void setNewMessage(Activity activities, boolean value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("WuRaoMode", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("NewMessage", value);
        editor.commit();
    }

    public static boolean getNewMessage(Activity activities) {
        return activities.getSharedPreferences("WuRaoMode", Activity.MODE_PRIVATE).getBoolean("NewMessage", true);
    }

    public static boolean getVibrationNotice(Context context) {
        return context.getSharedPreferences("Vibrationotice", Activity.MODE_PRIVATE).getBoolean("Vibrationotice", true);
    }

    public static void setVibrationNotice(Activity activities, boolean value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("Vibrationotice", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("Vibrationotice", value);
        editor.commit();
    }

    /**
     * Stores epoch milliseconds as a decimal string: a Date 1500 ms after the epoch gives "1500".
     * Readers must parse it back, and getCurrentClickTime returns null before the first save.
     */
    public static void saveCurrentClickTime(Activity activities) {
        Date date = new Date();
        SharedPreferences.Editor editor = activities.getSharedPreferences("CurrentClickTime", Activity.MODE_PRIVATE).edit();
        editor.putString("CurrentClickTime", date.getTime() + "");
        editor.commit();
    }

    public static String getCurrentClickTime(Activity activities) {
        return activities.getSharedPreferences("CurrentClickTime", Activity.MODE_PRIVATE).getString("CurrentClickTime", null);
    }

    public static String getProductId(Activity activities) {
        return activities.getSharedPreferences("ProductId", Activity.MODE_PRIVATE).getString("ProductId", null);
    }

    /**
     * Defaults to true, so sound counts as on until setSoundState(false) is stored.
     */
    public static boolean getSoundState(Context context) {
        return context.getSharedPreferences("SoundState", Activity.MODE_PRIVATE).getBoolean("SoundState", true);
    }

    public static void setSoundState(Activity activities, boolean value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("SoundState", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("SoundState", value);
        editor.commit();
    }

    public static boolean getVibrationState(Context context) {
        return context.getSharedPreferences("VibrationState", Activity.MODE_PRIVATE).getBoolean("VibrationState", true);
    }

    public static void setVibrationState(Activity activities, boolean value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("VibrationState", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("VibrationState", value);
        editor.commit();
    }

    public static void setQfbLinkUrl(Activity activities, String value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("QfbLinkUrl", Activity.MODE_PRIVATE).edit();
        editor.putString("QfbLinkUrl", value);
        editor.commit();
    }

    /**
     * Uses the same remove-plus-clear pattern as clearSubsationName, so the whole QfbLinkUrl file
     * is emptied at commit.
     */
    public static void clearQfbLinkUrl(Activity activities) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("QfbLinkUrl", Activity.MODE_PRIVATE).edit();
        editor.remove("QfbLinkUrl");
        editor.clear();
        editor.commit();
    }

    public static void setProductDetail(Activity activities, boolean value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("productdetail", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("productdetail", value);
        editor.commit();
    }

    public static boolean getProductDetail(Activity activities) {
        return activities.getSharedPreferences("productdetail", Activity.MODE_PRIVATE).getBoolean("productdetail", true);
    }

    /**
     * Returns an empty string, not null, when the value was never set.
     */
    public static String getIsOpenConsultantApp(Context context) {
        return context.getSharedPreferences("IsOpenConsultantApp", Activity.MODE_PRIVATE).getString("IsOpenConsultantApp", "");
    }

    public static void setIsOpenConsultantApp(Activity activities, String value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("IsOpenConsultantApp", Activity.MODE_PRIVATE).edit();
        editor.putString("IsOpenConsultantApp", value);
        editor.commit();
    }

    public static void setAgreementState(Context context, boolean value) {
        SharedPreferences.Editor editor = AppPreferences.getPrefs(context).edit();
        editor.putBoolean("AgreementState", value);
        editor.commit();
    }

    /**
     * Defaults to false, unlike most flags here, so agreement counts as not given until
     * setAgreementState(true). A null context also yields false through the catch.
     */
    public static boolean getAgreementState(Context context) {
        SharedPreferences prefs = AppPreferences.getPrefs(context);
        try {
            return prefs.getBoolean("AgreementState", false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns without writing when context is null, rather than failing.
     */
    public static void setMianTransationHintTime(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("mianTransationHintTime", Context.MODE_PRIVATE).edit();
            editor.putString("mianTransationHintTime", value);
            editor.commit();
        }
    }

    /**
     * Returns an empty string, not null, when no time was stored.
     */
    public static String getMianTransationHintTime(Context context) {
        return context.getSharedPreferences("mianTransationHintTime", Activity.MODE_PRIVATE).getString("mianTransationHintTime", "");
    }

    public static boolean getIsShowOpenInvoice(Activity activities) {
        return activities.getSharedPreferences("IsShowOpenInvoice", Activity.MODE_PRIVATE).getBoolean("IsShowOpenInvoice", true);
    }

    public static void setIsShowOpenInvoice(Activity activities, boolean value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("IsShowOpenInvoice", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("IsShowOpenInvoice", value);
        editor.commit();
    }

    public static void setDistribution(Context context, String value) {
        SharedPreferences.Editor editor = AppPreferences.getPrefs(context).edit();
        editor.putString("distribution", value);
        editor.commit();
    }

    /**
     * Returns null when the key is absent but an empty string when the lookup throws, as it does
     * for a null context, so callers must handle both results.
     */
    public static String getDistribution(Context context) {
        SharedPreferences prefs = AppPreferences.getPrefs(context);
        try {
            return prefs.getString("distribution", null);
        } catch (Exception e) {
            return "";
        }
    }

    public static void setWuRaoMode(Activity activities, boolean value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("WuRaoMode", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("WuRaoMode", value);
        editor.commit();
    }

    /**
     * Defaults to true when setWuRaoMode was never called.
     */
    public static boolean getWuRaoMode(Activity activities) {
        return activities.getSharedPreferences("WuRaoMode", Activity.MODE_PRIVATE).getBoolean("WuRaoMode", true);
    }

    /**
     * Writes into the savedcard file rather than into a file of its own. clearSavedCard removes
     * only the savedcard key, so this value outlives that call.
     */
    public static void setIsShowSkbBtn(Activity activities, String value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("savedcard", Activity.MODE_PRIVATE).edit();
        editor.putString("isShowSkbBtn", value);
        editor.commit();
    }

    public static String getMobileNumber(Activity activities) {
        return activities.getSharedPreferences("MobileNumber", Activity.MODE_PRIVATE).getString("MobileNumber", null);
    }

    /**
     * Stored under the key name inside the LoginName file, not under the file's own name.
     */
    public static void setLoginName(Activity activities, String value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("LoginName", Activity.MODE_PRIVATE).edit();
        editor.putString("name", value);
        editor.commit();
    }

    public static String getLoginName(Activity activities) {
        return activities.getSharedPreferences("LoginName", Activity.MODE_PRIVATE).getString("name", null);
    }

    /**
     * Goes through the Application context. Preference files are resolved by name for the whole
     * app, so this is the same LoginPassword file an Activity-based call would open.
     */
    public static void setLoginPassword(Activity activities, String value) {
        SharedPreferences.Editor editor = activities.getApplication().getSharedPreferences("LoginPassword", Activity.MODE_PRIVATE).edit();
        editor.putString("password", value);
        editor.commit();
    }

    public static String getLoginPassword(Activity activities) {
        return activities.getApplication().getSharedPreferences("LoginPassword", Activity.MODE_PRIVATE).getString("password", null);
    }

    public static void setLogConsultantType( Activity activity, String value) {
        SharedPreferences.Editor editor = activity.getApplication().getSharedPreferences("LogConsultantType", Activity.MODE_PRIVATE).edit();
        editor.putString("LogConsultantType", value);
        editor.commit();
    }

    /**
     * Returns an empty string, not null, when no consultant type was stored.
     */
    public static String getLogConsultantType(Activity activities) {
        return activities.getApplication().getSharedPreferences("LogConsultantType", Activity.MODE_PRIVATE).getString("LogConsultantType", "");
    }
    /**
     * Builds one key per type and stores the marker "1": type 3 writes CurrentClickTopmenu3, which
     * leaves every other type's entry untouched.
     */
    public static void setCurrentClickTopmenu(Activity activities, int type) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("CurrentClickTopmenu", Activity.MODE_PRIVATE).edit();
        editor.putString("CurrentClickTopmenu" + type, "1");
        editor.commit();
    }
    /**
     * Returns null for any type never passed to setCurrentClickTopmenu.
     */
    public static String getCurrentClickTopmenu(Activity activities, int type) {
        return activities.getSharedPreferences("CurrentClickTopmenu", Activity.MODE_PRIVATE).getString("CurrentClickTopmenu" + type, null);
    }

    /**
     * Stores one timestamp per label: text Hot writes epoch milliseconds under the key
     * TopmenuClick-Hot.
     */
    public static void saveTopmenuClickTime(Activity activities, String text) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("TopmenuClick", Activity.MODE_PRIVATE).edit();
        editor.putLong("TopmenuClick-" + text, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Returns 0 for a label never saved, which sorts before any real timestamp.
     */
    public static long getTopmenuClick(Activity activities, String text) {
        return activities.getSharedPreferences("TopmenuClick", Activity.MODE_PRIVATE).getLong("TopmenuClick-" + text, 0);
    }


    /**
     * The caller supplies the key, so a single IsDialog file holds any number of independent
     * flags.
     */
    public static void setIsDialog(Activity acivact, String key, boolean value) {
        SharedPreferences.Editor editor = acivact.getSharedPreferences("IsDialog", Activity.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Defaults to false for any key never set, the opposite of most flags here.
     */
    public static boolean getIsDialog(Activity activities, String key) {
        return activities.getSharedPreferences("IsDialog", Activity.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * Uses the substation file with the key station, separate from the subsationname file used by
     * setSubsationName; the two stores never share values.
     */
    public static void setSubstation(Context context, String station) {
        SharedPreferences.Editor editor = context.getSharedPreferences("substation", Activity.MODE_PRIVATE).edit();
        editor.putString("station", station);
        editor.commit();
    }

    public static String getSubstation(Context context) {
        return context.getSharedPreferences("substation", Activity.MODE_PRIVATE).getString("station", null);
    }

    /**
     * Returns an empty string when no token is stored.
     */
    public static String getToken(Context context) {
        return context.getSharedPreferences("Token", Activity.MODE_PRIVATE).getString("Token", "");
    }

    public static String getTransationHintTime(Context context) {
        return context.getSharedPreferences("transationHintTime", Activity.MODE_PRIVATE).getString("transationHintTime", "");
    }

    /**
     * Returns -1 when no area id was stored. The file and key keep the spelling leauge, which
     * setPartnerLeagueAreaId must match.
     */
    public static int getPartnerLeagueAreaId(Context context) {
        return context.getSharedPreferences("partner_leauge_area", Context.MODE_PRIVATE).getInt("partner_leauge_area_id", -1);
    }

    /**
     * Uses apply(), so the id is visible to getPartnerLeagueAreaId in this process at once, while
     * the disk write runs in the background.
     */
    public static void setPartnerLeagueAreaId(Context context, int partnerLeagueAreaId) {
        context.getSharedPreferences("partner_leauge_area", Context.MODE_PRIVATE).edit().putInt("partner_leauge_area_id", partnerLeagueAreaId).apply();
    }

    public static String getDynamicTime(Context context) {
        return context.getSharedPreferences("dynamicTime", Context.MODE_PRIVATE).getString("dynamicTime", "");
    }

    public static void setDynamicTime(Context context, String dynamicNotificationTime) {
        SharedPreferences.Editor editor = context.getSharedPreferences("dynamicTime", Context.MODE_PRIVATE).edit();
        editor.putString("dynamicTime", dynamicNotificationTime);
        editor.commit();
    }

    /**
     * Stores a JSON string that the caller has already built, as is; unlike saveLoginResult,
     * nothing is serialized here.
     */
    public static void setMyDataInfo(Context context, String myDataInfoJson) {
        SharedPreferences.Editor editor = AppPreferences.getPrefs(context).edit();
        editor.putString("myDataInfo", myDataInfoJson);
        editor.commit();
    }

    /**
     * Returns null when absent and an empty string only when the lookup throws, as it does for a
     * null context.
     */
    public static String getMyDataInfo(Context context) {
        SharedPreferences prefs = AppPreferences.getPrefs(context);
        try {
            String myDataInfoJson = prefs.getString("myDataInfo", null);
            return myDataInfoJson;
        } catch (Exception e) {
            return "";
        }
    }
    public static String getInviteInfo(Context context) {
        return context.getSharedPreferences("InviteInfo", Context.MODE_PRIVATE).getString("InviteInfo", "");
    }

    public static void setSaveNotiUrl(Activity activities, String value) {
        SharedPreferences.Editor editor = activities.getSharedPreferences("saveNotiurl", Activity.MODE_PRIVATE).edit();
        editor.putString("saveNotiurl", value);
        editor.commit();
    }

    /**
     * Returns null when no head message was stored.
     */
    public static String getIndexHeadMessage(Context context) {
        return context.getSharedPreferences("IndexHeadMessage", Activity.MODE_PRIVATE).getString("IndexHeadMessage", null);
    }

    // Epoch seconds, the unit of the feed's LastPushDate it is compared with
    public static void saveRecomReadTime(Context context) {
        // Integer division truncates, so 1234567 ms becomes "1234". commit() on the chained editor
        // writes synchronously.
        context.getSharedPreferences("RecomReadTime", Context.MODE_PRIVATE).edit()
                .putString("RecomReadTime", String.valueOf(System.currentTimeMillis() / 1000)).commit();
    }

    /**
     * Returns an empty string before the first saveRecomReadTime.
     */
    public static String getRecomReadTime(Context context) {
        return context.getSharedPreferences("RecomReadTime", Context.MODE_PRIVATE).getString("RecomReadTime", "");
    }

    /**
     * Stores the string as given; getTopMenuDateTime returns an empty string before the first
     * call.
     */
    public static void setTopMenuDateTime(Context context, String dateTime) {
        context.getSharedPreferences("TopMenuDateTime", Context.MODE_PRIVATE).edit().putString("TopMenuDateTime", dateTime).commit();
    }

    public static String getTopMenuDateTime(Context context) {
        return context.getSharedPreferences("TopMenuDateTime", Context.MODE_PRIVATE).getString("TopMenuDateTime", "");
    }
}
