/*
 * Implements GyExpandDao directly on a RoomDatabase. A shared insertion adapter binds beans into
 * an INSERT OR REPLACE statement, getAll maps each cursor row onto a new bean, and deleteAll runs
 * a reusable prepared statement. Each write runs in its own transaction that is marked successful
 * only after the statement returns. An exception therefore skips that mark, and the change rolls
 * back when endTransaction runs in finally.
 */
package app.expand.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class GyExpandDaoImpl implements GyExpandDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfGyExpandBean;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GyExpandDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binding order must match the column list in createQuery: id, gid, isExpand.
    this.__insertionAdapterOfGyExpandBean = new EntityInsertionAdapter<GyExpandBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a new rowid, and OR REPLACE deletes
        // any row clashing on id or gid before inserting.
        return "INSERT OR REPLACE INTO `gyexpand`(`id`,`gid`,`isExpand`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GyExpandBean value) {
        stmt.bindLong(1, value.getId());
        // A null gid is bound as SQL NULL, since bindString does not accept null.
        if (value.getGid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGid());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0, and getAll reads any non-zero value back as true.
        _tmp = value.isExpand() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    new EntityDeletionOrUpdateAdapter<GyExpandBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `gyexpand` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GyExpandBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<GyExpandBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `gyexpand` SET `id` = ?,`gid` = ?,`isExpand` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GyExpandBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getGid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGid());
        }
        final int _tmp;
        _tmp = value.isExpand() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getId());
      }
    };
    // Created once and reused across deleteAll calls, with acquire handing out the cached
    // statement when it is free.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM  gyexpand";
        return _query;
      }
    };
  }

  @Override
  public Long insert(GyExpandBean user) {
    __db.beginTransaction();
    try {
      Long _result = __insertionAdapterOfGyExpandBean.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GyExpandBean> getAll() {
    final String _sql = "SELECT * FROM gyexpand";
    // Takes no bind arguments, and the statement goes back to Room's pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter, but a missing
      // column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGid = _cursor.getColumnIndexOrThrow("gid");
      final int _cursorIndexOfIsExpand = _cursor.getColumnIndexOrThrow("isExpand");
      // Sized to the row count, so an empty table yields an empty list rather than null.
      final List<GyExpandBean> _result = new ArrayList<GyExpandBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GyExpandBean _item;
        _item = new GyExpandBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpGid;
        _tmpGid = _cursor.getString(_cursorIndexOfGid);
        _item.setGid(_tmpGid);
        final boolean _tmpIsExpand;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExpand);
        _tmpIsExpand = _tmp != 0;
        _item.setIsExpand(_tmpIsExpand);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insertAll(List<GyExpandBean> users) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfGyExpandBean.insertAndReturnIdsList(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it is not handed to another caller while still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
