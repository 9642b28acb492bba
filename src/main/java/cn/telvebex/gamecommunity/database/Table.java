/*
 * Runs SQLite operations against one named table. Update, delete and insert catch any exception
 * and return -1 instead of throwing. queryRaw builds a SELECT * statement with a fallback WHERE
 * and ORDER BY, and returns null if the query fails. Subclasses supply only the table name and the
 * default ordering.
 */
package cn.telvebex.gamecommunity.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

public abstract class Table {

    private String tableName = "";
    private String idColumn = "_id";
    private String orderBy = idColumn + " desc";

    /**
     * The second argument is the default ORDER BY text, not an id column, and idColumn is always
     * _id. Passing "_id" therefore sorts ascending, unlike the field's initial "_id desc".
     */
    public Table(String tableName, String orderBy) {
        this.tableName = tableName;
        this.idColumn = "_id";
        this.orderBy = orderBy;
    }

    public final int updateById(SQLiteDatabase db, ContentValues values, String uuid) {
        // uuid is concatenated into the clause without quoting or binding, so it must already be a
        // valid SQL literal: 42 gives _id=42.
        return update(db, idColumn + "=" + uuid, values);
    }

    public final int update(SQLiteDatabase db, String whereClause, ContentValues values) {
        int num = 0;
        try {
            num = db.update(tableName, values, whereClause, null);
        } catch (Exception e) {
            Log.e("GameCommunity", e.getMessage());
            e.printStackTrace();
            num = -1;
        }
        return num;
    }

    /**
     * Returns the number of deleted rows. Passing a null whereClause to SQLiteDatabase deletes
     * every row.
     */
    public final int delete(SQLiteDatabase db, String whereClause, String[] whereArgs) {
        int num = 0;
        try {
            num = db.delete(tableName, whereClause, whereArgs);
        } catch (Exception e) {
            Log.e("GameCommunity", e.getMessage());
            num = -1;
        }
        return num;
    }

    public final long insert(SQLiteDatabase db, ContentValues values) {
        long l = 0;
        // With null or empty values no insert is attempted and 0 is returned, which differs from
        // the -1 failure result.
        if (values != null && values.size() > 0) {
            try {
                l = db.insert(tableName, null, values);
            } catch (Exception e) {
                Log.e("GameCommunity", e.getMessage());
                e.printStackTrace();
                l = -1;
            }
        }
        return l;
    }

    public final Cursor query(SQLiteDatabase db, String whereClause, String[] whereArgs,
                              String orderBy) {
        return queryRaw(db, whereClause, whereArgs, orderBy);
    }

    final public Cursor queryRaw(SQLiteDatabase db, String whereClause, String[] whereArgs,
                                 String orderBy) {
        Cursor c = null;
        try {
            String select = "*";
            // With null orderBy and whereClause on "Game", the statement is SELECT * FROM Game
            // WHERE  1=1  ORDER BY _id. The 1=1 keeps the WHERE keyword valid.
            String order = TextUtils.isEmpty(orderBy) ? this.orderBy : orderBy;
            String where = (whereClause == null || TextUtils.isEmpty(whereClause)) ? " 1=1 "
                    : whereClause;
            String sql = String.format("SELECT %s FROM %s WHERE %s ORDER BY %s %s", select,
                    tableName, where, order, "");
            c = db.rawQuery(sql, whereArgs);
        } catch (Exception e) {
            // On failure the exception is only printed and null is returned, so callers must check
            // the Cursor for null.
            e.printStackTrace();
        }
        return c;
    }

}
