/*
 * Holds the database's name and version, plus a migration that inserts one Tab named from the
 * general string resource.
 */
package com.talnevel.direcrtlymsg.base.database;

import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.base.database.models.Tab;
import com.talnevel.direcrtlymsg.base.utilities.AndroidUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AppDatabase {
    public static final String NAME = "AppDatabase";
    public static final int VERSION = 1;

    public static class Migration1 extends BaseMigration {

        @Override
        public void migrate(DatabaseWrapper database) {
            // Inserts through the wrapper passed to the migration, using the Tab model adapter,
            // rather than opening the database through FlowManager.
            ModelAdapter<Tab> adapter = FlowManager.getModelAdapter(Tab.class);
            Tab generalTab = new Tab();
            generalTab.setName(AndroidUtils.getString(R.string.general));
            adapter.insert(generalTab, database);
        }
    }
}
