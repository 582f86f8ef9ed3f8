/*
 * DbFlow model adapter that maps Contact objects to the contacts table. It defines the column
 * properties and the create, insert, update and delete SQL, binds Contact fields into statements,
 * and reads them back from cursors. The binders follow the column order of those SQL strings, and
 * tabId is stored as the referenced Tab's id. The primary key is the pair of full phone number and
 * tab id. getPrimaryConditionClause, exists and the update and delete statements all filter on
 * that pair.
 */
package com.talnevel.direcrtlymsg.base.database.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.IConditional;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Contact_Table extends ModelAdapter<Contact> {
  /**
   * Primary Key
   */
  public static final Property<String> fullPhoneNumber = new Property<String>(Contact.class, "fullPhoneNumber");

  /**
   * Primary Key
   */
  public static final Property<Integer> tabId = new Property<Integer>(Contact.class, "tabId");

  public static final Property<String> cleanedNumber = new Property<String>(Contact.class, "cleanedNumber");

  public static final Property<Long> relatedId = new Property<Long>(Contact.class, "relatedId");

  public static final Property<String> countryCode = new Property<String>(Contact.class, "countryCode");

  public static final Property<String> countryCodeName = new Property<String>(Contact.class, "countryCodeName");

  public static final Property<String> picture = new Property<String>(Contact.class, "picture");

  public static final Property<String> name = new Property<String>(Contact.class, "name");

  public static final Property<Long> createdTime = new Property<Long>(Contact.class, "createdTime");

  public static final Property<Long> updateTime = new Property<Long>(Contact.class, "updateTime");

  /**
   * Same order as the insert column list and bind indexes 1 to 10, from fullPhoneNumber to
   * updateTime.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{fullPhoneNumber,tabId,cleanedNumber,relatedId,countryCode,countryCodeName,picture,name,createdTime,updateTime};

  public Contact_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Contact> getModelClass() {
    return Contact.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted so SQL always treats the name as an identifier.
    return "`contacts`";
  }

  @Override
  public final Contact newInstance() {
    return new Contact();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Adds backticks when missing, so both name and `name` reach the case for name. Any column not
    // listed throws instead of returning null.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`fullPhoneNumber`": {
        return fullPhoneNumber;
      }
      case "`tabId`": {
        return tabId;
      }
      case "`cleanedNumber`": {
        return cleanedNumber;
      }
      case "`relatedId`": {
        return relatedId;
      }
      case "`countryCode`": {
        return countryCode;
      }
      case "`countryCodeName`": {
        return countryCodeName;
      }
      case "`picture`": {
        return picture;
      }
      case "`name`": {
        return name;
      }
      case "`createdTime`": {
        return createdTime;
      }
      case "`updateTime`": {
        return updateTime;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Contact model) {
    values.put("`fullPhoneNumber`", model.fullPhoneNumber);
    // A missing tab becomes SQL NULL; otherwise only the Tab's id is written, not the Tab itself.
    if (model.tabId != null) {
      values.put("`tabId`", model.tabId.id);
    } else {
      values.putNull("`tabId`");
    }
    values.put("`cleanedNumber`", model.cleanedNumber);
    values.put("`relatedId`", model.relatedId);
    values.put("`countryCode`", model.countryCode);
    values.put("`countryCodeName`", model.countryCodeName);
    values.put("`picture`", model.picture);
    values.put("`name`", model.name);
    values.put("`createdTime`", model.createdTime);
    values.put("`updateTime`", model.updateTime);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Contact model,
      int start) {
    // Indexes are 1-based plus start. With start 0, fullPhoneNumber binds to 1 and updateTime to
    // 10, matching the ten placeholders of getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.fullPhoneNumber);
    if (model.tabId != null) {
      statement.bindLong(2 + start, model.tabId.id);
    } else {
      statement.bindNull(2 + start);
    }
    statement.bindStringOrNull(3 + start, model.cleanedNumber);
    statement.bindNumberOrNull(4 + start, model.relatedId);
    statement.bindStringOrNull(5 + start, model.countryCode);
    statement.bindStringOrNull(6 + start, model.countryCodeName);
    statement.bindStringOrNull(7 + start, model.picture);
    statement.bindStringOrNull(8 + start, model.name);
    statement.bindLong(9 + start, model.createdTime);
    statement.bindLong(10 + start, model.updateTime);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Contact model) {
    // Indexes 1 to 10 fill the SET list of getUpdateStatementQuery in column order.
    statement.bindStringOrNull(1, model.fullPhoneNumber);
    if (model.tabId != null) {
      statement.bindLong(2, model.tabId.id);
    } else {
      statement.bindNull(2);
    }
    statement.bindStringOrNull(3, model.cleanedNumber);
    statement.bindNumberOrNull(4, model.relatedId);
    statement.bindStringOrNull(5, model.countryCode);
    statement.bindStringOrNull(6, model.countryCodeName);
    statement.bindStringOrNull(7, model.picture);
    statement.bindStringOrNull(8, model.name);
    statement.bindLong(9, model.createdTime);
    statement.bindLong(10, model.updateTime);
    // Indexes 11 and 12 bind the WHERE key from the same model's current values. So after changing
    // fullPhoneNumber or tabId on a model, an update looks for a row under the new key, not the
    // one it was loaded from.
    statement.bindStringOrNull(11, model.fullPhoneNumber);
    if (model.tabId != null) {
      statement.bindLong(12, model.tabId.id);
    } else {
      statement.bindNull(12);
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Contact model) {
    // Fills the two key placeholders of getDeleteStatementQuery, number first and tab id second.
    statement.bindStringOrNull(1, model.fullPhoneNumber);
    if (model.tabId != null) {
      statement.bindLong(2, model.tabId.id);
    } else {
      statement.bindNull(2);
    }
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `contacts`(`fullPhoneNumber`,`tabId`,`cleanedNumber`,`relatedId`,`countryCode`,`countryCodeName`,`picture`,`name`,`createdTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Sets every column, key columns included, then matches the row on the number and tab pair.
    return "UPDATE `contacts` SET `fullPhoneNumber`=?,`tabId`=?,`cleanedNumber`=?,`relatedId`=?,`countryCode`=?,`countryCodeName`=?,`picture`=?,`name`=?,`createdTime`=?,`updateTime`=? WHERE `fullPhoneNumber`=? AND `tabId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `contacts` WHERE `fullPhoneNumber`=? AND `tabId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // ON CONFLICT REPLACE on the composite key makes inserting an existing number and tab replace
    // that row. With SQLite foreign-key enforcement on, ON DELETE CASCADE removes a tab's contacts
    // when the tab row is deleted. The referenced table name comes from Tab's adapter.
    return "CREATE TABLE IF NOT EXISTS `contacts`(`fullPhoneNumber` TEXT, `tabId` INTEGER, `cleanedNumber` TEXT, `relatedId` INTEGER, `countryCode` TEXT, `countryCodeName` TEXT, `picture` TEXT, `name` TEXT, `createdTime` INTEGER, `updateTime` INTEGER, PRIMARY KEY(`fullPhoneNumber`, `tabId`) ON CONFLICT REPLACE, FOREIGN KEY(`tabId`) REFERENCES " + FlowManager.getTableName(Tab.class) + "(`id`) ON UPDATE NO ACTION ON DELETE CASCADE);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Contact model) {
    model.fullPhoneNumber = cursor.getStringOrDefault("fullPhoneNumber");
    // The index is looked up once. A column that is absent (index -1, as in a select that omits
    // it) or NULL leaves tabId null. Otherwise a new Tab holding only the id is created, and none
    // of its other fields are loaded.
    int index_tabId = cursor.getColumnIndex("tabId");
    if (index_tabId != -1 && !cursor.isNull(index_tabId)) {
      model.tabId = new Tab();

      model.tabId.id = cursor.getInt(index_tabId);
    } else {
      model.tabId = null;
    }
    model.cleanedNumber = cursor.getStringOrDefault("cleanedNumber");
    // relatedId stays null for NULL or an absent column, while the single-argument default calls
    // for createdTime and updateTime fall back to 0.
    model.relatedId = cursor.getLongOrDefault("relatedId", null);
    model.countryCode = cursor.getStringOrDefault("countryCode");
    model.countryCodeName = cursor.getStringOrDefault("countryCodeName");
    model.picture = cursor.getStringOrDefault("picture");
    model.name = cursor.getStringOrDefault("name");
    model.createdTime = cursor.getLongOrDefault("createdTime");
    model.updateTime = cursor.getLongOrDefault("updateTime");
  }

  @Override
  public final boolean exists(Contact model, DatabaseWrapper wrapper) {
    // Counts rows matching this model's primary key clause; hasData is true when at least one row
    // matches.
    return SQLite.selectCountOf()
    .from(Contact.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Contact model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(fullPhoneNumber.eq(model.fullPhoneNumber));
    // Both branches add a tabId condition; a model without a tab gets one built from a null value,
    // so the clause always has two parts.
    if (model.tabId != null) {
      clause.and(tabId.eq(model.tabId.id));
    } else {
      clause.and(tabId.eq((IConditional) null));
    }
    return clause;
  }
}
