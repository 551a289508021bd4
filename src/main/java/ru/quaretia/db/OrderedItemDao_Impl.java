/*
 * Writes OrderedItem rows, one at a time or as a batch, through one insertion adapter that maps
 * the entity's eighteen fields onto the OrderedItem columns. The orderHistoryItemDbId column is
 * the one OrderHistoryItemDao_Impl matches against an order's dbId when it attaches items to
 * orders.
 */
package ru.quaretia.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import ru.quaretia.db.converters.ImgPreviewConverter;
import ru.quaretia.model.OrderedItem;

public class OrderedItemDao_Impl implements OrderedItemDao {
  private final RoomDatabase db;

  /**
   * Built once in the constructor and reused by both insert methods.
   */
  private final EntityInsertionAdapter orderedItemInsertionAdapter;

  public OrderedItemDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.orderedItemInsertionAdapter = new EntityInsertionAdapter<OrderedItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row that breaks a table constraint throw instead of replacing the
        // existing row.
        return "INSERT OR ABORT INTO `OrderedItem`(`orderHistoryItemDbId`,`dbId`,`id`,`imgBig`,`title`,`sort`,`description`,`weight`,`cost`,`sectionTitle`,`sectionName`,`sectionId`,`isModificator`,`externalId`,`label_path`,`ordersCount`,`arguments`,`mods`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderedItem value) {
        // Bind positions 1 to 18 follow the INSERT column list, so a column added to one must be
        // added to the other at the same position.
        if (value.getOrderHistoryItemDbId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getOrderHistoryItemDbId());
        }
        if (value.getDbId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDbId());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        final String _tmp;
        // The preview object is converted to a string before binding, and a null result is stored
        // as NULL.
        _tmp = ImgPreviewConverter.toString(value.getImgBig());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getSort() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSort());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWeight());
        }
        if (value.getCost() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCost());
        }
        if (value.getSectionTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSectionTitle());
        }
        if (value.getSectionName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSectionName());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSectionId());
        }
        final int _tmp_1;
        // The boolean is stored as 1 or 0, and the read side treats any non-zero value as true.
        _tmp_1 = value.isModificator() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getExternalId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExternalId());
        }
        if (value.getLabelPath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLabelPath());
        }
        // ordersCount is bound with no null check, so the column is always written with a number.
        stmt.bindLong(16, value.getOrdersCount());
        if (value.getArguments() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getArguments());
        }
        if (value.getMods() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMods());
        }
      }
    };
  }

  /**
   * Returns the row id SQLite reports; if the insert throws, the transaction rolls it back.
   */
  @Override
  public long insert(OrderedItem orderItem) {
    db.beginTransaction();
    try {
      long _result = orderedItemInsertionAdapter.insertAndReturnId(orderItem);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * The whole batch shares one transaction, so if any item fails to insert, none of the batch is
   * kept.
   */
  @Override
  public void insertAll(OrderedItem... orderItems) {
    db.beginTransaction();
    try {
      orderedItemInsertionAdapter.insert(orderItems);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
