/*
 * Reads and writes order rows in the OrdersHistory table and attaches each order's rows from the
 * OrderedItem table. Every write (insert, delete by dbId, delete all) runs in its own transaction,
 * so a statement that throws leaves nothing behind. The two reads return RxJava Flowables that run
 * their query again whenever a table they watch changes. loadOrdersWithItems builds one
 * OrderWithItems per order row and an empty item list per dbId, then hands that map to
 * fetchOrderedItemsForOrders, which fills the lists in place with batched IN queries inside the
 * same transaction.
 */
package ru.quaretia.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import ru.quaretia.db.converters.ImgPreviewConverter;
import ru.quaretia.model.OrderHistoryItem;
import ru.quaretia.model.OrderWithItems;
import ru.quaretia.model.OrderedItem;

public class OrderHistoryItemDao_Impl implements OrderHistoryItemDao {
  private final RoomDatabase db;

  /**
   * Binds the seven OrdersHistory fields in the order of the INSERT column list below, so a column
   * added to one must be added to the other at the same position.
   */
  private final EntityInsertionAdapter orderHistoryItemInsertionAdapter;

  /**
   * Builds a DELETE keyed on dbId alone, so delete only uses the dbId of the object it receives.
   */
  private final EntityDeletionOrUpdateAdapter orderHistoryItemDeletionAdapter;

