package com.talnevel.direcrtlymsg.base.database.models;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One row of the tabs table (see Tab_Table). A tab's contacts point at its id, and deleting the
 * tab deletes them.
 */
public class Tab extends BaseModel {

    /**
     * Assigned by SQLite on insert; 0 until then.
     */
    int id;

    String name;

    /**
     * Tabs are listed by this value, largest first.
     */
    long order;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    /**
     * Tabs are equal when their ids are, so a contact's tab loaded from the table (which holds
     * only the id) equals the full tab.
     */
    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Tab && ((Tab) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
