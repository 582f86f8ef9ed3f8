/*
 * Sets up the process when the app starts. The order is Firebase, Crashlytics through Fabric, the
 * static instance and main Handler, the contacts library, the DBFlow database, then Glide's memory
 * category. MultiDex is installed in attachBaseContext, which runs before onCreate. Screen size is
 * measured lazily and cached in public fields. A database upgrade sets a session preference flag
 * for later code to read.
 */
package com.talnevel.direcrtlymsg.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.crashlytics.android.Crashlytics;
import com.talnevel.direcrtlymsg.base.database.AppDatabase;
import com.talnevel.direcrtlymsg.base.utilities.AppLogger;
import com.talnevel.direcrtlymsg.base.utilities.Constant;
import com.talnevel.direcrtlymsg.base.utilities.storage.LocalStorage;
import com.github.tamir7.contacts.Contacts;
import com.google.firebase.FirebaseApp;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import io.fabric.sdk.android.Fabric;

public class BaseApplication extends Application {
    private final static String TAG="BaseApplication";
    /**
     * Assigned only in onCreate, so getInstance returns null if called before that.
     */
    private static BaseApplication sInstance;
    /**
     * Built in onCreate on the main thread with no looper argument, so posted work runs on the
     * main looper.
     */
    private static Handler sMainAppHandler;
    /**
     * Zero means not yet measured, and the getters measure on first use.
     */
    public int mScreenWidth = 0;
    public int mScreenHeight = 0;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public static Handler getMainAppHandler() {
        return sMainAppHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        Crashlytics crashlytics = new Crashlytics.Builder()
                .disabled(false)
                .build();
        Fabric.with(this, crashlytics);
        // The application context is this Application object, so the cast gives the running
        // instance.
        sInstance = (BaseApplication) getApplicationContext();
        sMainAppHandler = new Handler();
        initStetho(this);
        Contacts.initialize(this);
        initDB();
        initGlide();
    }

    private void initDB() {
        FlowConfig.Builder builder = new FlowConfig.Builder(this);
        DatabaseConfig databaseConfig = new DatabaseConfig.Builder(AppDatabase.class)
                .helperListener(new DatabaseHelperListener() {
                    @Override
                    public void onOpen(@NonNull DatabaseWrapper databaseWrapper) {
                        AppLogger.d("devlog", "BaseApplication - onOpen() called with: database = [" + databaseWrapper + "]");

                    }

                    @Override
                    public void onCreate(@NonNull DatabaseWrapper databaseWrapper) {
                        AppLogger.d("devlog", "BaseApplication - onCreate() called with: database = [" + databaseWrapper + "]");
                    }

                    @Override
                    public void onUpgrade(@NonNull DatabaseWrapper databaseWrapper, int oldVersion, int newVersion) {
                        // Marks in session preferences that the schema was upgraded, so code
                        // elsewhere can react on its next check.
                        LocalStorage.getInstance().putBooleanToPref(Constant.Prefs.SP_INITILZATION_DB, true, Constant.Prefs.SP_SESSION);
                    }

                    @Override
                    public void onDowngrade(@NonNull DatabaseWrapper databaseWrapper, int oldVersion, int newVersion) {

                    }
                }).build();
        builder.addDatabaseConfig(databaseConfig);

        FlowManager.init(builder.build());

        // Verbose is the lowest level, so all DBFlow log output is printed.
        FlowLog.setMinimumLoggingLevel(FlowLog.Level.V);
    }

    private void initGlide() {
        // NORMAL keeps Glide's default cache sizes, with no multiplier applied.
        Glide.get(this).setMemoryCategory(MemoryCategory.NORMAL);
    }

    private static void initStetho(Context applicationContext) {
    }

    @Override
    public void onTerminate() {
        // Releases DBFlow's database resources before the base class finishes terminating.
        FlowManager.destroy();
        super.onTerminate();
    }

    /**
     * Fills width and height together from one read of the default display's metrics.
     */
    private void setScreenSize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        mScreenHeight = displaymetrics.heightPixels;
        mScreenWidth = displaymetrics.widthPixels;
    }

    public int getScreenWidth() {
        // Because setScreenSize sets both fields, a later getScreenHeight call reuses the same
        // measurement.
        if (mScreenWidth == 0)
            setScreenSize();
        return mScreenWidth;
    }

    public int getScreenHeight() {
        if (mScreenHeight == 0)
            setScreenSize();
        return mScreenHeight;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimen by name. An id of 0 means it was not found, and the method
        // then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before onCreate runs, so classes stored in them are
        // available from then on.
        MultiDex.install(this);
    }
}
