/*
 * Implements AppDao by hand against a RoomDatabase. The constructor builds two reusable
 * statements: an insertion adapter that binds AppEntity fields, and a shared DELETE statement.
 * insert and delete each run inside a transaction that commits only if setTransactionSuccessful is
 * reached, so a thrown exception rolls back the whole call. getAll reads through a pooled query
 * whose cursor is closed and released in finally. Both writes assert they are not on the main
 * thread.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppDaoImpl implements AppDao {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<AppEntity> insertionAdapter;
    public final SharedSQLiteStatement deletionAdapter;

    public AppDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<AppEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an appid of 0 into NULL so SQLite assigns the next rowid: an
                // entity with appid 0 gets a fresh id, while one with appid 5 is stored as 5 and
                // aborts if 5 exists.
                return "INSERT OR ABORT INTO `Apps` (`appid`,`packageName`) VALUES (nullif(?, 0),?)";
            }
            @Override
            public void bind(SupportSQLiteStatement statement, AppEntity value) {
                statement.bindLong(1, value.appid);
                if (value.packageName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.packageName);
                }
            }
        };
        new AtomicBoolean(false);
        deletionAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM apps WHERE packageName= ?";
            }
        };
    }

    @Override
    public void insert(AppEntity... appEntities) {
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        // endTransaction() sits in finally, so it runs even when the insert throws.
        try {
            // A conflict throws before setTransactionSuccessful, so endTransaction rolls back rows
            // already inserted in this call; inserting three entities where the second clashes
            // leaves none.
            insertionAdapter.insert(appEntities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<AppEntity> getAll() {
        final RoomSQLiteQuery roomSql = RoomSQLiteQuery.acquire("SELECT * FROM apps", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, roomSql, false, null);
        try {
            final int appIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appid");
            final int packageNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
            // Sized to the row count up front; an empty table gives an empty list, never null.
            final List<AppEntity> result = new ArrayList<AppEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
                AppEntity item;
                item = new AppEntity();
                item.appid = cursor.getInt(appIdIndex);
                if (cursor.isNull(packageNameIndex)) {
                    item.packageName = null;
                } else {
                    item.packageName = cursor.getString(packageNameIndex);
                }
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            roomSql.release();
        }
    }

    @Override
    public void delete(String packageName) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deletionAdapter.acquire();
        // NULL is bound as given, and packageName = NULL is never true in SQL, so a null name
        // deletes no rows.
        if (packageName == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, packageName);
        }
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Releasing the shared statement only after the transaction lets the next delete call
            // reuse it.
            deletionAdapter.release(stmt);
        }
    }
}
