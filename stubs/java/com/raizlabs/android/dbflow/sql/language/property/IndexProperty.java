package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Stand-in for DBFlow 4's IndexProperty: describes an index of a table. The stand-in only keeps
 * the description; it creates no index.
 */
public class IndexProperty<T> {

    private final String mIndexName;
    private final boolean mUnique;
    private final Class<T> mTable;
    private final IProperty[] mProperties;

    public IndexProperty(String indexName, boolean unique, Class<T> table, IProperty... properties) {
        mIndexName = indexName;
        mUnique = unique;
        mTable = table;
        mProperties = properties;
    }
}
