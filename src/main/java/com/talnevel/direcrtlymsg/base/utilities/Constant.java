/*
 * Holds the SharedPreferences store names and key strings used across the app, plus the file mode
 * for opening those stores.
 */
package com.talnevel.direcrtlymsg.base.utilities;

import android.content.Context;

public class Constant {
    /**
     * The Prefs contains Keys for all sort of preference data within SharedPrefrence.
     */
    public static final class Prefs {
        /*
        Naming Scheme:
        SP_STORE_NAME_KEY
        SP_TIMESTAMP_KEY
         */
        /*Default Store*/
        public static final String SP_DEFAULT = "sp_infi_prefs";
        /**
         * SP_DEFAULT, SP_MERGE and SP_SESSION name the stores themselves. The constants after them
         * are keys inside those stores.
         */
        public static final String SP_MERGE = "sp_merge_service";
        public static final String SP_SESSION = "sp_session";
        public static final String SP_SESSION_COUNTRY_CODE = "sp_country_code";
        public static final String SP_SESSION_LAST_PHONE_NUMBER = "sp_last_phone_number";
        public static final String SP_SESSION_DEVICE_LOCALE = "sp_device_locale";
        public static final String SP_SESSION_DEVICE_LOCALE_VALUE = "sp_device_locale_value";
        /**
         * These string values are what is actually stored on the device. Changing one means data
         * saved under the old key is no longer found.
         */
        public static final String SP_MERGE_ID_OF_LAST_CONTACT_ANALYZED = "id_of_last_contact_analyzed";
        public static final String SP_MERGE_TIMESTAMP_OF_LAST_PHONE_ANALYZED = "timestamp_of_last_phone_analyze";
        public static final String SP_INITILZATION_DB = "initilzation_db";
        public static final String SP_UPGRADE_BUILD_NUMBER = "sp_upgrade";
        public static final String SP_APP_VERSION_CODE = "app_version_code";
        public static final String SP_KEY_FORCE_UPGRADE = "force_upgrade";
        public static final String SP_KEY_FCM_TOKEN = "fcmToken";
        /**
         * MODE_PRIVATE limits the preference files to this app, meaning processes sharing its user
         * ID.
         */
        public static final int SP_MODE = Context.MODE_PRIVATE;
    }
}
