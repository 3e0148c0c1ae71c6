/*
 * Maps CartEntity objects to rows of the SQLite table `CartEntity` (id, goodsId, time) for
 * DBFlow's ModelAdapter. Saving uses AutoIncrementModelSaver: the insert SQL leaves id out so
 * SQLite assigns it, and updateAutoIncrement puts that id back on the model. Each bind method must
 * fill values in the same order as the placeholders of its matching query string below. A null
 * goodsId is stored as an empty string, and loading reads columns by name, so the cursor's column
 * order does not matter.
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

public final class CartEntity_Table extends ModelAdapter<CartEntity> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<>(CartEntity.class, "id");

  public static final Property<String> goodsId = new Property<>(CartEntity.class, "goodsId");

  public static final Property<Long> time = new Property<>(CartEntity.class, "time");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,goodsId,time};

  public CartEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CartEntity> getModelClass() {
    return CartEntity.class;
  }

  @Override
  public final CartEntity newInstance() {
    return new CartEntity();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so "goodsId" and "`goodsId`" reach the same
    // case; matching is case-sensitive.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`goodsId`": {
        return goodsId;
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
  public final void updateAutoIncrement(CartEntity model, Number id) {
    // Receives the row id SQLite assigned after an insert and stores it on the model as an int.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(CartEntity model) {
    return model.getId();
  }

  @Override
  public final ModelSaver<CartEntity> createSingleModelSaver() {
    return new AutoIncrementModelSaver<CartEntity>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CartEntity model) {
    // id is left out so the database picks it on insert; a null goodsId is written as "", so
    // reading the row back yields "" rather than null.
    values.put("`goodsId`", model.getGoodsId() != null ? model.getGoodsId() : "");
    values.put("`time`", model.getTime());
  }

  @Override
  public final void bindToContentValues(ContentValues values, CartEntity model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqlStatement, CartEntity model,
      int start) {
    // Positions are start + 1 and start + 2: with start 0 they fill the two placeholders of
    // getInsertStatementQuery, and with start 1 they fill positions 2 and 3 after the id.
    if (model.getGoodsId() != null) {
      sqlStatement.bindString(start + 1, model.getGoodsId());
    } else {
      sqlStatement.bindString(start + 1, "");
    }
    sqlStatement.bindLong(start + 2, model.getTime());
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqlStatement, CartEntity model) {
    sqlStatement.bindLong(1, model.getId());
    bindToInsertStatement(sqlStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqlStatement, CartEntity model) {
    // Positions 1 to 3 are the SET values and 4 is the WHERE key, so id is bound twice; for id 7
    // the row with id 7 is rewritten in place.
    sqlStatement.bindLong(1, model.getId());
    if (model.getGoodsId() != null) {
      sqlStatement.bindString(2, model.getGoodsId());
    } else {
      sqlStatement.bindString(2, "");
    }
    sqlStatement.bindLong(3, model.getTime());
    sqlStatement.bindLong(4, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqlStatement, CartEntity model) {
    sqlStatement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CartEntity model) {
    // Missing or NULL columns fall back to defaults: 0 for id and time, "" for goodsId.
    model.setId(cursor.getIntOrDefault("id"));
    model.setGoodsId(cursor.getStringOrDefault("goodsId", ""));
    model.setTime(cursor.getLongOrDefault("time"));
  }

  @Override
  public final boolean exists(CartEntity model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false with no query, since such a model has not been inserted
    // yet; otherwise it checks for a row with that id.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(CartEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CartEntity model) {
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
    return "INSERT INTO `CartEntity`(`id`,`goodsId`,`time`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes creation repeatable, and AUTOINCREMENT keeps SQLite from reusing the ids
    // of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `CartEntity`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `goodsId` TEXT, `time` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CartEntity` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `CartEntity`(`goodsId`,`time`) VALUES (?,?)";
  }

  @Override
  public final String getTableName() {
    return "`CartEntity`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CartEntity` SET `id`=?,`goodsId`=?,`time`=? WHERE `id`=?";
  }
}
