/*
 * Exercises the Score table wrapper from TableSet against an in-memory database. The test inserts
 * three scores, queries with and without an explicit order, updates one row by id and deletes
 * another. It then checks that a failing delete gives -1 and a query on a dropped table gives null
 * instead of throwing.
 */
package cn.telvebex.gamecommunity.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cache's table wrapper: default order, skipped empty inserts, errors as -1 or null. */
@RunWith(RobolectricTestRunner.class)
public class TableTest {

    @Test
    public void insertQueryUpdateDeleteFollowTheTableRules() {
        // A null path gives an in-memory database that disappears on close, so no file is left
        // behind.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE Score (_id INTEGER PRIMARY KEY AUTOINCREMENT, score INTEGER)");
        ScoreTable table = new TableSet().score();

        // An empty ContentValues is skipped and returns 0. No row is written, so the three scores
        // below get ids 1, 2 and 3 for 30, 10 and 20.
        assertEquals(0, table.insert(db, new ContentValues()));
        for (int score : new int[] {30, 10, 20}) {
            ContentValues values = new ContentValues();
            values.put("score", score);
            table.insert(db, values);
        }
        // score>15 keeps 30 and 20. With no order given, the table's default order must put 30 (id
        // 1) first for the assertion to hold.
        try (Cursor c = table.query(db, "score>?", new String[] {"15"}, null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals(30, c.getInt(1));
        }
        ContentValues values = new ContentValues();
        values.put("score", 99);
        // Id 2 is the row holding 10. It becomes 99, the highest score, which the descending query
        // below then reads first.
        assertEquals(1, table.updateById(db, values, "2"));
        try (Cursor c = table.query(db, null, null, "score desc")) {
            c.moveToFirst();
            assertEquals(99, c.getInt(1));
        }
        // Id 1 holds 30. Exactly one row goes.
        assertEquals(1, table.delete(db, "_id=?", new String[] {"1"}));

        // An unknown column makes the SQL fail, and the wrapper reports this as -1 rather than an
        // exception.
        assertEquals(-1, table.delete(db, "nosuch=1", null));
        db.execSQL("DROP TABLE Score");
        // With the table dropped, the query error comes back as null.
        assertNull(table.query(db, null, null, null));
        db.close();
    }
}
