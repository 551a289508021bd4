/*
 * Defines the SQLite schema behind MenuDatabase and hands out its data access objects.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and checks four tables:
 * basket, favorite, OrderedItem and OrdersHistory. It passes that delegate to the configured open
 * helper factory, and the delegate's onOpen stores the opened connection and starts the
 * invalidation tracker. createInvalidationTracker watches the same four table names.
 * clearAllTables empties them in one transaction. Each DAO accessor lazily builds a single
 * instance per database object and caches it in a volatile field.
 */
package ru.quaretia.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class MenuDatabase_Impl extends MenuDatabase {
  /**
   * Cached DAO instances, each null until its accessor first runs. They are volatile so a thread
   * that skips the lock still sees a fully built object.
   */
  private volatile BasketItemDao _basketItemDao;

  private volatile FavoriteItemDao _favoriteItemDao;

  private volatile OrderHistoryItemDao _orderHistoryItemDao;

  private volatile OrderedItemDao _orderedItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with version 19. The two strings after it are the identity hash, which
    // must equal the one stored in room_master_table by createAllTables, and a legacy hash that
    // RoomOpenHelper also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(19) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // basket and favorite have the same 17 columns. title, weight, cost, isModificator and
        // ordersCount are NOT NULL, and dbId is an autoincrement key. Any change here must be
        // matched by the column map in validateMigration, or opening an upgraded database fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `basket` (`dbId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `imgBig` TEXT, `title` TEXT NOT NULL, `sort` TEXT, `description` TEXT, `weight` TEXT NOT NULL, `cost` TEXT NOT NULL, `sectionTitle` TEXT, `sectionName` TEXT, `sectionId` TEXT, `isModificator` INTEGER NOT NULL, `externalId` TEXT, `label_path` TEXT, `ordersCount` INTEGER NOT NULL, `arguments` TEXT, `mods` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`dbId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `imgBig` TEXT, `title` TEXT NOT NULL, `sort` TEXT, `description` TEXT, `weight` TEXT NOT NULL, `cost` TEXT NOT NULL, `sectionTitle` TEXT, `sectionName` TEXT, `sectionId` TEXT, `isModificator` INTEGER NOT NULL, `externalId` TEXT, `label_path` TEXT, `ordersCount` INTEGER NOT NULL, `arguments` TEXT, `mods` TEXT)");
        // OrderedItem repeats the item columns and puts a nullable INTEGER column,
        // orderHistoryItemDbId, in front. No foreign key or index is declared on it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderedItem` (`orderHistoryItemDbId` INTEGER, `dbId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `imgBig` TEXT, `title` TEXT NOT NULL, `sort` TEXT, `description` TEXT, `weight` TEXT NOT NULL, `cost` TEXT NOT NULL, `sectionTitle` TEXT, `sectionName` TEXT, `sectionId` TEXT, `isModificator` INTEGER NOT NULL, `externalId` TEXT, `label_path` TEXT, `ordersCount` INTEGER NOT NULL, `arguments` TEXT, `mods` TEXT)");
        // Unlike the item tables, every OrdersHistory column is nullable, including the numeric
        // dateTime, sum and timer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OrdersHistory` (`dbId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `number` TEXT, `dateTime` INTEGER, `sum` REAL, `state` TEXT, `timer` INTEGER)");
        // room_master_table keeps one row with the fixed id 42. INSERT OR REPLACE overwrites that
        // row on each call, so rerunning createAllTables after dropAllTables leaves exactly one
        // identity hash, which the helper compares on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a963794ac0a096a62943efac64ff74d7\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped; room_master_table stays and is overwritten by
        // the next createAllTables. RoomOpenHelper calls this pair when it rebuilds the schema
        // during a destructive upgrade.
        _db.execSQL("DROP TABLE IF EXISTS `basket`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `OrderedItem`");
        _db.execSQL("DROP TABLE IF EXISTS `OrdersHistory`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were registered. The helper runs this after
        // createAllTables, so listeners see the finished schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is set up and before listeners run. This way
        // any query they issue through the database object uses this open connection.
        mDatabase = _db;
        // This sets up the invalidation tracker on the same connection, so later writes to the
        // four tables can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Runs after migrations. For each table it builds the expected description, reads the real
        // one with TableInfo.read, and throws IllegalStateException with both descriptions on the
        // first mismatch. The capacity 17 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsBasket = new HashMap<String, TableInfo.Column>(17);
        // The Column arguments are name, type affinity, notNull and primary key position. dbId
        // gets position 1, as the only key column, and every other column gets 0. notNull must
        // mirror the NOT NULL markers in createAllTables: title is true there and here.
        _columnsBasket.put("dbId", new TableInfo.Column("dbId", "INTEGER", false, 1));
        _columnsBasket.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsBasket.put("imgBig", new TableInfo.Column("imgBig", "TEXT", false, 0));
        _columnsBasket.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsBasket.put("sort", new TableInfo.Column("sort", "TEXT", false, 0));
        _columnsBasket.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsBasket.put("weight", new TableInfo.Column("weight", "TEXT", true, 0));
        _columnsBasket.put("cost", new TableInfo.Column("cost", "TEXT", true, 0));
        _columnsBasket.put("sectionTitle", new TableInfo.Column("sectionTitle", "TEXT", false, 0));
        _columnsBasket.put("sectionName", new TableInfo.Column("sectionName", "TEXT", false, 0));
        _columnsBasket.put("sectionId", new TableInfo.Column("sectionId", "TEXT", false, 0));
        _columnsBasket.put("isModificator", new TableInfo.Column("isModificator", "INTEGER", true, 0));
        _columnsBasket.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0));
        _columnsBasket.put("label_path", new TableInfo.Column("label_path", "TEXT", false, 0));
        _columnsBasket.put("ordersCount", new TableInfo.Column("ordersCount", "INTEGER", true, 0));
        _columnsBasket.put("arguments", new TableInfo.Column("arguments", "TEXT", false, 0));
        _columnsBasket.put("mods", new TableInfo.Column("mods", "TEXT", false, 0));
        // Both sets are empty because the CREATE statement declares no foreign keys or indices.
        // Adding either to the table means adding it here too.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBasket = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBasket = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBasket = new TableInfo("basket", _columnsBasket, _foreignKeysBasket, _indicesBasket);
        // TableInfo.read inspects the live table in the migrated database, so this compares the
        // schema the migrations actually produced.
        final TableInfo _existingBasket = TableInfo.read(_db, "basket");
        // Any difference in name, columns, foreign keys or indices stops the open here, so a wrong
        // migration fails at once instead of at the first failing query.
        if (! _infoBasket.equals(_existingBasket)) {
          throw new IllegalStateException("Migration didn't properly handle basket(ru.quaretia.model.BasketItem).\n"
                  + " Expected:\n" + _infoBasket + "\n"
                  + " Found:\n" + _existingBasket);
        }
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(17);
        _columnsFavorite.put("dbId", new TableInfo.Column("dbId", "INTEGER", false, 1));
        _columnsFavorite.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsFavorite.put("imgBig", new TableInfo.Column("imgBig", "TEXT", false, 0));
        _columnsFavorite.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsFavorite.put("sort", new TableInfo.Column("sort", "TEXT", false, 0));
        _columnsFavorite.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsFavorite.put("weight", new TableInfo.Column("weight", "TEXT", true, 0));
        _columnsFavorite.put("cost", new TableInfo.Column("cost", "TEXT", true, 0));
        _columnsFavorite.put("sectionTitle", new TableInfo.Column("sectionTitle", "TEXT", false, 0));
        _columnsFavorite.put("sectionName", new TableInfo.Column("sectionName", "TEXT", false, 0));
        _columnsFavorite.put("sectionId", new TableInfo.Column("sectionId", "TEXT", false, 0));
        _columnsFavorite.put("isModificator", new TableInfo.Column("isModificator", "INTEGER", true, 0));
        _columnsFavorite.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0));
        _columnsFavorite.put("label_path", new TableInfo.Column("label_path", "TEXT", false, 0));
        _columnsFavorite.put("ordersCount", new TableInfo.Column("ordersCount", "INTEGER", true, 0));
        _columnsFavorite.put("arguments", new TableInfo.Column("arguments", "TEXT", false, 0));
        _columnsFavorite.put("mods", new TableInfo.Column("mods", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorite = new TableInfo("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(_db, "favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          throw new IllegalStateException("Migration didn't properly handle favorite(ru.quaretia.model.FavoriteItem).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        // The capacity is 18 here: the 17 shared item columns plus orderHistoryItemDbId, which is
        // nullable and not a key.
        final HashMap<String, TableInfo.Column> _columnsOrderedItem = new HashMap<String, TableInfo.Column>(18);
        _columnsOrderedItem.put("orderHistoryItemDbId", new TableInfo.Column("orderHistoryItemDbId", "INTEGER", false, 0));
        _columnsOrderedItem.put("dbId", new TableInfo.Column("dbId", "INTEGER", false, 1));
        _columnsOrderedItem.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsOrderedItem.put("imgBig", new TableInfo.Column("imgBig", "TEXT", false, 0));
        _columnsOrderedItem.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsOrderedItem.put("sort", new TableInfo.Column("sort", "TEXT", false, 0));
        _columnsOrderedItem.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsOrderedItem.put("weight", new TableInfo.Column("weight", "TEXT", true, 0));
        _columnsOrderedItem.put("cost", new TableInfo.Column("cost", "TEXT", true, 0));
        _columnsOrderedItem.put("sectionTitle", new TableInfo.Column("sectionTitle", "TEXT", false, 0));
        _columnsOrderedItem.put("sectionName", new TableInfo.Column("sectionName", "TEXT", false, 0));
        _columnsOrderedItem.put("sectionId", new TableInfo.Column("sectionId", "TEXT", false, 0));
        _columnsOrderedItem.put("isModificator", new TableInfo.Column("isModificator", "INTEGER", true, 0));
        _columnsOrderedItem.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0));
        _columnsOrderedItem.put("label_path", new TableInfo.Column("label_path", "TEXT", false, 0));
        _columnsOrderedItem.put("ordersCount", new TableInfo.Column("ordersCount", "INTEGER", true, 0));
        _columnsOrderedItem.put("arguments", new TableInfo.Column("arguments", "TEXT", false, 0));
        _columnsOrderedItem.put("mods", new TableInfo.Column("mods", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderedItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderedItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderedItem = new TableInfo("OrderedItem", _columnsOrderedItem, _foreignKeysOrderedItem, _indicesOrderedItem);
        final TableInfo _existingOrderedItem = TableInfo.read(_db, "OrderedItem");
        if (! _infoOrderedItem.equals(_existingOrderedItem)) {
          throw new IllegalStateException("Migration didn't properly handle OrderedItem(ru.quaretia.model.OrderedItem).\n"
                  + " Expected:\n" + _infoOrderedItem + "\n"
                  + " Found:\n" + _existingOrderedItem);
        }
        // The capacity is 7, one per OrdersHistory column. Only dbId is a key, and no column is
        // NOT NULL, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsOrdersHistory = new HashMap<String, TableInfo.Column>(7);
        _columnsOrdersHistory.put("dbId", new TableInfo.Column("dbId", "INTEGER", false, 1));
        _columnsOrdersHistory.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsOrdersHistory.put("number", new TableInfo.Column("number", "TEXT", false, 0));
        _columnsOrdersHistory.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", false, 0));
        _columnsOrdersHistory.put("sum", new TableInfo.Column("sum", "REAL", false, 0));
        _columnsOrdersHistory.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsOrdersHistory.put("timer", new TableInfo.Column("timer", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrdersHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrdersHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrdersHistory = new TableInfo("OrdersHistory", _columnsOrdersHistory, _foreignKeysOrdersHistory, _indicesOrdersHistory);
        final TableInfo _existingOrdersHistory = TableInfo.read(_db, "OrdersHistory");
        if (! _infoOrdersHistory.equals(_existingOrdersHistory)) {
          throw new IllegalStateException("Migration didn't properly handle OrdersHistory(ru.quaretia.model.OrderHistoryItem).\n"
                  + " Expected:\n" + _infoOrdersHistory + "\n"
                  + " Found:\n" + _existingOrdersHistory);
        }
      }
    }, "a963794ac0a096a62943efac64ff74d7", "96d84fcf10f17dc2c2dd6ec3c4651a09");
    // The file name and the callback come from the DatabaseConfiguration. The callback is the
    // RoomOpenHelper above, so every open through this helper passes through create, migrate,
    // validate and onOpen.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the concrete helper, so a different SQLite implementation can
    // be plugged in without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the CREATE statements exactly. A table left out here would never
    // notify observers when it changes.
    return new InvalidationTracker(this, "basket","favorite","OrderedItem","OrdersHistory");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, because the deletes and the VACUUM below block
    // on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes run in one transaction. If any execSQL throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back, so the tables are emptied together or not at
      // all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `basket`");
      _db.execSQL("DELETE FROM `favorite`");
      _db.execSQL("DELETE FROM `OrderedItem`");
      _db.execSQL("DELETE FROM `OrdersHistory`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even after a failure. The checkpoint and vacuum
      // below then run whether or not the deletes were committed.
      super.endTransaction();
      // A full WAL checkpoint copies the logged changes into the main database file before
      // compaction. The returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. The check skips it when an outer transaction
      // is still open on this connection, such as when this was called from inside another
      // transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The four accessors share one pattern: a lock-free read of the volatile field, then a second
   * null check under the database's monitor. For example, if two threads both see null, only the
   * first to take the lock constructs the DAO, and the second returns that same instance.
   */
  @Override
  public BasketItemDao basketItemDao() {
    if (_basketItemDao != null) {
      return _basketItemDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock because another thread may have set the field between the
        // first check and acquiring the monitor.
        if(_basketItemDao == null) {
          _basketItemDao = new BasketItemDao_Impl(this);
        }
        return _basketItemDao;
      }
    }
  }

  /**
   * Same double-checked creation as basketItemDao, producing one FavoriteItemDao_Impl bound to
   * this database.
   */
  @Override
  public FavoriteItemDao favoriteItemDao() {
    if (_favoriteItemDao != null) {
      return _favoriteItemDao;
    } else {
      synchronized(this) {
        if(_favoriteItemDao == null) {
          _favoriteItemDao = new FavoriteItemDao_Impl(this);
        }
        return _favoriteItemDao;
      }
    }
  }

  /**
   * Same double-checked creation, producing one OrderHistoryItemDao_Impl bound to this database.
   */
  @Override
  public OrderHistoryItemDao orderHistoryItemDao() {
    if (_orderHistoryItemDao != null) {
      return _orderHistoryItemDao;
    } else {
      synchronized(this) {
        if(_orderHistoryItemDao == null) {
          _orderHistoryItemDao = new OrderHistoryItemDao_Impl(this);
        }
        return _orderHistoryItemDao;
      }
    }
  }

  /**
   * Same double-checked creation, producing one OrderedItemDao_Impl bound to this database.
   */
  @Override
  public OrderedItemDao orderedItemDao() {
    if (_orderedItemDao != null) {
      return _orderedItemDao;
    } else {
      synchronized(this) {
        if(_orderedItemDao == null) {
          _orderedItemDao = new OrderedItemDao_Impl(this);
        }
        return _orderedItemDao;
      }
    }
  }
}
