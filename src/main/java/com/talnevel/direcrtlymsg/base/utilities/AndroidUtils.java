package com.talnevel.direcrtlymsg.base.utilities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.direcrtlymsg.base.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A class containing utility methods related to Android
 */
public final class AndroidUtils {
    public static final String TAG = "AndroidUtils";

    private ConnectivityManager mConnectivityManager;
    private Map<String, PowerManager.WakeLock> mWakeLockMap;

    private AndroidUtils() {
        mWakeLockMap = new HashMap<>();
        // The connectivity service is looked up once, when the singleton is created, and reused by
        // the static network helpers.
        mConnectivityManager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The holder class is initialised on the first getInstance() call, which creates the singleton
     * once and thread-safely without explicit locking.
     */
    private static class AndroidUtilsHolder {
        public static final AndroidUtils INSTANCE = new AndroidUtils();
    }

    public static AndroidUtils getInstance() {
        return AndroidUtilsHolder.INSTANCE;
    }

    /**
     * Acquire a wake lock.
     * Don't forget to call {@link AndroidUtils#releaseWakeLock(android.os.PowerManager.WakeLock, String)} when
     * the desired work has completed to release the wake lock.
     *
     * @param context    - The context session use
     * @param levelFlags - to lock. Combine PowerManager.WakeLock Flags
     * @param tag        - a tag to identify the wake lock
     * @return the acquired wake lock
     */
    public PowerManager.WakeLock acquireNewWakeLock(Context context, int levelFlags, String tag) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(levelFlags, tag);
        wakeLock.acquire();
        // The map holds one lock per tag. Acquiring again with the same tag replaces the entry,
        // and the earlier lock stays held, reachable only through the reference returned to the
        // caller.
        mWakeLockMap.put(tag, wakeLock);
        return wakeLock;
    }

