/*
 * Checks the one-hour lifetime of the SQLite cache. A user saved through saveOrUpdateUser can be
 * read back by findUser. Once its stored date is pushed two hours into the past, the same lookup
 * returns null.
 */
package cn.telvebex.gamecommunity.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SQLite cache serves a row for one hour after it was written. */
@RunWith(RobolectricTestRunner.class)
public class GameCacheDatabaseTest {

    @Test
    public void aCachedRowIsReturnedWithinTheHourAndNotAfter() {
        // The cache is fetched as a singleton on the Robolectric application context, so the save,
        // the lookup and the raw SQL below all work on one database.
        GameCacheDatabase cache = GameCacheDatabase.getInstance(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setUserId("1001");
        user.setAccount("alice");
        cache.saveOrUpdateUser(user);
        assertEquals("alice", cache.findUser("1001").getAccount());

        // Two hours back is well outside the one-hour window. The text comes from formatDate so it
        // is stored in the same form the library writes.
        String twoHoursAgo = CommunityUtils.formatDate(new Date(System.currentTimeMillis() - 2 * 3600 * 1000L));
        // Raw SQL changes only the updateDate column, on every User row, so the account data stays
        // as it was and the row's age is the one thing that differs.
        cache.getWritableDatabase().execSQL("UPDATE User SET updateDate=?", new Object[] {twoHoursAgo});
        assertNull(cache.findUser("1001"));
    }
}
