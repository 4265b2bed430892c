/*
 * Room's implementation of AppDataBase: it builds the SQLite open helper that creates the gyexpand
 * table with a unique index on gid, checks that table after migrations, tracks it for change
 * notifications and hands out one lazily built DAO. Room calls createOpenHelper and
 * createInvalidationTracker while setting the database up. The delegate's onOpen then records the
 * opened database and starts invalidation tracking before user callbacks run. clearAllTables
 * empties gyexpand inside a transaction and then compacts the file.
 */
package com.brisario.smartapartment.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import app.expand.db.GyExpandDao;
import app.expand.db.GyExpandDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDataBase_Impl extends AppDataBase {
    // Cached DAO, volatile so that the unsynchronized first check in getGyExpandDao sees an
    // instance fully published by another thread.
    public volatile GyExpandDao _gyExpandDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the @Database version, and the two trailing strings are the
        // identity hash and legacy hash that RoomOpenHelper compares with the row kept in
        // room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `gyexpand` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gid` TEXT NOT NULL, `isExpand` INTEGER NOT NULL)");
                // The unique index makes SQLite reject a second row with an existing gid unless
                // the insert names a conflict policy.
                _db.execSQL("CREATE UNIQUE INDEX `index_gyexpand_gid` ON `gyexpand` (`gid`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same identity hash given to RoomOpenHelper below, so a later open can
                // detect a schema that changed without a version bump.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"db61dcff8466fbb3609d9e1c93ab7ee7\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only gyexpand is dropped, because it is the sole entity table, and
                // room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `gyexpand`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is assigned before tracker setup and callbacks, so both can already
                // use it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // Expected schema, where id has primary-key position 1 and other columns 0, and it
                // must match the CREATE statements above column for column.
                final HashMap<String, TableInfo.Column> _columnsGyexpand = new HashMap<String, TableInfo.Column>(3);
                _columnsGyexpand.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsGyexpand.put("gid", new TableInfo.Column("gid", "TEXT", true, 0));
                _columnsGyexpand.put("isExpand", new TableInfo.Column("isExpand", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGyexpand = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGyexpand = new HashSet<TableInfo.Index>(1);
                _indicesGyexpand.add(new TableInfo.Index("index_gyexpand_gid", true, Arrays.asList("gid")));
                final TableInfo _infoGyexpand = new TableInfo("gyexpand", _columnsGyexpand, _foreignKeysGyexpand, _indicesGyexpand);
                final TableInfo _existingGyexpand = TableInfo.read(_db, "gyexpand");
                // Any difference in columns, types, nullability or the gid index fails fast after
                // a migration instead of letting queries run on a mismatched table.
                if (! _infoGyexpand.equals(_existingGyexpand)) {
                    throw new IllegalStateException("Migration didn't properly handle gyexpand(com.brisario.smartapartment.dao.GyExpandBean).\n"
                            + " Expected:\n" + _infoGyexpand + "\n"
                            + " Found:\n" + _existingGyexpand);
                }
            }
        }, "db61dcff8466fbb3609d9e1c93ab7ee7", "f126c2776589324a1f1721312f7ea2ef");
        // The file name and factory come from the builder's configuration, and in Room a null name
        // yields an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only gyexpand is tracked, so observers get change notifications for that table alone.
        return new InvalidationTracker(this, "gyexpand");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the delete, checkpoint and VACUUM all do disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `gyexpand`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run in finally even if the delete failed, and VACUUM is
            // skipped while an outer transaction is open because SQLite refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public GyExpandDao getGyExpandDao() {
        // This is double-checked locking: the fast path reads the volatile field without a lock,
        // and the synchronized recheck builds only one GyExpandDaoImpl even when two threads
        // arrive first together.
        if (_gyExpandDao != null) {
            return _gyExpandDao;
        } else {
            synchronized(this) {
                if(_gyExpandDao == null) {
                    _gyExpandDao = new GyExpandDaoImpl(this);
                }
                return _gyExpandDao;
            }
        }
    }
}
