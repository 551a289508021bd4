/*
 * Stores, removes, changes and reads rows of the `favorite` SQLite table through Room for the
 * FavoriteItemDao interface. Writes take FavoriteItem objects, and their field values are bound
 * into prepared statements that the constructor builds once and the write methods reuse. Reads run
 * `SELECT` queries and map each cursor row onto a new BarMenuItem, field by field, using the same
 * column names the writes use. The `imgBig` column passes through ImgPreviewConverter in both
 * directions. The write methods run inside a database transaction, and the two Flowable reads
 * re-run their query whenever Room reports a change to `favorite`.
 */
package ru.quaretia.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.quaretia.db.converters.ImgPreviewConverter;
import ru.quaretia.model.BarMenuItem;
import ru.quaretia.model.FavoriteItem;

/**
 * Holds one RoomDatabase and four prepared write helpers. Each write method opens its own
 * transaction, so a caller that needs several writes to commit or fail together must wrap them in
 * an outer transaction on the same database.
 */
public class FavoriteItemDao_Impl implements FavoriteItemDao {
    /**
     * Shared by every helper and query below; all statements compile against it and all cursors
     * come from it.
     */
    private final RoomDatabase db;
    
    /**
     * Prepares the 17-column insert; insertAndReturnId reuses its compiled statement across calls.
     */
    private final EntityInsertionAdapter insertionAdapter;
    
    /**
     * Deletes by the `dbId` column only; no other field of the passed item is read.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    
    /**
     * Rewrites every column of the row whose `dbId` matches the item's own `dbId`.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    
    /**
     * Deletes by the `id` column rather than `dbId`, so it can remove several rows if more than
     * one shares that `id`.
     */
    private final SharedSQLiteStatement deleteByIdStatement;
    
