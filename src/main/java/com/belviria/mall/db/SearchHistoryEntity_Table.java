/*
 * Maps SearchHistoryEntity objects to rows of the SQLite table `SearchHistoryEntity` (id, text,
 * type, time) for DBFlow's ModelAdapter. Saving uses AutoIncrementModelSaver: the insert SQL
 * leaves id out so SQLite assigns it, and updateAutoIncrement writes that id back to the model.
 * Each bind method fills placeholders in the same order as its matching query string below, which
 * is why the column order id, text, type, time recurs throughout. A null text is stored as an
 * empty string, and type is kept as an int and bound as a long.
 */
package com.belviria.mall.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class SearchHistoryEntity_Table extends ModelAdapter<SearchHistoryEntity> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<>(SearchHistoryEntity.class, "id");

  public static final Property<String> text = new Property<>(SearchHistoryEntity.class, "text");

  public static final Property<Integer> type = new Property<>(SearchHistoryEntity.class, "type");

  public static final Property<Long> time = new Property<>(SearchHistoryEntity.class, "time");

  /**
   * Order here matches the table definition and the four placeholders of
   * getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,text,type,time};

  public SearchHistoryEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SearchHistoryEntity> getModelClass() {
    return SearchHistoryEntity.class;
  }

  @Override
  public final SearchHistoryEntity newInstance() {
    return new SearchHistoryEntity();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so "text" and "`text`" both match; any other
    // name throws rather than returning null.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`text`": {
        return text;
      }
      case "`type`": {
        return type;
      }
      case "`time`": {
        return time;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(SearchHistoryEntity model, Number id) {
    // Called after an insert with the id SQLite assigned; narrows it to int to fit the model's id.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(SearchHistoryEntity model) {
    return model.getId();
  }

  @Override
  public final ModelSaver<SearchHistoryEntity> createSingleModelSaver() {
    return new AutoIncrementModelSaver<SearchHistoryEntity>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SearchHistoryEntity model) {
    // id is left out so the database assigns it; a null text is stored as "", so reading the row
    // back gives "" rather than null.
    values.put("`text`", model.getText() != null ? model.getText() : "");
    values.put("`type`", model.getType());
    values.put("`time`", model.getTime());
  }

  @Override
  public final void bindToContentValues(ContentValues values, SearchHistoryEntity model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqlStatement, SearchHistoryEntity model,
      int start) {
    // Positions run from start + 1 to start + 3: with start 0, text, type and time fill the three
    // placeholders of getInsertStatementQuery; with start 1 they fill positions 2 to 4 after the
    // id.
    if (model.getText() != null) {
      sqlStatement.bindString(start + 1, model.getText());
    } else {
      sqlStatement.bindString(start + 1, "");
    }
    sqlStatement.bindLong(start + 2, model.getType());
    sqlStatement.bindLong(start + 3, model.getTime());
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqlStatement, SearchHistoryEntity model) {
    sqlStatement.bindLong(1, model.getId());
    // Passing start 1 keeps position 1 for the id bound just above.
    bindToInsertStatement(sqlStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqlStatement,
      SearchHistoryEntity model) {
    // Positions 1 to 4 are the SET values and 5 is the WHERE key, so id is bound twice with the
    // same value; for id 12 only the row with id 12 changes.
    sqlStatement.bindLong(1, model.getId());
    if (model.getText() != null) {
      sqlStatement.bindString(2, model.getText());
    } else {
      sqlStatement.bindString(2, "");
    }
    sqlStatement.bindLong(3, model.getType());
    sqlStatement.bindLong(4, model.getTime());
    sqlStatement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqlStatement, SearchHistoryEntity model) {
    sqlStatement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SearchHistoryEntity model) {
    // Missing or NULL columns fall back to defaults: 0 for id, type and time, "" for text.
    model.setId(cursor.getIntOrDefault("id"));
    model.setText(cursor.getStringOrDefault("text", ""));
    model.setType(cursor.getIntOrDefault("type"));
    model.setTime(cursor.getLongOrDefault("time"));
  }

  @Override
  public final boolean exists(SearchHistoryEntity model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without a query, marking a model that was never inserted;
    // otherwise it checks for a row with that id.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(SearchHistoryEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SearchHistoryEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SearchHistoryEntity`(`id`,`text`,`type`,`time`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes creation repeatable, and AUTOINCREMENT stops SQLite from reusing ids of
    // deleted rows.
    return "CREATE TABLE IF NOT EXISTS `SearchHistoryEntity`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `text` TEXT, `type` INTEGER, `time` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SearchHistoryEntity` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Bound by bindToInsertStatement with start 0; id is filled in afterwards through
    // updateAutoIncrement.
    return "INSERT INTO `SearchHistoryEntity`(`text`,`type`,`time`) VALUES (?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`SearchHistoryEntity`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `SearchHistoryEntity` SET `id`=?,`text`=?,`type`=?,`time`=? WHERE `id`=?";
  }
}
