/*
 * Maps rows of the SQLite table `basket` to and from model objects: BasketItem values are written,
 * and rows are read back as BarMenuItem objects. The constructor builds three entity adapters and
 * one shared statement on the single RoomDatabase field. insert, insertAll, delete, update and
 * deleteAll each run one of these inside its own transaction. Each read method binds its arguments
 * into a pooled RoomSQLiteQuery and copies every cursor row, column by column, into a new
 * BarMenuItem. The blocking readers release the query once the cursor closes. The Flowable and
 * Single readers keep it bound inside a Callable that runs again for each emission, and release it
 * only in finalize.
 */
package ru.quaretia.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.quaretia.db.converters.ImgPreviewConverter;
import ru.quaretia.model.BarMenuItem;
import ru.quaretia.model.BasketItem;

/**
 * The suppressions cover calls such as insertAndReturnId and handle on the raw adapter field
 * types, which the constructor fills with generic anonymous subclasses.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class BasketItemDao_Impl implements BasketItemDao {
  // Every statement, transaction and query in this class runs against this database, and the
  // adapters below are built on it. They all share its connection and its transaction state.
  private final RoomDatabase __db;

  // Binds all 17 basket columns of one BasketItem into an INSERT OR ABORT statement. A row whose
  // values break a table constraint therefore makes the insert throw, rather than replace the old
  // row or be skipped.
  private final EntityInsertionAdapter __insertionAdapterOfBasketItem;

  // Deletes by the dbId column alone and reads no other field of the item it is given.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBasketItem;

  // Rewrites every column of the row whose dbId equals the item's dbId. It binds 18 values, and
  // the 18th is the dbId again, for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBasketItem;

  // Holds the parameterless statement that empties the table. deleteAll acquires it and releases
  // it around each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only stores the database and builds the adapter objects. No SQL is compiled here, because each
  // createQuery is read only when its statement is first acquired.
  public BasketItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBasketItem = new EntityInsertionAdapter<BasketItem>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes the placeholder numbers used in bind below: 1 is
        // dbId, 3 imgBig, 12 isModificator, 15 ordersCount and 17 mods. Adding or reordering a
        // column needs the same change in bind, in the UPDATE statement and in every reader's
        // column lookups.
        return "INSERT OR ABORT INTO `basket`(`dbId`,`id`,`imgBig`,`title`,`sort`,`description`,`weight`,`cost`,`sectionTitle`,`sectionName`,`sectionId`,`isModificator`,`externalId`,`label_path`,`ordersCount`,`arguments`,`mods`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketItem value) {
        // A null dbId is bound as SQL NULL, so the stored key then depends on how the table
        // defines dbId. A non-null Long is unboxed and bound as an integer.
        if (value.getDbId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDbId());
        }
        // Every String field follows the same rule. Null becomes SQL NULL, and any other value is
        // bound as text unchanged.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        final String _tmp;
        // imgBig is not text itself. ImgPreviewConverter.toString turns it into the text stored in
        // column 3, and a null result from the converter is stored as NULL.
        _tmp = ImgPreviewConverter.toString(value.getImgBig());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getSort() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSort());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWeight());
        }
        if (value.getCost() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCost());
        }
        if (value.getSectionTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSectionTitle());
        }
        if (value.getSectionName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSectionName());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSectionId());
        }
        final int _tmp_1;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. The
        // readers map any nonzero value back to true.
        _tmp_1 = value.isModificator() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        if (value.getExternalId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExternalId());
        }
        if (value.getLabelPath() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLabelPath());
        }
        // Bound with no null check, unlike the text fields, and read back with getInt. A stored
        // NULL here would therefore come back as 0.
        stmt.bindLong(15, value.getOrdersCount());
        if (value.getArguments() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getArguments());
        }
        if (value.getMods() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMods());
        }
      }
    };
    // Only the dbId of the item is bound. handle runs the DELETE once and ignores how many rows it
    // removed.
    this.__deletionAdapterOfBasketItem = new EntityDeletionOrUpdateAdapter<BasketItem>(__db) {
      @Override
      public String createQuery() {
        // SQL never treats dbId = NULL as true. An item whose dbId is null therefore deletes
        // nothing and raises no error.
        return "DELETE FROM `basket` WHERE `dbId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketItem value) {
        if (value.getDbId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDbId());
        }
      }
    };
    // Uses the same placeholder order as the insert adapter for columns 1 to 17, then adds one
    // more placeholder for the WHERE clause.
    this.__updateAdapterOfBasketItem = new EntityDeletionOrUpdateAdapter<BasketItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation roll back this statement and throw. SET dbId and
        // WHERE dbId both take the item's own dbId, so update cannot move a row to a new key. An
        // item with dbId 7 rewrites only row 7, and one with a null dbId matches no row.
        return "UPDATE OR ABORT `basket` SET `dbId` = ?,`id` = ?,`imgBig` = ?,`title` = ?,`sort` = ?,`description` = ?,`weight` = ?,`cost` = ?,`sectionTitle` = ?,`sectionName` = ?,`sectionId` = ?,`isModificator` = ?,`externalId` = ?,`label_path` = ?,`ordersCount` = ?,`arguments` = ?,`mods` = ? WHERE `dbId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasketItem value) {
        if (value.getDbId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDbId());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        final String _tmp;
        _tmp = ImgPreviewConverter.toString(value.getImgBig());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getSort() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSort());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWeight());
        }
        if (value.getCost() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCost());
        }
        if (value.getSectionTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSectionTitle());
        }
        if (value.getSectionName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSectionName());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSectionId());
        }
        final int _tmp_1;
        _tmp_1 = value.isModificator() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        if (value.getExternalId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExternalId());
        }
        if (value.getLabelPath() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLabelPath());
        }
        stmt.bindLong(15, value.getOrdersCount());
        if (value.getArguments() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getArguments());
        }
        if (value.getMods() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMods());
        }
        // Placeholder 18 feeds WHERE `dbId` = ?. It must come from the same getter as placeholder
        // 1, or the statement would write one key into a different row.
        if (value.getDbId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getDbId());
        }
      }
    };
    // A SharedSQLiteStatement hands out its cached compiled statement while it is free, and a
    // freshly compiled one while another caller holds it. Two concurrent deleteAll calls therefore
    // never share a statement object.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of basket is removed, and there are no
        // placeholders to bind.
        final String _query = "DELETE FROM basket";
        return _query;
      }
    };
  }

  // Inserts one item and returns the value executeInsert reports for the new row, -1 if SQLite
  // inserted nothing. If the caller already has a transaction open, this one nests inside it, so
  // the row becomes permanent only when the outer transaction commits.
  @Override
  public long insert(BasketItem item) {
    // beginTransaction comes before the try so that endTransaction in finally only runs for a
    // transaction that was actually started.
    __db.beginTransaction();
    try {
      // A constraint conflict throws here. That skips setTransactionSuccessful, and endTransaction
      // then rolls the insert back, so no id is returned.
      long _result = __insertionAdapterOfBasketItem.insertAndReturnId(item);
      // Marking success must stay the last step in the try. Anything placed after it that threw
      // would still be committed by endTransaction.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all items in one transaction. If the third of five items breaks a constraint, the
  // exception escapes before setTransactionSuccessful, so the first two inserts are rolled back as
  // well. With no arguments nothing runs and the empty transaction commits.
  @Override
  public void insertAll(BasketItem... items) {
    __db.beginTransaction();
    try {
      // The adapter acquires its statement once, then rebinds and executes it for each array
      // element in order.
      __insertionAdapterOfBasketItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose dbId matches the item's. A missing row or a null dbId leaves the table
  // unchanged and throws nothing.
  @Override
  public void delete(BasketItem item) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfBasketItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites all stored columns of the matching row with the item's current values. Any field
  // left null in the item becomes NULL in the table instead of keeping its old value.
  @Override
  public void update(BasketItem item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfBasketItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row of basket in one transaction.
  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction. It is therefore returned even if the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is ignored here. An already
      // empty table is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing frees the shared slot. Without this, every later deleteAll would compile a new
      // statement instead of reusing the cached one.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Reads every basket row on the calling thread and returns them as BarMenuItem objects. The
  // query has no ORDER BY, so rows come in the order SQLite yields them. An empty table gives an
  // empty list, never null.
  @Override
  public List<BarMenuItem> getAll() {
    final String _sql = "SELECT * FROM basket";
    // Takes a query object with room for 0 arguments from the shared RoomSQLiteQuery pool. It is
    // handed back in finally so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the query without a transaction. All reading happens inside the try, so the cursor is
    // closed even if a column lookup or a setter throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException when a name is absent, so renaming a table column without
      // updating these strings breaks every read.
      final int _cursorIndexOfDbId = _cursor.getColumnIndexOrThrow("dbId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImgBig = _cursor.getColumnIndexOrThrow("imgBig");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfSectionTitle = _cursor.getColumnIndexOrThrow("sectionTitle");
      final int _cursorIndexOfSectionName = _cursor.getColumnIndexOrThrow("sectionName");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("sectionId");
      final int _cursorIndexOfIsModificator = _cursor.getColumnIndexOrThrow("isModificator");
      final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("externalId");
      final int _cursorIndexOfLabelPath = _cursor.getColumnIndexOrThrow("label_path");
      final int _cursorIndexOfOrdersCount = _cursor.getColumnIndexOrThrow("ordersCount");
      final int _cursorIndexOfArguments = _cursor.getColumnIndexOrThrow("arguments");
      final int _cursorIndexOfMods = _cursor.getColumnIndexOrThrow("mods");
      // getCount presizes the list to the row count, so three basket rows give capacity 3 and add
      // never has to grow the list.
      final List<BarMenuItem> _result = new ArrayList<BarMenuItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BarMenuItem _item;
        final Long _tmpDbId;
        // dbId is the only column checked with isNull. getLong on a NULL column yields 0, which
        // could not be told apart from a real key of 0, so NULL is kept as a null Long.
        if (_cursor.isNull(_cursorIndexOfDbId)) {
          _tmpDbId = null;
        } else {
          _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        }
        _item = new BarMenuItem();
        _item.setDbId(_tmpDbId);
        final String _tmpId;
        // getString returns null for a NULL column. Text fields therefore need no isNull check,
        // and a stored NULL comes back as a null field.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        // toImgPreview turns the stored text back into the image field. It is the counterpart of
        // the toString call used when binding, and the two must stay inverse for imgBig to survive
        // a write followed by a read.
        _item.setImgBig(ImgPreviewConverter.toImgPreview(_cursor.getString(_cursorIndexOfImgBig)));
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpSort;
        _tmpSort = _cursor.getString(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpWeight;
        _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        final String _tmpCost;
        _tmpCost = _cursor.getString(_cursorIndexOfCost);
        _item.setCost(_tmpCost);
        final String _tmpSectionTitle;
        _tmpSectionTitle = _cursor.getString(_cursorIndexOfSectionTitle);
        _item.setSectionTitle(_tmpSectionTitle);
        final String _tmpSectionName;
        _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
        _item.setSectionName(_tmpSectionName);
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _item.setSectionId(_tmpSectionId);
        final boolean _tmpIsModificator;
        final int _tmp;
        // Read as an int and mapped with != 0, so a stored 1 becomes true and 0 becomes false. A
        // NULL reads as 0 and gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsModificator);
        _tmpIsModificator = _tmp != 0;
        _item.setModificator(_tmpIsModificator);
        final String _tmpExternalId;
        _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        _item.setExternalId(_tmpExternalId);
        final String _tmpLabelPath;
        _tmpLabelPath = _cursor.getString(_cursorIndexOfLabelPath);
        _item.setLabelPath(_tmpLabelPath);
        final int _tmpOrdersCount;
        // Read with getInt, so a NULL in this column comes back as 0 rather than failing.
        _tmpOrdersCount = _cursor.getInt(_cursorIndexOfOrdersCount);
        _item.setOrdersCount(_tmpOrdersCount);
        final String _tmpArguments;
        _tmpArguments = _cursor.getString(_cursorIndexOfArguments);
        _item.setArguments(_tmpArguments);
        final String _tmpMods;
        _tmpMods = _cursor.getString(_cursorIndexOfMods);
        _item.setMods(_tmpMods);
        // Each row gets a fresh BarMenuItem, so no instance is shared between rows or between
        // calls.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool. Both steps happen on
      // success and on any exception thrown by the mapping above.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a stream that runs the SELECT on subscription and again each time Room reports a
  // change to the basket table, emitting a fresh full list each time. With no rows it emits an
  // empty list.
  @Override
  public Flowable<List<BarMenuItem>> getAllFlowable() {
    final String _sql = "SELECT * FROM basket";
    // Unlike in the blocking readers, this query object outlives the method. The Callable below
    // captures it and runs it on every emission, so it cannot be released when this method
    // returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells RxRoom which table to observe. Any write to basket that Room's
    // invalidation tracking records triggers a new query, while changes confined to other tables
    // do not.
    return RxRoom.createFlowable(__db, new String[]{"basket"}, new Callable<List<BarMenuItem>>() {
      @SuppressWarnings("unchecked")
      @Override
      public List<BarMenuItem> call() throws Exception {
        // A new cursor is opened and closed inside each call, while the same statement is reused
        // across all calls.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDbId = _cursor.getColumnIndexOrThrow("dbId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfImgBig = _cursor.getColumnIndexOrThrow("imgBig");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
          final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
          final int _cursorIndexOfSectionTitle = _cursor.getColumnIndexOrThrow("sectionTitle");
          final int _cursorIndexOfSectionName = _cursor.getColumnIndexOrThrow("sectionName");
          final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("sectionId");
          final int _cursorIndexOfIsModificator = _cursor.getColumnIndexOrThrow("isModificator");
          final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("externalId");
          final int _cursorIndexOfLabelPath = _cursor.getColumnIndexOrThrow("label_path");
          final int _cursorIndexOfOrdersCount = _cursor.getColumnIndexOrThrow("ordersCount");
          final int _cursorIndexOfArguments = _cursor.getColumnIndexOrThrow("arguments");
          final int _cursorIndexOfMods = _cursor.getColumnIndexOrThrow("mods");
          final List<BarMenuItem> _result = new ArrayList<BarMenuItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BarMenuItem _item;
            final Long _tmpDbId;
            if (_cursor.isNull(_cursorIndexOfDbId)) {
              _tmpDbId = null;
            } else {
              _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
            }
            _item = new BarMenuItem();
            _item.setDbId(_tmpDbId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            _item.setImgBig(ImgPreviewConverter.toImgPreview(_cursor.getString(_cursorIndexOfImgBig)));
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpSort;
            _tmpSort = _cursor.getString(_cursorIndexOfSort);
            _item.setSort(_tmpSort);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpWeight;
            _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            _item.setWeight(_tmpWeight);
            final String _tmpCost;
            _tmpCost = _cursor.getString(_cursorIndexOfCost);
            _item.setCost(_tmpCost);
            final String _tmpSectionTitle;
            _tmpSectionTitle = _cursor.getString(_cursorIndexOfSectionTitle);
            _item.setSectionTitle(_tmpSectionTitle);
            final String _tmpSectionName;
            _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            _item.setSectionName(_tmpSectionName);
            final String _tmpSectionId;
            _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            _item.setSectionId(_tmpSectionId);
            final boolean _tmpIsModificator;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsModificator);
            _tmpIsModificator = _tmp != 0;
            _item.setModificator(_tmpIsModificator);
            final String _tmpExternalId;
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            _item.setExternalId(_tmpExternalId);
            final String _tmpLabelPath;
            _tmpLabelPath = _cursor.getString(_cursorIndexOfLabelPath);
            _item.setLabelPath(_tmpLabelPath);
            final int _tmpOrdersCount;
            _tmpOrdersCount = _cursor.getInt(_cursorIndexOfOrdersCount);
            _item.setOrdersCount(_tmpOrdersCount);
            final String _tmpArguments;
            _tmpArguments = _cursor.getString(_cursorIndexOfArguments);
            _item.setArguments(_tmpArguments);
            final String _tmpMods;
            _tmpMods = _cursor.getString(_cursorIndexOfMods);
            _item.setMods(_tmpMods);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per call, because the statement is still needed for later
          // emissions.
          _cursor.close();
        }
      }

      // The captured query goes back to the pool only when this Callable is garbage collected,
      // that is, once nothing holds the Flowable any more. No method of this class releases it
      // earlier.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a Single that runs the SELECT once per subscription and emits the list as it is at
  // that moment, without watching the table for later changes. Each new subscription queries again
  // with the same statement.
  @Override
  public Single<List<BarMenuItem>> getAllSingle() {
    final String _sql = "SELECT * FROM basket";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable defers the query to subscription time, on whichever scheduler the caller
    // subscribes on. Calling getAllSingle itself only acquires the query object from the pool.
    return Single.fromCallable(new Callable<List<BarMenuItem>>() {
      @SuppressWarnings("unchecked")
      @Override
      public List<BarMenuItem> call() throws Exception {
        // Each subscription opens its own cursor over the one shared statement.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDbId = _cursor.getColumnIndexOrThrow("dbId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfImgBig = _cursor.getColumnIndexOrThrow("imgBig");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
          final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
          final int _cursorIndexOfSectionTitle = _cursor.getColumnIndexOrThrow("sectionTitle");
          final int _cursorIndexOfSectionName = _cursor.getColumnIndexOrThrow("sectionName");
          final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("sectionId");
          final int _cursorIndexOfIsModificator = _cursor.getColumnIndexOrThrow("isModificator");
          final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("externalId");
          final int _cursorIndexOfLabelPath = _cursor.getColumnIndexOrThrow("label_path");
          final int _cursorIndexOfOrdersCount = _cursor.getColumnIndexOrThrow("ordersCount");
          final int _cursorIndexOfArguments = _cursor.getColumnIndexOrThrow("arguments");
          final int _cursorIndexOfMods = _cursor.getColumnIndexOrThrow("mods");
          final List<BarMenuItem> _result = new ArrayList<BarMenuItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BarMenuItem _item;
            final Long _tmpDbId;
            if (_cursor.isNull(_cursorIndexOfDbId)) {
              _tmpDbId = null;
            } else {
              _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
            }
            _item = new BarMenuItem();
            _item.setDbId(_tmpDbId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            _item.setImgBig(ImgPreviewConverter.toImgPreview(_cursor.getString(_cursorIndexOfImgBig)));
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpSort;
            _tmpSort = _cursor.getString(_cursorIndexOfSort);
            _item.setSort(_tmpSort);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpWeight;
            _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            _item.setWeight(_tmpWeight);
            final String _tmpCost;
            _tmpCost = _cursor.getString(_cursorIndexOfCost);
            _item.setCost(_tmpCost);
            final String _tmpSectionTitle;
            _tmpSectionTitle = _cursor.getString(_cursorIndexOfSectionTitle);
            _item.setSectionTitle(_tmpSectionTitle);
            final String _tmpSectionName;
            _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            _item.setSectionName(_tmpSectionName);
            final String _tmpSectionId;
            _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            _item.setSectionId(_tmpSectionId);
            final boolean _tmpIsModificator;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsModificator);
            _tmpIsModificator = _tmp != 0;
            _item.setModificator(_tmpIsModificator);
            final String _tmpExternalId;
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            _item.setExternalId(_tmpExternalId);
            final String _tmpLabelPath;
            _tmpLabelPath = _cursor.getString(_cursorIndexOfLabelPath);
            _item.setLabelPath(_tmpLabelPath);
            final int _tmpOrdersCount;
            _tmpOrdersCount = _cursor.getInt(_cursorIndexOfOrdersCount);
            _item.setOrdersCount(_tmpOrdersCount);
            final String _tmpArguments;
            _tmpArguments = _cursor.getString(_cursorIndexOfArguments);
            _item.setArguments(_tmpArguments);
            final String _tmpMods;
            _tmpMods = _cursor.getString(_cursorIndexOfMods);
            _item.setMods(_tmpMods);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // As in the Flowable readers, only the cursor is closed per call, and the statement
          // stays with the Callable.
          _cursor.close();
        }
      }

      // The statement goes back to the pool only when the Callable is collected, so repeat
      // subscriptions can reuse it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Streams the rows whose id column equals the argument and queries again on every change to
  // basket. A null id binds NULL, and id = NULL matches no row, so that stream only ever emits
  // empty lists.
  @Override
  public Flowable<List<BarMenuItem>> getByIdFlowable(String id) {
    final String _sql = "SELECT * FROM basket WHERE id = ?";
    // Has one argument slot. Binding happens once, on the caller's thread, and every later
    // emission reuses the bound value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Uses the same mapping as getAllFlowable, and only the bound WHERE clause differs. Any number
    // of matching rows, including none, is emitted as one list.
    return RxRoom.createFlowable(__db, new String[]{"basket"}, new Callable<List<BarMenuItem>>() {
      @SuppressWarnings("unchecked")
      @Override
      public List<BarMenuItem> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDbId = _cursor.getColumnIndexOrThrow("dbId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfImgBig = _cursor.getColumnIndexOrThrow("imgBig");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
          final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
          final int _cursorIndexOfSectionTitle = _cursor.getColumnIndexOrThrow("sectionTitle");
          final int _cursorIndexOfSectionName = _cursor.getColumnIndexOrThrow("sectionName");
          final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("sectionId");
          final int _cursorIndexOfIsModificator = _cursor.getColumnIndexOrThrow("isModificator");
          final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("externalId");
          final int _cursorIndexOfLabelPath = _cursor.getColumnIndexOrThrow("label_path");
          final int _cursorIndexOfOrdersCount = _cursor.getColumnIndexOrThrow("ordersCount");
          final int _cursorIndexOfArguments = _cursor.getColumnIndexOrThrow("arguments");
          final int _cursorIndexOfMods = _cursor.getColumnIndexOrThrow("mods");
          final List<BarMenuItem> _result = new ArrayList<BarMenuItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BarMenuItem _item;
            final Long _tmpDbId;
            if (_cursor.isNull(_cursorIndexOfDbId)) {
              _tmpDbId = null;
            } else {
              _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
            }
            _item = new BarMenuItem();
            _item.setDbId(_tmpDbId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            _item.setImgBig(ImgPreviewConverter.toImgPreview(_cursor.getString(_cursorIndexOfImgBig)));
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpSort;
            _tmpSort = _cursor.getString(_cursorIndexOfSort);
            _item.setSort(_tmpSort);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpWeight;
            _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            _item.setWeight(_tmpWeight);
            final String _tmpCost;
            _tmpCost = _cursor.getString(_cursorIndexOfCost);
            _item.setCost(_tmpCost);
            final String _tmpSectionTitle;
            _tmpSectionTitle = _cursor.getString(_cursorIndexOfSectionTitle);
            _item.setSectionTitle(_tmpSectionTitle);
            final String _tmpSectionName;
            _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            _item.setSectionName(_tmpSectionName);
            final String _tmpSectionId;
            _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            _item.setSectionId(_tmpSectionId);
            final boolean _tmpIsModificator;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsModificator);
            _tmpIsModificator = _tmp != 0;
            _item.setModificator(_tmpIsModificator);
            final String _tmpExternalId;
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            _item.setExternalId(_tmpExternalId);
            final String _tmpLabelPath;
            _tmpLabelPath = _cursor.getString(_cursorIndexOfLabelPath);
            _item.setLabelPath(_tmpLabelPath);
            final int _tmpOrdersCount;
            _tmpOrdersCount = _cursor.getInt(_cursorIndexOfOrdersCount);
            _item.setOrdersCount(_tmpOrdersCount);
            final String _tmpArguments;
            _tmpArguments = _cursor.getString(_cursorIndexOfArguments);
            _item.setArguments(_tmpArguments);
            final String _tmpMods;
            _tmpMods = _cursor.getString(_cursorIndexOfMods);
            _item.setMods(_tmpMods);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the captured statement, together with its bound id, once the Callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Streams rows that match both id and externalId, joined with AND. A null in either argument
  // binds NULL and so matches nothing. For example, ("5", null) emits empty lists even when a row
  // with id "5" has a NULL externalId.
  @Override
  public Flowable<List<BarMenuItem>> getByIdFlowable(String id, String externalId) {
    final String _sql = "SELECT * FROM basket WHERE id = ? and externalId = ?";
    // Slots are numbered from 1 in the order the placeholders appear: slot 1 holds id and slot 2
    // holds externalId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The index is set to 2 directly, not incremented. Swapping the two placeholders in the SQL
    // would require swapping these two bindings too.
    _argIndex = 2;
    if (externalId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, externalId);
    }
    // Invalidation works per table, so a change to any basket row, not just the matching ones,
    // makes this stream query again. It may then emit the same list again.
    return RxRoom.createFlowable(__db, new String[]{"basket"}, new Callable<List<BarMenuItem>>() {
      @SuppressWarnings("unchecked")
      @Override
      public List<BarMenuItem> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDbId = _cursor.getColumnIndexOrThrow("dbId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfImgBig = _cursor.getColumnIndexOrThrow("imgBig");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
          final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
          final int _cursorIndexOfSectionTitle = _cursor.getColumnIndexOrThrow("sectionTitle");
          final int _cursorIndexOfSectionName = _cursor.getColumnIndexOrThrow("sectionName");
          final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("sectionId");
          final int _cursorIndexOfIsModificator = _cursor.getColumnIndexOrThrow("isModificator");
          final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("externalId");
          final int _cursorIndexOfLabelPath = _cursor.getColumnIndexOrThrow("label_path");
          final int _cursorIndexOfOrdersCount = _cursor.getColumnIndexOrThrow("ordersCount");
          final int _cursorIndexOfArguments = _cursor.getColumnIndexOrThrow("arguments");
          final int _cursorIndexOfMods = _cursor.getColumnIndexOrThrow("mods");
          final List<BarMenuItem> _result = new ArrayList<BarMenuItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BarMenuItem _item;
            final Long _tmpDbId;
            if (_cursor.isNull(_cursorIndexOfDbId)) {
              _tmpDbId = null;
            } else {
              _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
            }
            _item = new BarMenuItem();
            _item.setDbId(_tmpDbId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            _item.setImgBig(ImgPreviewConverter.toImgPreview(_cursor.getString(_cursorIndexOfImgBig)));
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpSort;
            _tmpSort = _cursor.getString(_cursorIndexOfSort);
            _item.setSort(_tmpSort);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpWeight;
            _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            _item.setWeight(_tmpWeight);
            final String _tmpCost;
            _tmpCost = _cursor.getString(_cursorIndexOfCost);
            _item.setCost(_tmpCost);
            final String _tmpSectionTitle;
            _tmpSectionTitle = _cursor.getString(_cursorIndexOfSectionTitle);
            _item.setSectionTitle(_tmpSectionTitle);
            final String _tmpSectionName;
            _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            _item.setSectionName(_tmpSectionName);
            final String _tmpSectionId;
            _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            _item.setSectionId(_tmpSectionId);
            final boolean _tmpIsModificator;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsModificator);
            _tmpIsModificator = _tmp != 0;
            _item.setModificator(_tmpIsModificator);
            final String _tmpExternalId;
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            _item.setExternalId(_tmpExternalId);
            final String _tmpLabelPath;
            _tmpLabelPath = _cursor.getString(_cursorIndexOfLabelPath);
            _item.setLabelPath(_tmpLabelPath);
            final int _tmpOrdersCount;
            _tmpOrdersCount = _cursor.getInt(_cursorIndexOfOrdersCount);
            _item.setOrdersCount(_tmpOrdersCount);
            final String _tmpArguments;
            _tmpArguments = _cursor.getString(_cursorIndexOfArguments);
            _item.setArguments(_tmpArguments);
            final String _tmpMods;
            _tmpMods = _cursor.getString(_cursorIndexOfMods);
            _item.setMods(_tmpMods);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only on collection, as in the other stream readers, because every emission
        // reuses the bound id and externalId.
        _statement.release();
      }
    });
  }

  // Blocking counterpart of the one-argument getByIdFlowable. It runs the query once on the
  // calling thread and returns the matching rows, or an empty list when none match or id is null.
  @Override
  public List<BarMenuItem> getById(String id) {
    final String _sql = "SELECT * FROM basket WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDbId = _cursor.getColumnIndexOrThrow("dbId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImgBig = _cursor.getColumnIndexOrThrow("imgBig");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfSectionTitle = _cursor.getColumnIndexOrThrow("sectionTitle");
      final int _cursorIndexOfSectionName = _cursor.getColumnIndexOrThrow("sectionName");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("sectionId");
      final int _cursorIndexOfIsModificator = _cursor.getColumnIndexOrThrow("isModificator");
      final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("externalId");
      final int _cursorIndexOfLabelPath = _cursor.getColumnIndexOrThrow("label_path");
      final int _cursorIndexOfOrdersCount = _cursor.getColumnIndexOrThrow("ordersCount");
      final int _cursorIndexOfArguments = _cursor.getColumnIndexOrThrow("arguments");
      final int _cursorIndexOfMods = _cursor.getColumnIndexOrThrow("mods");
      final List<BarMenuItem> _result = new ArrayList<BarMenuItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BarMenuItem _item;
        final Long _tmpDbId;
        if (_cursor.isNull(_cursorIndexOfDbId)) {
          _tmpDbId = null;
        } else {
          _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        }
        _item = new BarMenuItem();
        _item.setDbId(_tmpDbId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        _item.setImgBig(ImgPreviewConverter.toImgPreview(_cursor.getString(_cursorIndexOfImgBig)));
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpSort;
        _tmpSort = _cursor.getString(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpWeight;
        _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        final String _tmpCost;
        _tmpCost = _cursor.getString(_cursorIndexOfCost);
        _item.setCost(_tmpCost);
        final String _tmpSectionTitle;
        _tmpSectionTitle = _cursor.getString(_cursorIndexOfSectionTitle);
        _item.setSectionTitle(_tmpSectionTitle);
        final String _tmpSectionName;
        _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
        _item.setSectionName(_tmpSectionName);
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _item.setSectionId(_tmpSectionId);
        final boolean _tmpIsModificator;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsModificator);
        _tmpIsModificator = _tmp != 0;
        _item.setModificator(_tmpIsModificator);
        final String _tmpExternalId;
        _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        _item.setExternalId(_tmpExternalId);
        final String _tmpLabelPath;
        _tmpLabelPath = _cursor.getString(_cursorIndexOfLabelPath);
        _item.setLabelPath(_tmpLabelPath);
        final int _tmpOrdersCount;
        _tmpOrdersCount = _cursor.getInt(_cursorIndexOfOrdersCount);
        _item.setOrdersCount(_tmpOrdersCount);
        final String _tmpArguments;
        _tmpArguments = _cursor.getString(_cursorIndexOfArguments);
        _item.setArguments(_tmpArguments);
        final String _tmpMods;
        _tmpMods = _cursor.getString(_cursorIndexOfMods);
        _item.setMods(_tmpMods);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here, unlike in the stream readers, because no Callable keeps the statement after
      // this method returns.
      _statement.release();
    }
  }

  // Returns the rows whose dbId equals the argument, as a list. A key with no row gives an empty
  // list.
  @Override
  public List<BarMenuItem> getByDbd(long dbId) {
    final String _sql = "SELECT * FROM basket WHERE dbId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindLong needs no null branch because dbId is a primitive long here, so this finder can
    // never bind NULL, unlike the ones that take String arguments.
    _statement.bindLong(_argIndex, dbId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDbId = _cursor.getColumnIndexOrThrow("dbId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImgBig = _cursor.getColumnIndexOrThrow("imgBig");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfSectionTitle = _cursor.getColumnIndexOrThrow("sectionTitle");
      final int _cursorIndexOfSectionName = _cursor.getColumnIndexOrThrow("sectionName");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("sectionId");
      final int _cursorIndexOfIsModificator = _cursor.getColumnIndexOrThrow("isModificator");
      final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("externalId");
      final int _cursorIndexOfLabelPath = _cursor.getColumnIndexOrThrow("label_path");
      final int _cursorIndexOfOrdersCount = _cursor.getColumnIndexOrThrow("ordersCount");
      final int _cursorIndexOfArguments = _cursor.getColumnIndexOrThrow("arguments");
      final int _cursorIndexOfMods = _cursor.getColumnIndexOrThrow("mods");
      final List<BarMenuItem> _result = new ArrayList<BarMenuItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BarMenuItem _item;
        final Long _tmpDbId;
        if (_cursor.isNull(_cursorIndexOfDbId)) {
          _tmpDbId = null;
        } else {
          _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        }
        _item = new BarMenuItem();
        _item.setDbId(_tmpDbId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        _item.setImgBig(ImgPreviewConverter.toImgPreview(_cursor.getString(_cursorIndexOfImgBig)));
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpSort;
        _tmpSort = _cursor.getString(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpWeight;
        _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        final String _tmpCost;
        _tmpCost = _cursor.getString(_cursorIndexOfCost);
        _item.setCost(_tmpCost);
        final String _tmpSectionTitle;
        _tmpSectionTitle = _cursor.getString(_cursorIndexOfSectionTitle);
        _item.setSectionTitle(_tmpSectionTitle);
        final String _tmpSectionName;
        _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
        _item.setSectionName(_tmpSectionName);
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _item.setSectionId(_tmpSectionId);
        final boolean _tmpIsModificator;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsModificator);
        _tmpIsModificator = _tmp != 0;
        _item.setModificator(_tmpIsModificator);
        final String _tmpExternalId;
        _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        _item.setExternalId(_tmpExternalId);
        final String _tmpLabelPath;
        _tmpLabelPath = _cursor.getString(_cursorIndexOfLabelPath);
        _item.setLabelPath(_tmpLabelPath);
        final int _tmpOrdersCount;
        _tmpOrdersCount = _cursor.getInt(_cursorIndexOfOrdersCount);
        _item.setOrdersCount(_tmpOrdersCount);
        final String _tmpArguments;
        _tmpArguments = _cursor.getString(_cursorIndexOfArguments);
        _item.setArguments(_tmpArguments);
        final String _tmpMods;
        _tmpMods = _cursor.getString(_cursorIndexOfMods);
        _item.setMods(_tmpMods);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking version of the two-argument stream. It matches rows on id AND externalId once, on the
  // calling thread, and a null in either argument yields an empty list.
  @Override
  public List<BarMenuItem> getById(String id, String externalId) {
    final String _sql = "SELECT * FROM basket WHERE id = ? and externalId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Slot 2 must line up with the second placeholder, the one after externalId in the SQL above.
    _argIndex = 2;
    if (externalId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, externalId);
    }
    // Both arguments are bound before the query runs, and the read is not wrapped in a
    // transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDbId = _cursor.getColumnIndexOrThrow("dbId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImgBig = _cursor.getColumnIndexOrThrow("imgBig");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfSectionTitle = _cursor.getColumnIndexOrThrow("sectionTitle");
      final int _cursorIndexOfSectionName = _cursor.getColumnIndexOrThrow("sectionName");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("sectionId");
      final int _cursorIndexOfIsModificator = _cursor.getColumnIndexOrThrow("isModificator");
      final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("externalId");
      final int _cursorIndexOfLabelPath = _cursor.getColumnIndexOrThrow("label_path");
      final int _cursorIndexOfOrdersCount = _cursor.getColumnIndexOrThrow("ordersCount");
      final int _cursorIndexOfArguments = _cursor.getColumnIndexOrThrow("arguments");
      final int _cursorIndexOfMods = _cursor.getColumnIndexOrThrow("mods");
      final List<BarMenuItem> _result = new ArrayList<BarMenuItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BarMenuItem _item;
        final Long _tmpDbId;
        if (_cursor.isNull(_cursorIndexOfDbId)) {
          _tmpDbId = null;
        } else {
          _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        }
        _item = new BarMenuItem();
        _item.setDbId(_tmpDbId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        _item.setImgBig(ImgPreviewConverter.toImgPreview(_cursor.getString(_cursorIndexOfImgBig)));
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpSort;
        _tmpSort = _cursor.getString(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpWeight;
        _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        final String _tmpCost;
        _tmpCost = _cursor.getString(_cursorIndexOfCost);
        _item.setCost(_tmpCost);
        final String _tmpSectionTitle;
        _tmpSectionTitle = _cursor.getString(_cursorIndexOfSectionTitle);
        _item.setSectionTitle(_tmpSectionTitle);
        final String _tmpSectionName;
        _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
        _item.setSectionName(_tmpSectionName);
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _item.setSectionId(_tmpSectionId);
        final boolean _tmpIsModificator;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsModificator);
        _tmpIsModificator = _tmp != 0;
        _item.setModificator(_tmpIsModificator);
        final String _tmpExternalId;
        _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        _item.setExternalId(_tmpExternalId);
        final String _tmpLabelPath;
        _tmpLabelPath = _cursor.getString(_cursorIndexOfLabelPath);
        _item.setLabelPath(_tmpLabelPath);
        final int _tmpOrdersCount;
        _tmpOrdersCount = _cursor.getInt(_cursorIndexOfOrdersCount);
        _item.setOrdersCount(_tmpOrdersCount);
        final String _tmpArguments;
        _tmpArguments = _cursor.getString(_cursorIndexOfArguments);
        _item.setArguments(_tmpArguments);
        final String _tmpMods;
        _tmpMods = _cursor.getString(_cursorIndexOfMods);
        _item.setMods(_tmpMods);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Hands the query object back to the pool, where a later acquire that needs the same number
      // of arguments or fewer can reuse it.
      _statement.release();
    }
  }
}