    /**
     * Builds every write helper up front so each later call only binds values and runs; the SQL
     * text of each helper is compiled lazily by Room when it is first used.
     */
    public FavoriteItemDao_Impl(RoomDatabase db) {
        this.db = db;
        // Column order in the SQL string fixes the bind positions below: position 1 is `dbId` and
        // position 17 is `mods`. Adding a column means changing both the string and the bind
        // indexes together.
        this.insertionAdapter = new EntityInsertionAdapter<FavoriteItem>(db) {
            public String createQuery() {
                // OR ABORT makes a constraint conflict, such as a duplicate key, abort this
                // statement with an exception instead of replacing the existing row; insert then
                // rolls back through its finally block.
                return "INSERT OR ABORT INTO `favorite`(`dbId`,`id`,`imgBig`,`title`,`sort`,`description`,`weight`,`cost`,`sectionTitle`,`sectionName`,`sectionId`,`isModificator`,`externalId`,`label_path`,`ordersCount`,`arguments`,`mods`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            
            // Maps one FavoriteItem onto the 17 placeholders. Each nullable field is checked
            // first, because the bind calls need a non-null value and a Java null must become SQL
            // NULL through bindNull.
            public void bind(SupportSQLiteStatement stmt,
                    FavoriteItem value) {
                // A null dbId is written as NULL; the key is Long, so it is boxed and can be
                // absent.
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
                // The image preview is turned into text by ImgPreviewConverter first; a null
                // result from the converter is stored as NULL rather than passed to bindString.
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
                // SQLite has no boolean type, so the flag is stored as an integer: true becomes 1
                // and false becomes 0. The reads turn any non-zero value back into true.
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
                // ordersCount is bound with no null check, so its getter yields a primitive or an
                // auto-unboxed value; a null boxed value would fail here with
                // NullPointerException.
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
        // Only the key is bound. An item whose dbId is null binds NULL, and `dbId = NULL` is never
        // true in SQL, so such an item deletes nothing and raises no error.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<FavoriteItem>(db) {
            public String createQuery() {
                return "DELETE FROM `favorite` WHERE `dbId` = ?";
            }
            
            public void bind(SupportSQLiteStatement stmt,
                    FavoriteItem value) {
                if (value.getDbId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getDbId());
                }
            }
        };
        // Shares the column layout of the insert adapter for positions 1 to 17 and adds an 18th
        // placeholder for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<FavoriteItem>(db) {
            public String createQuery() {
                // `dbId` is both set and matched from the same getter, so this statement can never
                // change a row's key; it only overwrites the other 16 columns of the row that
                // already has that key.
                return "UPDATE OR ABORT `favorite` SET `dbId` = ?,`id` = ?,`imgBig` = ?,`title` = ?,`sort` = ?,`description` = ?,`weight` = ?,`cost` = ?,`sectionTitle` = ?,`sectionName` = ?,`sectionId` = ?,`isModificator` = ?,`externalId` = ?,`label_path` = ?,`ordersCount` = ?,`arguments` = ?,`mods` = ? WHERE `dbId` = ?";
            }
            
            public void bind(SupportSQLiteStatement stmt,
                    FavoriteItem value) {
                // Positions 1 to 17 repeat the insert binding exactly, including the NULL handling
                // and the boolean-as-integer rule.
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
                // Same converter call as the insert, so an updated image is stored in the same
                // text form the reads expect.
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
                // Binds the WHERE key. If dbId is null, the comparison is never true and the
                // update changes no rows.
                if (value.getDbId() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getDbId());
                }
            }
        };
        // A SharedSQLiteStatement keeps one compiled statement that callers borrow with acquire
        // and hand back with release. It is not a per-call object, so every acquire must be
        // matched by a release.
        this.deleteByIdStatement = new SharedSQLiteStatement(db) {
            public String createQuery() {
                // Matches on `id`, not on the `dbId` key used by delete and update, so the two
                // delete methods can remove different rows.
                return "DELETE FROM favorite WHERE id = ?";
            }
        };
    }
    
    /**
     * Returns the SQLite row ID of the new row. If the insert aborts on a conflict, the exception
     * propagates and nothing is returned.
     */
    @Override
    public long insert(FavoriteItem favoriteItem) {
        // Begin, mark successful, then end is Room's transaction pattern: endTransaction commits
        // only if setTransactionSuccessful was reached, and otherwise rolls back.
        db.beginTransaction();
        try {
            // insertAndReturnId binds the item through the adapter above and runs the compiled
            // INSERT.
            long _result = insertionAdapter.insertAndReturnId(favoriteItem);
            // Reached only if the insert did not throw; skipping it makes endTransaction roll the
            // insert back.
            db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on both success and failure so the transaction is always closed; leaving one
            // open would keep the database locked for other writers.
            db.endTransaction();
        }
    }
    
    /**
     * Removes the row whose `dbId` equals the item's dbId. A missing row or a null dbId is not an
     * error; no row changes.
     */
    @Override
    public void delete(FavoriteItem favoriteItem) {
        db.beginTransaction();
        try {
            // handle binds the key and executes the DELETE; the count of affected rows it returns
            // is not used, so callers cannot tell whether anything was deleted.
            deletionAdapter.handle(favoriteItem);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    
    /**
     * Overwrites the stored row that shares the item's dbId. If no row matches, nothing is written
     * and no new row is created, so new items must go through insert.
     */
    @Override
    public void update(FavoriteItem favoriteItem) {
        db.beginTransaction();
        try {
            // A constraint conflict raised by UPDATE OR ABORT throws here, and the finally block
            // then rolls back.
            updateAdapter.handle(favoriteItem);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    
    /**
     * Removes every row whose `id` column equals the argument. Zero, one or many rows may go,
     * depending on how many share that `id`.
     */
    @Override
    public void deleteById(String id) {
        // Borrowed before the transaction begins and returned only in the finally block, so no
        // other caller can use this compiled statement while it is bound.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        db.beginTransaction();
        try {
            // A null id binds SQL NULL, and `id = NULL` is never true, so passing null deletes
            // nothing.
            if (id == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, id);
            }
            // Runs the DELETE; the affected-row count it returns is ignored.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Returned after the transaction ends, on both the success and the error path, so the
            // shared statement is free for the next caller.
            deleteByIdStatement.release(_stmt);
        }
    }
    
    /**
     * Reads the whole table once, in the calling thread, and returns a new list. There is no ORDER
     * BY, so the query does not fix the order of the list. An empty table gives an empty list,
     * never null.
     */
    @Override
    public List<BarMenuItem> getAll() {
        final String _sql = "SELECT * FROM favorite";
        // Takes a query object from Room's pool with zero bind arguments; it must go back through
        // release once the cursor is finished.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs at once on the calling thread; Room may refuse a call made on the main
        // thread unless main-thread queries are allowed.
        Cursor _cursor = db.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop, so the loop reads by
            // index. Any missing column throws IllegalArgumentException before a single item is
            // built.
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
            // Sized from the row count so the list does not grow while filling. Asking for the
            // count makes the cursor count every row first.
            final List<BarMenuItem> _result = new ArrayList<BarMenuItem>(_cursor.getCount());
            // moveToNext starts before the first row, so one loop both handles an empty result,
            // with no passes, and visits each row exactly once.
            while(_cursor.moveToNext()) {
                final BarMenuItem _item;
                _item = new BarMenuItem();
                final Long _tmpDbId;
                // dbId is checked with isNull first because getLong turns NULL into 0, and a
                // stored NULL must stay null rather than look like key 0.
                if (_cursor.isNull(_cursorIndexOfDbId)) {
                    _tmpDbId = null;
                } else {
                    _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
                }
                _item.setDbId(_tmpDbId);
                final String _tmpId;
                // String columns need no null check: getString gives null for a NULL value, which
                // the setter then receives as it is.
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfImgBig);
                // Reverses the text form written by insert and update, turning the stored string
                // back into the object that setImgBig takes.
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
                // Any non-zero integer counts as true, so a stored 1 or a stored 5 both read as
                // true, and only 0 reads as false. A NULL reads as 0 and so as false.
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsModificator);
                _tmpIsModificator = _tmp_1 != 0;
                _item.setModificator(_tmpIsModificator);
                final String _tmpExternalId;
                _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
                _item.setExternalId(_tmpExternalId);
                final String _tmpLabelPath;
                _tmpLabelPath = _cursor.getString(_cursorIndexOfLabelPath);
                _item.setLabelPath(_tmpLabelPath);
                final int _tmpOrdersCount;
                // Read with getInt, so the count comes back as a 32-bit int; a NULL in this column
                // reads as 0.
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
            // Returned from inside the try, so the finally block still closes the cursor and
            // releases the query before the caller gets the list.
            return _result;
        } finally {
            // Closing first and releasing after keeps the pooled query object in use until the
            // cursor built from it has been closed.
            _cursor.close();
            _statement.release();
        }
    }
    
    /**
     * Returns a stream that runs the full-table read on subscription and again each time Room
     * marks the `favorite` table changed. Each emission is a fresh list built row by row in the
     * same way as getAll.
     */
    @Override
    public Flowable<List<BarMenuItem>> getAllFlowable() {
        final String _sql = "SELECT * FROM favorite";
        // Acquired once, outside the callable, and reused by every re-run of the query; releasing
        // it after a single run would break every later emission.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table-name array tells Room which writes should trigger a new emission. Writes to
        // any other table do not re-run this query, even if other tables are changed in the same
        // transaction.
        return RxRoom.createFlowable(db, new String[]{"favorite"}, new Callable<List<BarMenuItem>>() {
            @Override
            public List<BarMenuItem> call() throws Exception {
                // Runs on whatever thread RxRoom invokes the callable on, not on the thread that
                // called getAllFlowable.
                final Cursor _cursor = db.query(_statement);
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
                    // Built anew on every run, so each emission is a separate list and an earlier
                    // one is not changed when a later one arrives.
                    final List<BarMenuItem> _result = new ArrayList<BarMenuItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BarMenuItem _item;
                        _item = new BarMenuItem();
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
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run; the query object stays alive for
                    // the next emission.
                    _cursor.close();
                }
            }
    
            // Hands the shared query back to the pool only when the callable itself is
            // garbage-collected, which is the first point at which no later run of the stream can
            // need it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
    
    /**
     * Streams the rows whose `id` equals the argument and re-emits them after each change to
     * `favorite`. A null id matches nothing, so every emission is an empty list.
     */
    @Override
    public Flowable<List<BarMenuItem>> getByIdFlowable(String id) {
        final String _sql = "SELECT * FROM favorite WHERE id = ?";
        // One placeholder is reserved for the id; it is bound here, once, before the stream
        // exists.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is fixed when this method is called; every re-run uses that same value, so a new
        // id needs a new call and a new Flowable.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Like getAllFlowable, any change to the `favorite` table re-runs the query, even when the
        // changed rows have a different `id`, so the same list may be emitted again.
        return RxRoom.createFlowable(db, new String[]{"favorite"}, new Callable<List<BarMenuItem>>() {
            @Override
            public List<BarMenuItem> call() throws Exception {
                // Reuses the query already bound to the id captured above; nothing is bound again
                // inside the callable.
                final Cursor _cursor = db.query(_statement);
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
                    // Several rows can share one `id`, which is why the result is a list rather
                    // than a single item.
                    final List<BarMenuItem> _result = new ArrayList<BarMenuItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BarMenuItem _item;
                        _item = new BarMenuItem();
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
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even if a column lookup throws; the bound query is kept
                    // for later runs.
                    _cursor.close();
                }
            }
    
            // Releases the bound query once the callable can no longer run, matching the single
            // acquire made when the stream was created.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
    
    /**
     * Reads the rows with the given `id` once, on the calling thread. No match, or a null id,
     * gives an empty list rather than null.
     */
    @Override
    public List<BarMenuItem> getById(String id) {
        final String _sql = "SELECT * FROM favorite WHERE id = ?";
        // A pooled query sized for one bind argument; it is released in the finally block below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // bindNull keeps the query valid for a null id, but `id = NULL` is never true, so the
        // cursor comes back empty.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // The query runs only after the argument is bound; running it before binding would leave
        // the placeholder unset.
        Cursor _cursor = db.query(_statement);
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
            // The mapping below matches getAll column for column, so a change to one read mapping
            // must be copied to the other three.
            final List<BarMenuItem> _result = new ArrayList<BarMenuItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BarMenuItem _item;
                _item = new BarMenuItem();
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
                _result.add(_item);
            }
            // Closing and release happen in the finally block below, after this list is built but
            // before the caller receives it.
            return _result;
        } finally {
            // Runs even when a column lookup or a setter throws, so a failed read does not leave
            // the cursor open.
            _cursor.close();
            _statement.release();
        }
    }
}
