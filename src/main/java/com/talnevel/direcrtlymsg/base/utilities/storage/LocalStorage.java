/*
 * Keeps app settings in Android SharedPreferences behind one lazily created instance. The methods
 * without spName read and write one default file through a cached SharedPreferences and a shared
 * editor. The overloads that take spName open the named file on every call. Every write ends with
 * apply(), so the change is visible in memory at once and is written to disk asynchronously. Reads
 * fall back to a default when the key is absent: either the caller's value or a fixed 0, 0L, false
 * or null. All files are opened with MODE_PRIVATE.
 */
package com.talnevel.direcrtlymsg.base.utilities.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.talnevel.direcrtlymsg.base.BaseApplication;
import com.talnevel.direcrtlymsg.base.utilities.Constant;

import java.util.Set;

public class LocalStorage {
    public static final String TAG = "LocalStorage";

    /**
     * Taken from BaseApplication.getInstance() and held for the singleton's lifetime; used to open
     * every named file.
     */
    private final Context mContext;
    private final SharedPreferences mDefaultSP;
    /**
     * One editor is reused for every default-file write. Each put is followed at once by apply(),
     * so no change stays pending between calls.
     */
    private final SharedPreferences.Editor mDefaultEditor;

    private static String sDirPath;

    /**
     * Private so that the only instance is the one built by LocalStorageHolder. It opens the
     * default file named by Constant.Prefs.SP_DEFAULT.
     */
    private LocalStorage() {
        this.mContext = BaseApplication.getInstance();
        this.mDefaultSP = mContext.getSharedPreferences(Constant.Prefs.SP_DEFAULT, Context.MODE_PRIVATE);
        this.mDefaultEditor = mDefaultSP.edit();
    }

    /**
     * The JVM initializes the holder class on first access, so the instance is built lazily on the
     * first call and only once, with no explicit locking.
     */
    public static LocalStorage getInstance() {
        return LocalStorageHolder.INSTANCE;
    }

    /*********** Start Default Pref ******************/


    public void putIntToPref(String key, int value) {
        mDefaultEditor.putInt(key, value);
        mDefaultEditor.apply();
    }

    public int getIntFromPref(String key) {
        // A missing key returns 0, so a stored 0 and an absent key look the same; the overload
        // with defValue can tell them apart.
        return mDefaultSP.getInt(key, 0);
    }

    /**
     * As with every SharedPreferences getter, reading a key that was stored under another type
     * throws ClassCastException instead of returning the default.
     */
    public int getIntFromPref(String key, int defValue) {
        return mDefaultSP.getInt(key, defValue);
    }

    public void putStringToPref(String key, String value) {
        mDefaultEditor.putString(key, value);
        mDefaultEditor.apply();
    }

    public String getStringFromPref(String key) {
        // Returns null when the key is absent.
        return mDefaultSP.getString(key, null);
    }

    public void putBooleanToPref(String key, boolean value) {
        mDefaultEditor.putBoolean(key, value);
        mDefaultEditor.apply();
    }

    public boolean getBooleanFromPref(String key) {
        return mDefaultSP.getBoolean(key, false);
    }

    public boolean getBooleanFromPref(String key, boolean defValue) {
        return mDefaultSP.getBoolean(key, defValue);
    }

    /**
     * Removes the key only from the default file; named files use removeKeyFromPref.
     */
    public void removeFromPref(String key) {
        mDefaultEditor.remove(key);
        mDefaultEditor.apply();
    }


      /*********** End Default Pref ******************/

    /************** Start Custom Pref ****************/

    public void putStringToPref(String key, String value, String spName) {
        // The file is looked up by name on each call. Passing the same name as
        // Constant.Prefs.SP_DEFAULT reaches the same file that the default methods use.
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getStringFromPref(String key, String spName) {
        // Delegates with a null default, so an absent key yields null.
        return getStringFromPref(key, spName, null);
    }

    public String getStringFromPref(String key, String spName, String defValue) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public void putFloatToPref(String key, float value, String spName) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public float getFloatFromPref(String key, String spName, float defValue) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getFloat(key, defValue);
    }

    public void putLongToPref(String key, long value, String spName) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putLongToPref(String key, long value) {
        // Goes to the default file through the shared editor, like the other default-file writes.
        mDefaultEditor.putLong(key, value);
        mDefaultEditor.apply();
    }

    public long getLongFromPref(String key) {
        return mDefaultSP.getLong(key, 0L);
    }

    public long getLongFromPref(String key, long defValue) {
        return mDefaultSP.getLong(key, defValue);
    }

    public long getLongFromPref(String key, String spName, long defValue) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }

    public void putIntToPref(String key, int value, String spName) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getIntFromPref(String key, String spName, int defValue) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public void putBooleanToPref(String key, boolean value, String spName) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBooleanFromPref(String key, String spName) {
        // Absent keys read as false.
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public boolean getBooleanFromPref(String key, String spName, boolean defValue) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public void putStringSetToPref(String key, Set<String> set, String spName) {
        mContext.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putStringSet(key, set).apply();
    }

    public Set<String> getStringSetFromPref(String key, String spName) {
        // Returns null when the key is absent, not an empty set.
        return mContext.getSharedPreferences(spName, Context.MODE_PRIVATE).getStringSet(key, null);
    }

    public void removeKeyFromPref(String key, String spName) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    public void removeAllPref(String spName) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the named file in one commit.
        editor.clear();
        editor.apply();
    }

    /************** End Custom Pref ****************/

    private static class LocalStorageHolder {

        /**
         * The static field keeps an object that holds a Context for the life of the process, which
         * lint would otherwise flag.
         */
        @SuppressLint("StaticFieldLeak")
        static final LocalStorage INSTANCE = new LocalStorage();
    }

}