    /**
     * @param wakeLock wakeLock to be released if held
     * @param tag      a tag to identify the wake lock
     */
    public void releaseWakeLock(PowerManager.WakeLock wakeLock, String tag) {
        // The passed lock is released first, whatever the tag. A null or blank tag leaves the map
        // untouched.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(tag)) {
            PowerManager.WakeLock wakeLockStored = mWakeLockMap.get(tag);
            if (wakeLockStored == null) {
                AppLogger.e(TAG, "Wake lock targeted for release is was not found by its tag, tag=" + tag);
            } else if (wakeLock != wakeLockStored) {
                AppLogger.e(TAG, "Wake lock targeted for release is different from the one stored, wakeLock=" + wakeLock + " , wakeLockStored=" + wakeLockStored);
                if (wakeLockStored.isHeld()) {
                    wakeLockStored.release();
                }
            }
            mWakeLockMap.remove(tag);
        }
    }

    /**
     * Releases every tracked lock and then empties the map. Locks that were replaced under the
     * same tag are not in the map and are not released here.
     */
    public void releaseAndClearAllWakeLocks() {
        for (PowerManager.WakeLock wakeLock : mWakeLockMap.values()) {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        mWakeLockMap.clear();
    }

    /**
     * Converts a Map to a Bundle. Supports only simple types (String, int, etc)
     *
     * @param map a map of key, value types to be converted to a bundle
     * @return a bundle with the entries from the map or null if the passed map was null
     */
    public static Bundle convertMapToBundle(Map<String, Object> map) {
        Bundle bundle = null;
        if (map != null) {
            bundle = new Bundle(map.size());
            Object value;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                value = entry.getValue();
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key, (Float) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Serializable) {//place at bottom if other type is also serializable
                    bundle.putSerializable(key, (Serializable) value);
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable(key, (Parcelable) value);
                }
            }
        }
        return bundle;
    }

    public static void launchHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        BaseApplication.getInstance().startActivity(intent);
    }

    public static File getTempFile(Context context, String url) throws IOException {
        File file;
        try {
            String fileName = Uri.parse(url).getLastPathSegment();
            // File.createTempFile needs a prefix of at least three characters or throws
            // IllegalArgumentException. The last path segment is null for a URL without a path, so
            // a missing or short name is led by "tmp". A null suffix makes the file end in ".tmp".
            if (fileName == null || fileName.length() < 3) {
                fileName = "tmp" + (fileName != null ? fileName : "");
            }
            file = File.createTempFile(fileName, null, context.getCacheDir());
        } catch (IOException e) {
            throw e;
        }
        return file;
    }

    public static String getUniqueDeviceId() {
        Context context = BaseApplication.getInstance();
        String result = getIMEI(context);

        // The pattern matches strings made only of zeros, including the empty string. Such an id,
        // or a missing one, falls through to the next source: IMEI, then ANDROID_ID, then the GSF
        // id.
        if (result == null || result.matches("[0]*")) {
            result = getAndroidID(context);

        }

        if (result == null || result.matches("[0]*")) {
            result = getGsfAndroidId(context);
        }
        return result;
    }

    public static void sendWhatsappMessageToV1(Context context, String recipientPhoneNumber) {
        Uri uri = Uri.parse("smsto:" + recipientPhoneNumber);
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        i.putExtra("sms_body", recipientPhoneNumber);
        i.setPackage("com.whatsapp");
        context.startActivity(i);
    }

    public static Intent sendWhatsappMessageToV2(Context context, String recipientIdentifier) {
        Intent sendIntent = new Intent("android.intent.action.MAIN");
        sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));


        // whatsapp format number
        sendIntent.putExtra("jid", recipientIdentifier.replaceFirst("\\+", "") + "@s.whatsapp.net");
        return sendIntent;
    }

    private boolean whatsappInstalledOrNot(Context context, String uri) {
        PackageManager packageManager = context.getPackageManager();
        boolean appInstalled;
        try {
            // Any installed package under this name counts. NameNotFoundException means it is
            // absent.
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    private static String getAndroidID(Context context) {
        String result = null;
        try {
            result = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return result;
    }

    private static String getIMEI(Context context) {
        String result = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            result = tm.getDeviceId();
        } catch (Exception e) {
        }
        return result;
    }

    private static String getGsfAndroidId(Context context) {
        String result = null;
        Cursor c = null;
        try {
            Uri URI = Uri.parse("content://com.google.android.gsf.gservices");
            String ID_KEY = "android_id";
            String[] params = {ID_KEY};
            c = context.getContentResolver().query(URI, null, null, params, null);

            // No cursor, no row, or fewer than two columns all mean no id is available.
            if (c == null || (!c.moveToFirst() || c.getColumnCount() < 2)) {
                result = null;
            } else {
                // The GSF value is read as a decimal long and returned in hex, e.g. "255" becomes
                // "ff". A value that doesn't parse is caught below and yields null.
                result = Long.toHexString(Long.parseLong(c.getString(1)));
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    public static String getMacAddress() {
        String result = null;
        Context context = BaseApplication.getInstance();
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wm != null && wm.getConnectionInfo() != null) {
                result = wm.getConnectionInfo().getMacAddress();
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static String getIMEIAndDeviceModel() {
        TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);

        String id = tm.getDeviceId();

        String name = Build.DEVICE;
        String model = Build.MODEL;
        // The result is "device model id". A missing device id appears as "null".
        return name + " " + model + " " + id;
    }

    public static String getOS() {
        String os_name = Build.VERSION.RELEASE;
        String os_ver = "";
        int lengthsize;
        int j;
        int count = 0;

        // Scans the leading run of digits and dots and stops at the first other character, so any
        // suffix after the version numbers is dropped. Every dot in that run is counted, including
        // a trailing one.
        for (lengthsize = 0; lengthsize < os_name.length(); lengthsize++) {
            if (os_name.charAt(lengthsize) == '.') {
                count++;
                continue;
            }
            if (!Character.isDigit(os_name.charAt(lengthsize))) {
                break;
            }
        }
        os_ver = os_name.substring(0, lengthsize);
        // Appends ".0" once for each missing dot up to four. "8.1" (one dot) becomes "A8.1.0.0.0",
        // "7.1.2" becomes "A7.1.2.0.0", and "9" becomes "A9.0.0.0.0".
        for (j = 4; j > count; j--) {
            os_ver += ".0";
        }
        return "A" + os_ver;

    }

    public static void hideSoftKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void toggleSoftKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void showSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public static void showSoftKeyboard(Context context, View view, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus selects a forced show, otherwise an implicit one.
        imm.showSoftInput(view, (hasFocus) ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftKeyboard(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public static NetworkInfo getActiveNetworkInfo() {
        // Calling this static helper triggers creation of the singleton if it doesn't exist yet.
        return getInstance().mConnectivityManager.getActiveNetworkInfo();
    }

    public static boolean isActiveNetworkIsMobile() {
        boolean isMobile = false;
        if (AndroidUtils.getActiveNetworkInfo() != null) {
            if (AndroidUtils.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
                isMobile = true;
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                if (AndroidUtils.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE_DUN
                        || AndroidUtils.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE_HIPRI
                        || AndroidUtils.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE_MMS
                        || AndroidUtils.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE_SUPL) {
                    isMobile = true;
                }
            }
        }
        return isMobile;
    }

    public static String getActiveNetworkStrType() {
        // Anything but Wi-Fi, including no active network, is reported as "MOBILE".
        String result = "MOBILE";
        NetworkInfo netInfo = getActiveNetworkInfo();
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            result = "WIFI";
        }
        return result;
    }

    private static String getPhoneTypeStr(int phoneType) {
        String result;
        switch (phoneType) {
            case TelephonyManager.PHONE_TYPE_NONE:
                result = "No Phone Radio";
                break;
            case TelephonyManager.PHONE_TYPE_GSM:
                result = "GSM";
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                result = "CDMA";
                break;
            case TelephonyManager.PHONE_TYPE_SIP:
                result = "SIP";
                break;
            default:
                result = "UNKNOWN";
        }
        return result;
    }

    private static String getSimState(int simState) {
        String result;
        switch (simState) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = "UNKNOWN";
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                result = "ABSENT";
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                result = "PIN_REQUIRED";
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                result = "PUK_REQUIRED";
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                result = "NETWORK_LOCKED";
                break;
            case TelephonyManager.SIM_STATE_READY:
                result = "READY";
                break;
            default:
                result = "UNKNOWN";//in case of future api's (and cases)
        }
        return result;
    }

    private static String getDataState(int dataState) {
        String result;
        switch (dataState) {
            case TelephonyManager.DATA_DISCONNECTED:
                result = "DISCONNECTED";
                break;
            case TelephonyManager.DATA_CONNECTING:
                result = "CONNECTING";
                break;
            case TelephonyManager.DATA_CONNECTED:
                result = "CONNECTED";
                break;
            case TelephonyManager.DATA_SUSPENDED:
                result = "SUSPENDED";
                break;
            default:
                result = "UNKNOWN";//in case of future api's (and cases)
        }
        return result;
    }

    private static String get3GNetworkTypeName(int networkType) {
        String result;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                result = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                result = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                result = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                result = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                result = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                result = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                result = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                result = "EVDO rev. 0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                result = "EVDO rev. A";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                result = "EVDO rev. B";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                result = "1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                result = "iDen";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                result = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                result = "eHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                result = "HSPA+";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                result = "UNKNOWN";//in case of future api's (and cases)
        }
        return result;
    }

    public static boolean isNetworkConnected() {
        NetworkInfo ni = getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Retrieve a color associated with a particular resource ID.
     *
     * @param c       the local context
     * @param colorId The desired resource identifier
     * @return The integer ARGB8888 color
     */
    @SuppressWarnings("deprecation")
    public static int getColor(Context c, @ColorRes int colorId) {
        return ContextCompat.getColor(c, colorId);
    }

    /**
     * Retrieve a color associated with a particular resource ID from the application resources.
     *
     * @param colorId The desired resource identifier
     * @return The integer ARGB8888 color
     */
    @SuppressWarnings("deprecation")
    public static int getColor(int colorId) {
        // From M the theme-aware overload takes a null theme. Older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getResources().getColor(colorId, null);
        } else {
            return getResources().getColor(colorId);
        }
    }

    /**
     * Return a localized string from the application's package's default string table.
     * Warning - only use for essentials as it might be prone to null pointers if the apllication object is being destroyed and recreated with a different object.
     * Else it is safe to get the string resources from the Resources object of the Activity context.
     *
     * @param resId Resource id for the string
     * @return the string data associated with the resource, stripped of styled text information.
     */
    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Return a localized formatted string from the application's package's default string table.
     *
     * @param id        Resource id for the format string
     * @param formatArg the format arguments that will be used for substitution
     * @return the formatted string data associated with the resource, stripped of styled text information.
     */
    public static String getString(int id, Object... formatArg) {
        String result = null;
        try {
            // A format failure, such as an argument mismatch, is reported and yields null rather
            // than an exception.
            result = getResources().getString(id, formatArg);
        } catch (Exception e) {
            AppLogger.getInstance().logRemoteException(
                    new Exception("Failed to retrieve string resource: " + id + ", args: " + Arrays.toString(formatArg)));
        }
        return result;
    }

    public static String[] getStringArray(@ArrayRes int id) {
        return getResources().getStringArray(id);
    }

    public static int getInteger(int id) {
        return getResources().getInteger(id);
    }

    public static boolean getBoolean(int id) {
        return getResources().getBoolean(id);
    }

    public static int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For dp=3 at density 1.5: 4.5 +
        // 0.5 = 5.0, which gives 5 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int pxToDp(int px) {
        float scale = getResources().getDisplayMetrics().density;
        // Same rounding in reverse. For px=5 at density 2: 2.5 + 0.5 = 3.0, which gives 3 dp.
        return (int) ((px / scale) + 0.5);
    }

    public static Toast showToast(Context context, Toast toast, @StringRes int textResId, Object... args) {
        // Cancelling the previous toast keeps messages from queueing up. Callers should pass back
        // the toast this method returned.
        if (toast != null) {
            toast.cancel();
        }
        String message;
        // With arguments, the formatting overload is used. It returns null and reports the failure
        // remotely instead of throwing.
        if (JavaUtils.isNotNullNotEmpty(args)) {
            message = getString(textResId, args);
        } else {
            message = getString(textResId);
        }

        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();

        return toast;
    }

    public static void showToast(final CharSequence msg, final int duration) {
        // Posted to the main handler so this can be called from any thread. The toast always
        // appears asynchronously.
        BaseApplication.getMainAppHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getInstance(), msg, duration).show();
            }
        });
    }

    public static void showToast(CharSequence msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(@StringRes int msgResId, int duration) {
        showToast(getResources().getText(msgResId), duration);
    }

    public static void showToast(@StringRes int msgResId) {
        showToast(getResources().getText(msgResId), Toast.LENGTH_SHORT);
    }

    public static void showSnackBar(final View parentView, final CharSequence msg, final CharSequence actionText,
                                    @ColorRes final int actionColorResId, final View.OnClickListener actionListener, final int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Create snackbar with an optional action
                Snackbar snackbar = Snackbar.make(parentView, msg, duration);
                snackbar.setAction(actionText, actionListener);
                // A color resource id of 0 means the action keeps its default color.
                if (actionColorResId != 0) {
                    snackbar.setActionTextColor(AndroidUtils.getColor(actionColorResId));
                }
                snackbar.show();
            }
        });
    }

    public static void showSnackBar(View parentView, @StringRes int msgResId, @StringRes int actionTextResId,
                                    @ColorRes int actionColorResId, View.OnClickListener actionListener, int duration) {
        showSnackBar(parentView, getResources().getText(msgResId), getResources().getText(actionTextResId),
                actionColorResId, actionListener, duration);
    }

    public static void showSnackBar(View parentView, @StringRes int msgResId, int duration) {
        showSnackBar(parentView, getResources().getText(msgResId), null, 0, null, duration);
    }

    /**
     * Gets the first visible content view group of {@link android.app.Activity#getWindow()}
     *
     * @param activity the activity containing the views
     * @return the first visible child view, the one that matches the screen dimensions
     */
    public static ViewGroup getVisibleViewOfActivity(Activity activity) {
        // The first child of the content frame is the activity's root layout. It is cast to
        // ViewGroup, so the root must be one.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Returns true only when storage is mounted read-write. The second runnable runs only for the
     * unmounted state. Any other state runs neither and returns false.
     */
    public static boolean performExternalStorageOperation(Runnable doIfMounted, Runnable doIfUmounted) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            if (doIfMounted != null) {
                doIfMounted.run();
            }
            return true;
        } else if (state.equals(Environment.MEDIA_UNMOUNTED)) {
            if (doIfUmounted != null) {
                doIfUmounted.run();
            }
        }
        return false;
    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /* Checks if external storage is available to at least read */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY
                .equals(state));
    }

    public static void showDebugToast(String msg) {
        showDebugToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showDebugToast(String msg, int duration) {
    }

    /**
     * Disable/enable all parents child views in a view group
     *
     * @param enable who should be disabled / enabled
     * @param vg     the parent view containing all his child views that needs to be manipulated
     */
    public static void disableEnableChildViews(boolean enable, ViewGroup vg) {
        // Recurses through nested groups. Enabling sets every descendant clickable, including
        // views that were not clickable before.
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            child.setEnabled(enable);
            child.setClickable(enable);
            if (child instanceof ViewGroup) {
                disableEnableChildViews(enable, (ViewGroup) child);
            }
        }
    }

    /**
     * Disable/enable a layout and all its child views.
     *
     * @param enable who should be disabled / enabled
     * @param vg     the parent view, the one that needs to be manipulated
     */
    public static void disableEnableLayout(boolean enable, ViewGroup vg) {
        vg.setEnabled(enable);
        vg.setClickable(enable);
        disableEnableChildViews(enable, vg);
    }

    /**
     * Set up a repeating alarm.
     *
     * @param operationIntent - the Intent that will hold the operation that will be performed by the receiving Intent Service
     * @param triggerAtMsec   - Start the alarm at this elapsed realtime (time since boot) in msec
     * @param intervalMsec    - Set the desired trigger event interval (adjustable by the system as needed) in msec.
     * @param uniqueAction    a unique action uses by the alarm, recommended to be the class name. may be null.
     * @param uniqueRequestCode - a unique identifier as the request code.
     */
    public static void setupRepeatingAlarm(Intent operationIntent, long triggerAtMsec, long intervalMsec, String uniqueAction, int uniqueRequestCode) {
        Context context = BaseApplication.getInstance();
        //alarm exists check
        boolean alarmUp = (PendingIntent.getService(context, uniqueRequestCode,
                new Intent(uniqueAction),
                PendingIntent.FLAG_NO_CREATE) != null);
        if (alarmUp) {
            showDebugToast("Alarm is already set for action: "+uniqueAction);
        }

        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(uniqueAction)) {
            operationIntent.setAction(uniqueAction);
        }
        // Scheduling again with the same request code and an equal intent (same action, data and
        // component; extras are ignored) replaces the earlier alarm. FLAG_UPDATE_CURRENT then
        // swaps in the new extras.
        PendingIntent pendingIntent = PendingIntent.getService(context, uniqueRequestCode, operationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);//if exists, current extras data will be published
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // ELAPSED_REALTIME counts from boot and does not wake the device. Intervals are inexact,
        // so the system may batch and shift deliveries.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtMsec,
                intervalMsec, pendingIntent);

        if (AppLogger.LOGGING.isLogEnabled(AppLogger.LOGGING.LOG_FLAG_GENERAL)) {
            showDebugToast("Alarm set for pendingIntent=" + pendingIntent.toString());
            AppLogger.d(TAG, "Alarm set for pendingIntent=" + pendingIntent.toString());
        }
    }

    public static void cancelAlarm(Intent operationIntent, String uniqueAction, int uniqueRequestCode) {
        if (operationIntent != null) {
            // The action must be set exactly as it was when scheduling. Cancel only matches a
            // PendingIntent with the same request code and an equal intent; extras are ignored for
            // the match.
            if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(uniqueAction)) {
                operationIntent.setAction(uniqueAction);
            }
            Context context = BaseApplication.getInstance();
            PendingIntent pendingIntent = PendingIntent.getService(context, uniqueRequestCode, operationIntent, PendingIntent.FLAG_UPDATE_CURRENT);//if exists, current extras data will be published
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

    ///////////////////////////generate ID//////////////////////////////
    /**
     * Generate a value suitable for use in {@link View#setId(int)}.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int generateViewId() {
        // Pre-17 path with a compare-and-set loop. Each caller gets a distinct value even under
        // contention, and the value returned is the one before the increment. Starting at 1, calls
        // return 1, 2, 3 and so on. After 0x00FFFFFF is returned, the counter restarts at 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            for (;;) {
                final int result = sNextGeneratedId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }

    /**
     * Starts at 1 so the first generated id is never 0.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    ///////////////////////////generate ID//////////////////////////////

    public static void openUrl(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static void openEmail(Context context, String email, String subject, String body, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.setType("message/rfc822");
        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Return a string representing the date in the specified format.
     *
     * @param date    date to be formatted
     * @param pattern the format pattern to use
     * @return formatted date
     * @see android.text.format.DateFormat#format(CharSequence, Date)
     */
    public static String formatDate(Date date, String pattern) {
        return (String) DateFormat.format(pattern, date);
    }

    public static String parseOnlyDate(@NonNull String stringDate) {
        String pattern = "dd-MM-yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // Parsing reads from the start of the string and ignores anything after the date part. The
        // date is then re-formatted as day-month-year, so any time-of-day portion is dropped.
        // Returns null when the date part does not parse.
        Date date = parseDate(stringDate, pattern);
        if(date == null){
            return null;
        }else {
            return simpleDateFormat.format(date);
        }
    }

    public static Date parseDate(@NonNull String stringDate) {
        return parseDate(stringDate, "dd-MM-yyyy HH:mm:ss");
    }

    /**
     * Parse string to create date object using the given format.
     *
     * @param stringDate string date to be parsed
     * @param pattern    the date format pattern
     * @return parsed date, or null if parsing failed
     */
    private static @Nullable
    Date parseDate(@NonNull String stringDate, @NonNull String pattern) {
        // Uses the default locale and lenient parsing, so out-of-range fields roll over instead of
        // failing.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = simpleDateFormat.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static int getAppVersionCode() {
        int result;
        try {
            Context context = BaseApplication.getInstance();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.getInstance().logRemoteException(e);
            // -1 signals that the package info could not be read.
            result = -1;
        }
        return result;
    }

    @StringDef({DEVICE_DENSITY_LDPI, DEVICE_DENSITY_MDPI, DEVICE_DENSITY_HDPI, DEVICE_DENSITY_XHDPI, DEVICE_DENSITY_XXHDPI, DEVICE_DENSITY_XXXHDPI})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceDensity {
    }

    public static final String DEVICE_DENSITY_LDPI = "ldpi";
    public static final String DEVICE_DENSITY_MDPI = "mdpi";
    public static final String DEVICE_DENSITY_HDPI = "hdpi";
    public static final String DEVICE_DENSITY_XHDPI = "xhdpi";
    public static final String DEVICE_DENSITY_XXHDPI = "xxhdpi";
    public static final String DEVICE_DENSITY_XXXHDPI = "xxxhdpi";

    public static String getDeviceDensityName() {
        float density = AndroidUtils.getResources().getDisplayMetrics().density;
        // Buckets use lower bounds. Density 2.625 maps to "xhdpi", 3.5 to "xxhdpi", and anything
        // below 1.0 (e.g. 0.75) to "ldpi".
        return (density >= 4.0) ? DEVICE_DENSITY_XXXHDPI : (density >= 3.0) ? DEVICE_DENSITY_XXHDPI : (density >= 2.0) ? DEVICE_DENSITY_XHDPI : (density >= 1.5) ? DEVICE_DENSITY_HDPI : (density >= 1.0) ? DEVICE_DENSITY_MDPI : DEVICE_DENSITY_LDPI;
    }

    public static Resources getResources() {
        return BaseApplication.getInstance().getResources();
    }

    public static int[] getDrawableWidthAndHeight(@DrawableRes int resId) {
        // Drawables other than bitmaps and nine-patches report {0, 0}.
        int width = 0, height = 0;
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), resId, null);
        if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bd = (BitmapDrawable) drawable;
            width = bd.getIntrinsicWidth();
            height = bd.getIntrinsicHeight();
        } else if (drawable instanceof NinePatchDrawable) {
            final NinePatchDrawable npd = (NinePatchDrawable) drawable;
            width = npd.getIntrinsicWidth();
            height = npd.getIntrinsicHeight();
        }
        return new int[]{width, height};
    }

    public static void addStrikeThrough(TextView textView) {
        int paintFlags = textView.getPaintFlags();
        // OR sets only the strike-through bit and keeps the other paint flags.
        textView.setPaintFlags(paintFlags | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void removeStrikeThrough(TextView textView) {
        int paintFlags = textView.getPaintFlags();
        // AND with the complement clears only the strike-through bit.
        textView.setPaintFlags(paintFlags & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void fixPasswordEditTextToSupportRTL(final EditText passwordEditText) {
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before the change is applied. Replacing everything from position 0 with
                // nothing, as when the field is cleared, returns to inherited direction. Typing
                // the first character (start 0, after 1) switches to left to right.
                if (start == 0 && after == 0 && count == s.length()) {
                    //the field is empty, so it follows the parent's direction
                    passwordEditText.setLayoutDirection(View.LAYOUT_DIRECTION_INHERIT);
                    passwordEditText.setTextDirection(View.TEXT_DIRECTION_INHERIT);
                } else {
                    //text has been entered, keep it left to right
                    passwordEditText.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    passwordEditText.setTextDirection(View.TEXT_DIRECTION_LTR);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public static void runOnUiThread(Runnable action) {
        // On the main thread the action runs synchronously before this method returns. From any
        // other thread it is posted and runs later, so the order relative to the caller's next
        // lines differs between the two cases.
        if (isMainThread()) {
            action.run();
        } else {
            BaseApplication.getMainAppHandler().post(action);
        }
    }

    public static void runOnBackgroundThread(Runnable action) {
        // When called off the main thread, the action runs inline and blocks the caller. Only
        // calls from the main thread are handed to the shared AsyncTask pool.
        if (!isMainThread()) {
            action.run();
        } else {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(action);
        }
    }

    public static boolean isMainThread() {
        // The main thread is taken to be the looper thread of the application's main handler.
        return BaseApplication.getMainAppHandler().getLooper().getThread() == Thread.currentThread();
    }

    public static void notifyDataSetChangedOnUIThread(final BaseAdapter adapter) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        };
        runOnUiThread(run);
    }


    public static void setStrictMode() {
    }

    /**
     * @return Calculated ActionBar height for current transformation, return 0 if fails.
     */
    public static int getActionBarHeight() {
        int actionBarHeight = 0;
        final TypedValue tv = new TypedValue();
        // If the theme does not define actionBarSize, the height stays 0.
        if (BaseApplication.getInstance().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        // Logged on every call.
        AppLogger.d(TAG, "SetDialogPosition: actionBarHeight: " + actionBarHeight);
        return actionBarHeight;
    }

    /**
     * @param activityContext - the context that has a window containing the status bar
     * @return Calculated StatusBar height for current transformation, return 0 if fails.
     */
    public static int getStatusBarHeight(Activity activityContext) {
        Rect rectangle = new Rect();
        Window window = activityContext.getWindow();
        int statusBarHeight = 0;
        if (window != null) {
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            // The top of the window's visible frame is taken as the status bar height.
            statusBarHeight = rectangle.top;
        }
        return statusBarHeight;
    }

    /**
     * @param activityContext - the context that has a window containing the titlebar
     * @return Calculated TitleBar height for current transformation, return 0 if fails.
     */
    public static int getTitleBarHeight(Activity activityContext) {
        Window window = activityContext.getWindow();
        int titleBarHeight = 0;
        if (window != null) {
            int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
            // Title bar height is the content view's top minus the status bar height. When there
            // is no title bar this is 0.
            titleBarHeight = contentViewTop - getStatusBarHeight(activityContext);
        }
        return titleBarHeight;
    }

    /**
     * @return Calculated NavigationBar height for current transformation, return 0 if fails.
     */
    public static int getNavigationBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Looks up the framework's own dimension. Devices that don't define it give 0.
        return (resourceId > 0) ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int getRecommendedDrawerWidth() {
        int recommendedWidth = AndroidUtils.getActionBarHeight();
        // calculate the proper width
        return Math.min(BaseApplication.getInstance().getScreenWidth() - recommendedWidth, recommendedWidth * 5);
    }

    /**
     * Hide the device's keyboard if it is visible for the current focused view's associated window.
     *
     * @param window the source window from where to close the keyboard
     */
    public static void hideKeyboard(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Hides the keyboard if it is already open
     *
     * @param activity - the activity showing the keyboard
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Get the language code
     * Use ISO 639-1 two-letter codes.
     * NOTE: don't use locale.getLocale().equals("he"),
     * because for Java, Hebrew is "iw", while on Android both are valid
     *
     * @return Java’s current “Locale” for this instance of the Java Virtual Machine.
     */
    public static String getDefaultLocaleLang() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Clone the contents of one intent onto the other.
     * Clones extras and the data URI.
     * DOES NOT clone intents categories, action, component and flags
     *
     * @param source Intent to clone from
     * @param dest   Intent to clone to
     */
    public static void cloneIntentTo(Intent source, Intent dest) {
        // Extras are merged into dest, overwriting keys present in both. Dest's data is replaced
        // only when source has one.
        if (source != null && dest != null) {
            Bundle data = source.getExtras();
            Uri dataUri = source.getData();

            if (data != null) {
                // The bundle from getExtras() is added to dest key by key.
                dest.putExtras(data);
            }

            if (dataUri != null) {
                dest.setData(dataUri);
            }
        }
    }

    /**
     * Method checks if intent can be fulfilled by an installed application.
     *
     * @param aContext to check installed applications
     * @param aIntent  in question
     * @return true if there is application that can fulfill the request
     */
    public static boolean canIntentBeHandled(final Context aContext, final Intent aIntent) {
        boolean canBeHandled = false;
        final PackageManager packageManager = aContext.getPackageManager();
        // resolveActivity returns null when no installed activity matches the intent.
        if (aIntent.resolveActivity(packageManager) != null) {
            canBeHandled = true;
        }
        return canBeHandled;
    }

    public static void startDefaultContentChooserForAllContentTypes(Activity aActivity) {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The result comes back to the activity with request code 1.
        aActivity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }

    public static Fragment findFragmentByPositionInFragmentPagerAdapter(FragmentManager fragmentManager, FragmentPagerAdapter fragmentPagerAdapter, ViewPager viewPager, int position) {
        // Builds the tag FragmentPagerAdapter gives its fragments: "android:switcher:" +
        // viewPagerId + ":" + itemId. The result is null if the fragment for that position has not
        // been instantiated yet.
        return fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + fragmentPagerAdapter.getItemId(position));
    }

    public static boolean isNumeric(CharSequence cs) {
        // Null and empty input are not numeric.
        if (isEmpty(cs)) {
            return false;
        }
        final int sz = cs.length();
        for (int i = 0; i < sz; i++) {
            // Only digit characters pass, so signs, decimal points and spaces make the result
            // false. Character.isDigit also accepts non-ASCII digits.
            if (Character.isDigit(cs.charAt(i)) == false) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static long getVideoIdFromMediaStore(String url) {
        long id = 0;
        ContentResolver cr = BaseApplication.getInstance().getContentResolver();

        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Video.Media.DATA;
        String[] selectionArgs = {url}; // Or other search pattern
        String[] projection = {MediaStore.Video.Media._ID};
        String sortOrder = MediaStore.Video.Media.TITLE + " ASC";

        Cursor cursor = null;
        try {
            cursor = cr.query(uri, projection, selection + "=?", selectionArgs, sortOrder);
            if (cursor != null) {
                // With several matching rows, the id of the last row in title order wins. With
                // none, the result stays 0.
                while (cursor.moveToNext()) {
                    int idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    id = Long.parseLong(cursor.getString(idIndex));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    public static long getFirstTimeStampOfCurrentMonth(int month, int year) {
        Calendar cal = Calendar.getInstance();
        // The month is zero-based (0 = January) and the day is the first day of the month at
        // 00:00:00.000. set(...) leaves MILLISECOND untouched, so it is cleared on its own.
        cal.set(year, month, cal.getActualMinimum(Calendar.DAY_OF_MONTH), 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static long getLastTimeStampOfCurrentMonth(int month, int year) {//in fact is the last second of the previous month
        Calendar cal = Calendar.getInstance();
        // Day 0 is resolved by the lenient Calendar as the last day of the previous month. For
        // month=2 (March) this gives the last day of February at 23:59:59.000. Milliseconds are
        // not reset by set(...), so they are cleared on their own.
        cal.set(year, month, cal.getActualMinimum(Calendar.DAY_OF_MONTH) - 1, 23, 59, 59);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static Drawable getDrawable(Context c, @DrawableRes int resId) {
        return ContextCompat.getDrawable(c, resId);
    }

    public static float getDimension(@DimenRes int id) {
        return getResources().getDimension(id);
    }

    public static String getMimeType(Uri uri) {
        String mimeType;
        // The uri must carry a scheme, since getScheme() is dereferenced directly. Content uris
        // ask the resolver for the type. All others map the lowercased file extension, and give
        // null when the extension is unknown.
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = BaseApplication.getInstance().getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }

    public static boolean isDirectoryValid(File dirFile) {
        if (dirFile != null) {
            if (dirFile.exists() && dirFile.isDirectory()) {
                return dirFile.canWrite();
            } else {
                // mkdir creates only the last path component, so it returns false when a parent is
                // missing. A path that exists as a regular file also ends up here and returns
                // false.
                return dirFile.mkdir();
            }
        } else {
            return false;
        }
    }
}