  /**
   * Pooled statement that empties OrdersHistory; each acquire must be matched by a release, as
   * deleteAll does.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public OrderHistoryItemDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.orderHistoryItemInsertionAdapter = new EntityInsertionAdapter<OrderHistoryItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row that breaks a table constraint throw from the insert instead of
        // replacing or skipping the existing row.
        return "INSERT OR ABORT INTO `OrdersHistory`(`dbId`,`id`,`number`,`dateTime`,`sum`,`state`,`timer`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderHistoryItem value) {
        // Boxed fields are checked for null first, because passing a null Long or Double to
        // bindLong or bindDouble would unbox it and throw a NullPointerException.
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
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDateTime());
        }
        if (value.getSum() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getSum());
        }
        if (value.getState() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getState());
        }
        if (value.getTimer() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTimer());
        }
      }
    };
    this.orderHistoryItemDeletionAdapter = new EntityDeletionOrUpdateAdapter<OrderHistoryItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OrdersHistory` WHERE `dbId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderHistoryItem value) {
        // With a null dbId the statement becomes dbId = NULL, which SQL never treats as true, so
        // no row is deleted.
        if (value.getDbId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDbId());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OrdersHistory";
        return _query;
      }
    };
  }

  /**
   * Returns the row id SQLite reports for the new order row.
   */
  @Override
  public long insert(OrderHistoryItem orderItem) {
    db.beginTransaction();
    try {
      long _result = orderHistoryItemInsertionAdapter.insertAndReturnId(orderItem);
      // Marking success before endTransaction is what commits; if the insert throws, this line is
      // skipped and endTransaction rolls back.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(OrderHistoryItem orderItem) {
    db.beginTransaction();
    try {
      // Only the OrdersHistory row is removed; this method does not delete any OrderedItem rows
      // linked to it.
      orderHistoryItemDeletionAdapter.handle(orderItem);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction and released in the finally after
    // endTransaction, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Watches both tables, so inserting an OrderedItem alone also makes this Flowable emit a new
   * list.
   */
  @Override
  public Flowable<List<OrderWithItems>> loadOrdersWithItems() {
    final String _sql = "SELECT * FROM OrdersHistory";
    // The query has no arguments, so zero bind slots are reserved; the same statement is reused on
    // every re-run of the callable until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(db, new String[]{"OrderedItem","OrdersHistory"}, new Callable<List<OrderWithItems>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<OrderWithItems> call() throws Exception {
        // Both the order query and the item fetch run inside this transaction, so they read the
        // same state of the database.
        db.beginTransaction();
        try {
          final Cursor _cursor = db.query(_statement);
          try {
            // Maps each order dbId to the list that will receive its items; the lists stay empty
            // until fetchOrderedItemsForOrders fills them after the loop.
            final ArrayMap<Long, ArrayList<OrderedItem>> _collectionItems = new ArrayMap<Long, ArrayList<OrderedItem>>();
            final int _cursorIndexOfDbId = _cursor.getColumnIndexOrThrow("dbId");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
            final int _cursorIndexOfDateTime = _cursor.getColumnIndexOrThrow("dateTime");
            final int _cursorIndexOfSum = _cursor.getColumnIndexOrThrow("sum");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfTimer = _cursor.getColumnIndexOrThrow("timer");
            // Sized to the row count so the list does not grow while rows are read.
            final List<OrderWithItems> _result = new ArrayList<OrderWithItems>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final OrderHistoryItem _item;
              // An order object is built only if at least one column is non-null; a row whose
              // seven columns are all NULL yields an OrderWithItems whose order is null.
              if (! (_cursor.isNull(_cursorIndexOfDbId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfDateTime) && _cursor.isNull(_cursorIndexOfSum) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfTimer))) {
                _item = new OrderHistoryItem();
                final Long _tmpDbId;
                if (_cursor.isNull(_cursorIndexOfDbId)) {
                  _tmpDbId = null;
                } else {
                  _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
                }
                _item.setDbId(_tmpDbId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpNumber;
                _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                _item.setNumber(_tmpNumber);
                final Long _tmpDateTime;
                if (_cursor.isNull(_cursorIndexOfDateTime)) {
                  _tmpDateTime = null;
                } else {
                  _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
                }
                _item.setDateTime(_tmpDateTime);
                final Double _tmpSum;
                if (_cursor.isNull(_cursorIndexOfSum)) {
                  _tmpSum = null;
                } else {
                  _tmpSum = _cursor.getDouble(_cursorIndexOfSum);
                }
                _item.setSum(_tmpSum);
                final String _tmpState;
                _tmpState = _cursor.getString(_cursorIndexOfState);
                _item.setState(_tmpState);
                final Long _tmpTimer;
                if (_cursor.isNull(_cursorIndexOfTimer)) {
                  _tmpTimer = null;
                } else {
                  _tmpTimer = _cursor.getLong(_cursorIndexOfTimer);
                }
                _item.setTimer(_tmpTimer);
              }  else  {
                _item = null;
              }
              // Items can only be linked through a non-null dbId; a row without one gets no list
              // from the map.
              ArrayList<OrderedItem> _tmpItemsCollection = null;
              if (!_cursor.isNull(_cursorIndexOfDbId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfDbId);
                // Reusing the list already stored for the key means two rows with the same dbId
                // would share one list object.
                _tmpItemsCollection = _collectionItems.get(_tmpKey);
                if (_tmpItemsCollection == null) {
                  _tmpItemsCollection = new ArrayList<OrderedItem>();
                  _collectionItems.put(_tmpKey, _tmpItemsCollection);
                }
              }
              final OrderWithItems _item_1;
              _item_1 = new OrderWithItems();
              if (_tmpItemsCollection != null) {
                _item_1.items = _tmpItemsCollection;
              }
              _item_1.order = _item;
              _result.add(_item_1);
            }
            // Runs after the loop so every key goes into as few IN queries as possible; the lists
            // it fills are the same objects already placed in the result, so the result is
            // complete once it returns.
            fetchOrderedItemsForOrders(_collectionItems);
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      // Releases the pooled statement only when the callable is garbage collected, because the
      // same statement serves every re-run of the query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the bare order rows, with no items, and watches only OrdersHistory, so changes to
   * OrderedItem alone do not trigger it.
   */
  @Override
  public Flowable<List<OrderHistoryItem>> getAllFlowable() {
    final String _sql = "SELECT * FROM OrdersHistory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(db, new String[]{"OrdersHistory"}, new Callable<List<OrderHistoryItem>>() {
      @Override
      public List<OrderHistoryItem> call() throws Exception {
        // One query only, so unlike loadOrdersWithItems it is not wrapped in a transaction.
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfDbId = _cursor.getColumnIndexOrThrow("dbId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
          final int _cursorIndexOfDateTime = _cursor.getColumnIndexOrThrow("dateTime");
          final int _cursorIndexOfSum = _cursor.getColumnIndexOrThrow("sum");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfTimer = _cursor.getColumnIndexOrThrow("timer");
          final List<OrderHistoryItem> _result = new ArrayList<OrderHistoryItem>(_cursor.getCount());
          // Every row yields an OrderHistoryItem here, even one whose columns are all NULL.
          while(_cursor.moveToNext()) {
            final OrderHistoryItem _item;
            _item = new OrderHistoryItem();
            final Long _tmpDbId;
            if (_cursor.isNull(_cursorIndexOfDbId)) {
              _tmpDbId = null;
            } else {
              _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
            }
            _item.setDbId(_tmpDbId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpNumber;
            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            _item.setNumber(_tmpNumber);
            final Long _tmpDateTime;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmpDateTime = null;
            } else {
              _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
            }
            _item.setDateTime(_tmpDateTime);
            final Double _tmpSum;
            if (_cursor.isNull(_cursorIndexOfSum)) {
              _tmpSum = null;
            } else {
              _tmpSum = _cursor.getDouble(_cursorIndexOfSum);
            }
            _item.setSum(_tmpSum);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            _item.setState(_tmpState);
            final Long _tmpTimer;
            if (_cursor.isNull(_cursorIndexOfTimer)) {
              _tmpTimer = null;
            } else {
              _tmpTimer = _cursor.getLong(_cursorIndexOfTimer);
            }
            _item.setTimer(_tmpTimer);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fills each list in the map with the OrderedItem rows whose orderHistoryItemDbId equals its
   * key; it returns nothing and works only by adding to the map's lists.
   */
  private void fetchOrderedItemsForOrders(final ArrayMap<Long, ArrayList<OrderedItem>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    // An empty map means no order row had a dbId, so there is nothing to query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into chunks so each query stays within the bind-parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Example: with a limit N and 2N+5 keys, this loop makes recursive calls with N, N and then
      // 5 keys. Each chunk holds the same list objects as the outer map, so items still land in
      // the caller's lists.
      ArrayMap<Long, ArrayList<OrderedItem>> _tmpInnerMap = new ArrayMap<Long, ArrayList<OrderedItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchOrderedItemsForOrders(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<OrderedItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk, which the loop leaves pending whenever the key count is not
      // a multiple of the limit.
      if (_tmpIndex > 0) {
        fetchOrderedItemsForOrders(_tmpInnerMap);
      }
      return;
    }
    // Builds one SELECT with a placeholder per key; three keys, for example, give IN (?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("`orderHistoryItemDbId`,`dbId`,`id`,`imgBig`,`title`,`sort`,`description`,`weight`,`cost`,`sectionTitle`,`sectionName`,`sectionId`,`isModificator`,`externalId`,`label_path`,`ordersCount`,`arguments`,`mods`");
    _stringBuilder.append(" FROM `OrderedItem` WHERE `orderHistoryItemDbId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind positions are 1-based and follow the key set's iteration order, one position per key.
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = db.query(_stmt);
    try {
      // getColumnIndex returns -1 instead of throwing if the key column is absent, in which case
      // every list is left empty.
      final int _itemKeyIndex = _cursor.getColumnIndex("orderHistoryItemDbId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfOrderHistoryItemDbId = _cursor.getColumnIndexOrThrow("orderHistoryItemDbId");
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
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Rows whose key has no list in this map are skipped.
          ArrayList<OrderedItem> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final OrderedItem _item;
            _item = new OrderedItem();
            final Long _tmpOrderHistoryItemDbId;
            if (_cursor.isNull(_cursorIndexOfOrderHistoryItemDbId)) {
              _tmpOrderHistoryItemDbId = null;
            } else {
              _tmpOrderHistoryItemDbId = _cursor.getLong(_cursorIndexOfOrderHistoryItemDbId);
            }
            _item.setOrderHistoryItemDbId(_tmpOrderHistoryItemDbId);
            final Long _tmpDbId;
            if (_cursor.isNull(_cursorIndexOfDbId)) {
              _tmpDbId = null;
            } else {
              _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
            }
            _item.setDbId(_tmpDbId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImgBig);
            // imgBig is stored as a string and turned back into the preview object by
            // ImgPreviewConverter, the reverse of the conversion OrderedItemDao_Impl applies on
            // insert.
            _item.setImgBig(ImgPreviewConverter.toImgPreview(_tmp));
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
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsModificator);
            // Stored as an integer; any non-zero value reads as true, which matches the 1 or 0
            // that OrderedItemDao_Impl writes.
            _tmpIsModificator = _tmp_1 != 0;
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
            // Items are appended in cursor order, and the query has no ORDER BY, so their order
            // within a list is whatever SQLite returns.
            _tmpRelation.add(_item);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
