/*
 * Adapts the Tab model to the `tabs` SQLite table for DBFlow, with columns id, name and order.
 * Writes go through bindToInsertValues/bindToContentValues or the bind*Statement methods, and each
 * fills the placeholders of the SQL string returned by the matching get*Query method in the same
 * order. Reads go through loadFromCursor. The existence check and the update and delete lookups
 * all match on id alone, which the database assigns through AUTOINCREMENT.
 */
package com.talnevel.direcrtlymsg.base.database.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Tab_Table extends ModelAdapter<Tab> {
    // region Variables
    public static final Property<Integer> id = new Property<>(Tab.class, "id");
    public static final Property<String> name = new Property<>(Tab.class, "name");
    public static final Property<Long> order = new Property<>(Tab.class, "order");
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, order};

    /**
     * Non-unique index named tabsorder on the order column. It lets queries that sort or filter
     * tabs by order use the index.
     */
    public static final IndexProperty<Tab> index_tabsorder = new IndexProperty<>("tabsorder", false, Tab.class, order);

    // endregion
    // region Constructors
    public Tab_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    // endregion
    // region Overridden
    @Override
    public final Class<Tab> getModelClass() {
        return Tab.class;
    }

    @Override
    public final String getTableName() {
        return "`tabs`";
    }

    @Override
    public final Tab newInstance() {
        return new Tab();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either "name" or "`name`", because both reach the switch
        // as "`name`". Any column not in this table throws instead of returning null.
        final String column = QueryBuilder.quoteIfNeeded(columnName);
        Property result;
        switch (column) {
            case "`id`":
                result = id;
                break;
            case "`name`":
                result = Tab_Table.name;
                break;
            case "`order`":
                result = Tab_Table.order;
                break;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        return result;
    }

    @Override
    public final void updateAutoIncrement(Tab model, Number id) {
        // The generated row id arrives as a Number and is narrowed to int to fit the model field.
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(Tab model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Returned unquoted, unlike the backtick-quoted names used in the SQL strings.
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Tab model) {
        // The id is left out so that an insert lets SQLite pick the next AUTOINCREMENT value.
        values.put("`name`", model.name);
        values.put("`order`", model.order);
    }

    @Override
    public final void bindToContentValues(ContentValues values, Tab model) {
        values.put("`id`", model.id);
        // Adds the id first and then reuses the insert binding, so both paths write name and order
        // the same way.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Tab model, int start) {
        // The start offset shifts the positions. With start 0, name and order fill placeholders 1
        // and 2 of getInsertStatementQuery. bindToStatement passes 1, so they land on 2 and 3
        // after id at 1, as getCompiledStatementQuery expects.
        statement.bindStringOrNull(1 + start, model.name);
        statement.bindLong(2 + start, model.order);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Tab model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Tab model) {
        // Placeholders 1 to 3 are the SET values and 4 is the WHERE id, so the id is bound twice.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.name);
        statement.bindLong(3, model.order);
        statement.bindLong(4, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Tab model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `tabs`(`name`,`order`) VALUES (?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `tabs`(`id`,`name`,`order`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `tabs` SET `id`=?,`name`=?,`order`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `tabs` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // ON CONFLICT IGNORE on the primary key means inserting a row whose id already exists is
        // skipped rather than raising a constraint error.
        return "CREATE TABLE IF NOT EXISTS `tabs`(`id` INTEGER PRIMARY KEY ON CONFLICT IGNORE AUTOINCREMENT, `name` TEXT, `order` INTEGER)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Tab model) {
        // The OrDefault getters look each column up by name, so the cursor's column order does not
        // matter.
        model.id = cursor.getIntOrDefault("id");
        model.name = cursor.getStringOrDefault("name");
        model.order = cursor.getLongOrDefault("order");
    }

    @Override
    public final boolean exists(Tab model, DatabaseWrapper wrapper) {
        // An id of 0 or less marks a model that was never inserted, so the count query is skipped
        // and false is returned.
        return model.id > 0 && SQLite.selectCountOf()
                .from(Tab.class)
                .where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Tab model) {
        final OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    // endregion
}
