/*
 * Caches community data (users, movements, achievements, games, categories, modules, list paging
 * state and saved score values) in a local SQLite database behind one shared helper instance.
 * Public save, find, list and delete methods build WHERE text with values quoted by sqlString,
 * take the fair reentrant lock, lazily open the shared database field, and dispatch on a numeric
 * table type through insertRow, updateRow, queryTableCursor or deleteRows to the per-table helpers
 * held in tables. Cursor rows are copied column by column into model objects from the social
 * package. Reads of User, Movement, Achievement, Game, UserGame and UserAchievement keep only rows
 * whose updateDate text sorts after CommunityUtils.getTimeAnHourAgo(). Most failures are printed
 * and reported as -1, 0, null or an empty list rather than thrown.
 */
package cn.telvebex.gamecommunity.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.social.ModuleItem;
import cn.telvebex.gamecommunity.social.Movement;
import cn.telvebex.gamecommunity.social.ScoreRecord;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.social.UserGame;
import cn.telvebex.gamecommunity.social.UserProfile;
import cn.telvebex.gamecommunity.social.UserSummary;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/** 游戏缓存数据库 **/
public final class GameCacheDatabase extends SQLiteOpenHelper {

    /**
     * Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade on the next open, which drops
     * every cached table and rebuilds it empty.
     */
    private static final String DATABASE_NAME = "GameCommunity.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Context stored by getInstance(Context) so that the no-argument getInstance can rebuild the
     * helper later; it stays null until the first call that passes a context.
     */
    public static Context appContext = null;

    /**
     * Shared helper, replaced by createInstance whenever it is missing or its connection is null
     * or closed.
     */
    private static GameCacheDatabase instance = null;

    /**
     * Per-table helpers reached through the dispatch switches; built once in the constructor and
     * never replaced.
     */
    protected TableSet tables = null;
    /**
     * Writable connection shared by every operation; filled lazily by openDatabase and set back to
     * null when opening fails.
     */
    protected SQLiteDatabase database = null;
    /**
     * Fair mode hands the lock to waiting threads roughly in arrival order; because it is
     * reentrant, a thread already holding it through lock() can still call methods that take it
     * again.
     */
    private final ReentrantLock lock;// 数据库操作锁

    /**
     * Private so that instances come only from createInstance; no connection is opened here, that
     * waits for the first openDatabase call.
     */
    private GameCacheDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        tables = new TableSet();
        lock = new ReentrantLock(true);
    }

    /**
     * Turns any value into a quoted SQL literal for the hand-built WHERE strings: sqlEscapeString
     * wraps the text in single quotes and doubles inner quotes, so O'Brien becomes 'O''Brien'. A
     * null value goes through String.valueOf first and becomes the literal 'null', which matches
     * only the stored text null.
     */
    private static String sqlString(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Reads UserAchievement rows (type 7) and maps each to a UserSummary. The freshness condition
     * is appended with AND, so statement must be a complete boolean expression on its own.
     */
    private List queryUserAchievements(String statement) {

        List list = new ArrayList();

        try {

            lock.lock();
            openDatabase();

            // The cutoff is compared as text. Writes here fill updateDate with
            // CommunityUtils.formatDate(new Date()), and that text must sort in time order against
            // the cutoff for the filter to keep recent rows.
            Cursor cursor = queryCursor(7, statement +
                    " AND updateDate>'" + CommunityUtils.getTimeAnHourAgo() + "'", null, null);
            // queryTableCursor returns null for an unknown type or when the helper threw; the
            // caller then just sees an empty list.
            if (cursor == null) {
                return list;
            }

            while (cursor.moveToNext()) {
                UserSummary userSummary = new UserSummary();
                userSummary.setRowId(cursor.getLong(cursor.getColumnIndex("_id")));
                userSummary.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                userSummary.setAchievementId(cursor.getString(cursor.getColumnIndex("achievementId")));
                userSummary.setCompleteDate(cursor.getString(cursor.getColumnIndex("completeDate")));
                list.add(userSummary);
            }

            cursor.close();
            return list;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Released in finally so an exception inside the try does not leave the lock held.
            lock.unlock();
        }
        return list;
    }

    /**
     * Reads UserGame rows (type 9) for statement plus the freshness filter. saveOrUpdateUserGame
     * treats an empty result as "no row", so a row older than the cutoff counts as absent there.
     */
    private List queryUserGames(String statement) {

        List gameList = new ArrayList();
        try {
            lock.lock();
            openDatabase();
            Cursor cursor = queryCursor(9, statement +
                    " AND updateDate>'" + CommunityUtils.getTimeAnHourAgo() + "'", null, null);
            if (cursor == null) {
                return gameList;
            }

            while (cursor.moveToNext()) {

                UserGame userGame = new UserGame();
                userGame.setSequence(cursor.getLong(cursor.getColumnIndex("_id")));
                userGame.setUid(cursor.getString(cursor.getColumnIndex("userId")));
                userGame.setProductId(cursor.getString(cursor.getColumnIndex("gameId")));
                userGame.setGameFeint(cursor.getInt(cursor.getColumnIndex("gameFeint")));
                userGame.setAchievementNum(cursor.getInt(cursor.getColumnIndex("gameAchievementNum")));
                userGame.setHighestScore(cursor.getInt(cursor.getColumnIndex("highestScore")));
                userGame.setRank(cursor.getInt(cursor.getColumnIndex("rank")));
                userGame.setScoreDate(cursor.getString(cursor.getColumnIndex("highestScoreDate")));
                userGame.setAchievementDate(cursor.getString(cursor.getColumnIndex("achievementCompleteDate")));
                userGame.setLastDate(cursor.getString(cursor.getColumnIndex("lastDate")));
                gameList.add(userGame);
            }
            cursor.close();
            return gameList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return gameList;
    }

    /**
     * Runs an UPDATE on the table chosen by tableType with statement as the raw WHERE text and
     * returns the helper's result, or -1 when the type has no update case or the helper throws.
     * Callers hold the lock and have already called openDatabase; this method itself neither locks
     * nor opens.
     */
    private final long updateRow(int tableType, String statement, ContentValues cv) {
        long res = -1;

        try {
            SQLiteDatabase db = database;
            switch (tableType) {
                case 3: {
                    res = tables.user().update(db, statement, cv);
                    break;
                }
                case 4: {
                    res = tables.movement().update(db, statement, cv);
                    break;
                }
                case 2: {
                    res = tables.achievement().update(db, statement, cv);
                    break;
                }
                case 1: {
                    res = tables.score().update(db, statement, cv);
                    break;
                }
                case 5: {
                    res = tables.listStatus().update(db, statement, cv);
                    break;
                }
                case 6: {
                    res = tables.module().update(db, statement, cv);
                    break;
                }
                case 8: {
                    res = tables.game().update(db, statement, cv);
                    break;
                }
                case 9: {
                    res = tables.userGame().update(db, statement, cv);
                    break;
                }
                case 10: {
                    res = tables.category().update(db, statement, cv);
                    break;
                }
                case 11: {
                    res = tables.savedData().update(db, statement, cv);
                    break;
                }
                // UserAchievement rows are not updated through this path; type 7 leaves res at -1
                // just like an unknown type.
                case 7: {
                    break;
                }
                default: {
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;

    }

    /**
     * Updates a ListStatus row through listStatus().updateById, passing statement as id text
     * rather than as a WHERE clause; updateListStatus supplies the row's _id here.
     */
    private final long updateWhere(String statement, ContentValues cv) {
        long res = -1;
        try {
            SQLiteDatabase db = database;
            res = tables.listStatus().updateById(db, cv, statement);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Stores a ScoreRecord as a ListStatus row by reusing its fields: name becomes listStatusKey,
     * rank becomes currentPage, count becomes pageCount and score becomes totalRows. Returns the
     * insertRow result, or -1 on failure.
     */
    private long insertListStatus(ScoreRecord listStatus) {
        try {
            lock.lock();
            openDatabase();

            ContentValues cv = new ContentValues();
            cv.put("listStatusKey", listStatus.getName());
            cv.put("currentPage", listStatus.getRank());
            cv.put("pageCount", listStatus.getCount());
            cv.put("totalRows", listStatus.getScore());
            // Stamped with the current time, although ListStatus reads apply no freshness filter.
            cv.put("updateDate", CommunityUtils.formatDate(new Date()));
            return insertRow(5, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;
    }

    /**
     * Updates the UserGame row matching both gameId and userId with only the fields that carry a
     * value: counts must be above zero and dates non-empty, so a zero or empty field never
     * overwrites what is stored. For example gameFeint 0 with rank 5 writes rank and updateDate
     * only.
     */
    private long updateUserGame(UserGame userGame) {
        try {
            lock.lock();
            openDatabase();

            ContentValues cv = new ContentValues();
            if (userGame.getGameFeint() > 0) {
                cv.put("gameFeint", userGame.getGameFeint());
            }
            if (userGame.getAchievementNum() > 0) {
                cv.put("gameAchievementNum", userGame.getAchievementNum());
            }
            if (userGame.getRank() > 0) {
                cv.put("rank", userGame.getRank());
            }
            if (userGame.getHighestScore() > 0) {
                cv.put("highestScore", userGame.getHighestScore());
            }
            if (!TextUtils.isEmpty(userGame.getScoreDate())) {
                cv.put("highestScoreDate", userGame.getScoreDate());
            }
            if (!TextUtils.isEmpty(userGame.getAchievementDate())) {
                cv.put("achievementCompleteDate", userGame.getAchievementDate());
            }
            if (!TextUtils.isEmpty(userGame.getLastDate())) {
                cv.put("lastDate", userGame.getLastDate());
            }
            // Refreshing updateDate moves the row past the cutoff used by queryUserGames again.
            cv.put("updateDate", CommunityUtils.formatDate(new Date()));
            return updateRow(9, "gameId=" + sqlString(userGame.getProductId()) + " AND userId=" + sqlString(userGame.getUid()) + " ", cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;
    }

    /**
     * Forwards unchanged to queryTableCursor. The groupBy value "_id" used by the unfiltered reads
     * still yields each row once, since _id is the primary key.
     */
    private Cursor queryCursor(int tableType, String where, String[] whereArgs, String groupBy) {
        return queryTableCursor(tableType, where, whereArgs, groupBy);
    }

    /**
     * Rebuilds the helper when there is none or its connection is null or closed, saving context
     * in appContext first so the no-argument overload can do the same later. After close() the old
     * connection reports closed, so the next call gets a fresh helper.
     */
    public static GameCacheDatabase getInstance(Context context) {

        if (instance == null || instance.database == null || (!instance.database.isOpen())) {
            GameCacheDatabase.appContext = context;
            createInstance(context);
        }
        return instance;
    }

    /**
     * Reads User rows (type 3) for where plus the freshness filter and copies every column into a
     * UserInfo. Flags stored as the text true or false come back through Boolean.valueOf, which
     * yields true only for true in any letter case and false for null or anything else.
     */
    private final List queryUsers(String where) {

        List friendList = new ArrayList();

        try {

            lock.lock();
            openDatabase();

            Cursor cursor = queryCursor(3, where
                    + " AND updateDate>'" + CommunityUtils.getTimeAnHourAgo() + "'", null, null);
            if (cursor == null) {
                return friendList;
            }

            while (cursor.moveToNext()) {

                UserInfo userInfo = new UserInfo();

                userInfo.setSequence(cursor.getLong(cursor
                        .getColumnIndex("_id")));
                userInfo.setAccount(cursor
                        .getString(cursor
                                .getColumnIndex("account")));
                userInfo.setCity(cursor.getString(cursor
                        .getColumnIndex("city")));
                // dateline is written with CommunityUtils.formatDate by saveUser and read back
                // through parseDate, so both must agree on one format.
                userInfo.setDateline(CommunityUtils.parseDate(cursor
                        .getString(cursor
                                .getColumnIndex("dateline"))));
                userInfo.setTel(cursor.getString(cursor
                        .getColumnIndex("msisdn")));
                userInfo.setUserName(cursor.getString(cursor
                        .getColumnIndex("name")));
                userInfo.setOnline(Boolean.valueOf(cursor.getString(cursor
                        .getColumnIndex("online"))));
                userInfo.setPassword(cursor.getString(cursor
                        .getColumnIndex("password")));
                userInfo.setProfilePictureUrl(cursor.getString(cursor
                        .getColumnIndex("profilePictureUrl")));
                userInfo.setProfilePicture(cursor.getBlob(cursor
                        .getColumnIndex("profilePictureBlob")));
                userInfo.setProvince(cursor.getString(cursor
                        .getColumnIndex("province")));
                userInfo.setRememberPassword(Boolean.valueOf(cursor.getString(cursor
                        .getColumnIndex("rememberPassword"))));
                userInfo.setSex(cursor.getString(cursor
                        .getColumnIndex("sex")));
                userInfo.setUserBanner(cursor.getString(cursor
                        .getColumnIndex("ub")));
                userInfo.setUserId(cursor.getString(cursor
                        .getColumnIndex("uid")));
                // The relationship flags pair as isMyFriend to active, isApplyToMe to locked and
                // isJoinOpenGame to hidden; saveUser and updateUser write them with the same
                // pairing.
                userInfo.setActive(Boolean.valueOf(cursor.getString(cursor
                        .getColumnIndex("isMyFriend"))));
                userInfo.setLocked(Boolean.valueOf(cursor.getString(cursor
                        .getColumnIndex("isApplyToMe"))));
                userInfo.setHidden(Boolean.valueOf(cursor.getString(cursor
                        .getColumnIndex("isJoinOpenGame"))));
                userInfo.setLevelTitle(cursor.getString(cursor
                        .getColumnIndex("level")));
                userInfo.setUserTitle(cursor.getString(cursor
                        .getColumnIndex("userTitle")));
                userInfo.setExperience(cursor.getInt(cursor
                        .getColumnIndex("currentExp")));
                userInfo.setLevelExp(cursor.getInt(cursor
                        .getColumnIndex("levelExp")));
                userInfo.setPlayGame(cursor.getString(cursor
                        .getColumnIndex("stateDescription")));
                userInfo.setGameTitle(cursor.getString(cursor
                        .getColumnIndex("masterPoint")));
                userInfo.setMedalNum(cursor.getInt(cursor
                        .getColumnIndex("medalNum")));
                friendList.add(userInfo);
            }

            cursor.close();

            return friendList;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return friendList;
    }

    /**
     * Reads Movement rows (type 4) for statement plus the freshness filter; listMovements passes a
     * cacheType condition here.
     */
    private final List queryMovements(String statement) {

        List list = new ArrayList();

        try {

            lock.lock();
            openDatabase();

            Cursor cursor = queryCursor(4, statement + " AND updateDate>'" + CommunityUtils.getTimeAnHourAgo() + "'", null, null);
            if (cursor == null) {
                return list;
            }

            while (cursor.moveToNext()) {

                Movement movement = new Movement();

                movement.setSequence(cursor.getLong(cursor.getColumnIndex("_id")));
                // create_time holds the text from CommunityUtils.formatDate in saveMovement and is
                // parsed back into a date.
                movement.setCreateTime(CommunityUtils.parseDate(cursor.getString(cursor
                        .getColumnIndex("create_time"))));
                movement.setMessage(cursor.getString(cursor
                        .getColumnIndex("message")));
                movement.setMovementId(cursor.getString(cursor
                        .getColumnIndex("movementId")));
                movement.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                movement.setProfilePictureUrl(cursor.getString(cursor
                        .getColumnIndex("profilePictureUrl")));
                movement.setData(cursor.getBlob(cursor
                        .getColumnIndex("profilePictureBlob")));
                movement.setUid(cursor.getString(cursor
                        .getColumnIndex("uid")));
                movement.setProductId(cursor.getString(cursor
                        .getColumnIndex("gameId")));
                movement.setType(cursor.getInt(cursor
                        .getColumnIndex("type")));
                movement.setTypeImgUrl(cursor.getString(cursor
                        .getColumnIndex("typeImgUrl")));
                list.add(movement);
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }

        return list;

    }

    /**
     * Reads ListStatus rows (type 5) with no freshness filter, so paging state lasts until it is
     * deleted. The row _id is copied into createdAt, which updateListStatus later hands to
     * updateWhere to find the row again.
     */
    private final List queryListStatuses(String statement) {
        List list = new ArrayList();
        try {

            lock.lock();
            openDatabase();

            Cursor cursor = queryCursor(5, statement, null, "_id");
            if (cursor == null) {
                return list;
            }

            while (cursor.moveToNext()) {

                ScoreRecord listStatusEntity = new ScoreRecord();

                listStatusEntity.setCreatedAt(cursor.getLong(cursor
                        .getColumnIndex("_id")));
                listStatusEntity.setName(cursor.getString(cursor
                        .getColumnIndex("listStatusKey")));
                listStatusEntity.setRank(cursor.getInt(cursor
                        .getColumnIndex("currentPage")));
                listStatusEntity.setCount(cursor.getInt(cursor
                        .getColumnIndex("pageCount")));
                listStatusEntity.setScore(cursor.getLong(cursor
                        .getColumnIndex("totalRows")));
                list.add(listStatusEntity);
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return list;
    }

    /**
     * Reads Module rows (type 6) with no freshness filter; whereArgs fill the ? placeholders in
     * statement, as queryChildModules and findModule do with the key.
     */
    private final List queryModules(String statement, String[] whereArgs) {

        List list = new ArrayList();
        try {

            lock.lock();
            openDatabase();

            Cursor cursor = queryCursor(6, statement, whereArgs, null);
            if (cursor == null) {
                return list;
            }

            while (cursor.moveToNext()) {

                ModuleItem module = new ModuleItem();

                module.setSequence(cursor.getLong(cursor.getColumnIndex("_id")));
                module.setParent(cursor.getInt(cursor
                        .getColumnIndex("parent")));
                module.setModuleId(cursor.getInt(cursor
                        .getColumnIndex("module_id")));
                module.setKey(cursor.getString(cursor
                        .getColumnIndex("key")));
                module.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                module.setImgUrl(cursor.getString(cursor
                        .getColumnIndex("imgUrl")));
                module.setImageBytes(cursor.getBlob(cursor
                        .getColumnIndex("imgBlob")));
                module.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                module.setShowOrder(cursor.getInt(cursor
                        .getColumnIndex("showOrder")));
                list.add(module);
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return list;
    }

    /**
     * Reads Game rows (type 8) for statement plus the freshness filter. whereArgs bind ?
     * placeholders only in the caller's part, because the appended cutoff is literal text.
     */
    private final List queryGames(String statement, String[] whereArgs) {
        List list = new ArrayList();
        try {
            lock.lock();
            openDatabase();
            Cursor cursor = queryCursor(8, statement + " AND updateDate>'" + CommunityUtils.getTimeAnHourAgo() + "'", whereArgs, null);
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                Game game = new Game();
                game.setSequence(cursor.getLong(cursor.getColumnIndex("_id")));
                game.setProductId(cursor.getString(cursor.getColumnIndex("gameId")));
                game.setGameName(cursor.getString(cursor.getColumnIndex("name")));
                game.setTypeName(cursor.getString(cursor.getColumnIndex("GameTypeName")));
                game.setBillFlag(cursor.getString(cursor.getColumnIndex("bilingType")));
                game.setBillFlag(cursor.getString(cursor.getColumnIndex("bilingType")));
                game.setGameDesc(cursor.getString(cursor.getColumnIndex("description")));
                game.setServiceId(cursor.getString(cursor.getColumnIndex("cpServiceId")));
                game.setSpName(cursor.getString(cursor.getColumnIndex("cpName")));
                game.setGameDetailsUrl(cursor.getString(cursor.getColumnIndex("detailUrl")));
                game.setGameImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                game.setImageData(cursor.getBlob(cursor.getColumnIndex("imgBlob")));
                game.setGameBroadImgUrl(cursor.getString(cursor.getColumnIndex("imgBoradUrl")));
                game.setRanking(cursor.getInt(cursor.getColumnIndex("rank")));
                game.setUserNum(cursor.getInt(cursor.getColumnIndex("userNum")));
                game.setSharingNum(cursor.getInt(cursor.getColumnIndex("shareNum")));
                game.setUserFeint(cursor.getInt(cursor.getColumnIndex("feints")));
                game.setAchievementNum(cursor.getInt(cursor.getColumnIndex("achievementNum")));
                game.setHighestScore(cursor.getInt(cursor.getColumnIndex("highestScore")));

                game.setSharingDate(cursor.getString(cursor.getColumnIndex("shareDate")));
                game.setSharingCause(cursor.getString(cursor.getColumnIndex("shareReason")));
                game.setOnLineDate(cursor.getString(cursor.getColumnIndex("lastOnlineDate")));
                game.setCacheType(cursor.getInt(cursor.getColumnIndex("cacheType")));
                list.add(game);
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return list;
    }

    /**
     * Reads Achievement rows (type 2) for statement plus the freshness filter and maps each to an
     * Achievement.
     */
    private final List queryAchievements(String statement) {
        List list = new ArrayList();
        try {
            lock.lock();
            openDatabase();
            Cursor cursor = queryCursor(2, statement + " AND updateDate>'" + CommunityUtils.getTimeAnHourAgo() + "'", null, null);
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                Achievement achievement = new Achievement();
                achievement.setSequence(cursor.getLong(cursor.getColumnIndex("_id")));
                achievement.setAchievementId(cursor.getString(cursor.getColumnIndex("achievementId")));
                achievement.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                // The feint column feeds gamerScore, the same pairing saveAchievement uses when
                // writing.
                achievement.setGamerScore(cursor.getInt(cursor.getColumnIndex("feint")));
                achievement.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
                achievement.setIconBytes(cursor.getBlob(cursor.getColumnIndex("iconBlob")));
                // isSecret and isUnlocked hold the text true or false, so Boolean.valueOf turns a
                // null column into false.
                achievement.setSecret(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("isSecret"))));
                achievement.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                achievement.setUnlockDate(cursor.getString(cursor.getColumnIndex("unlockDate")));
                achievement.setUnlocked(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("isUnlocked"))));
                list.add(achievement);
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return list;
    }

    /**
     * Reads Category rows (type 10); the Category table has no updateDate column, so no freshness
     * filter is added.
     */
    private final List queryCategories(String where) {
        List list = new ArrayList();

        try {
            lock.lock();
            openDatabase();
            Cursor cursor = queryCursor(10, where, null, "_id");
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                Category category = new Category();
                category.setSequence(cursor.getLong(cursor.getColumnIndex("_id")));
                category.setId(cursor.getString(cursor.getColumnIndex("CategoryId")));
                category.setParentId(cursor.getString(cursor.getColumnIndex("ParentId")));
                category.setKey(cursor.getString(cursor.getColumnIndex("key")));
                category.setCategoryName(cursor.getString(cursor.getColumnIndex("name")));
                category.setIconUrl(cursor.getString(cursor.getColumnIndex("IconUrl")));
                category.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                category.setIconBytes(cursor.getBlob(cursor.getColumnIndex("IconBlob")));
                list.add(category);
            }
            cursor.close();

            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }

        return list;
    }

    /**
     * Reads SavedData rows (type 11), not the Score table, and maps them into UserProfile with a
     * fixed pairing: GameId to nickName, UserId to pictureUrl, LeaderboardId to signature,
     * ChallengeId to location, ChallengeCrossId to birthday, AchievementId to extra and Value to
     * level. SavedData has no updateDate column, so no freshness filter applies.
     */
    private final List queryScores(String statement) {
        List list = new ArrayList();

        try {
            lock.lock();
            openDatabase();
            Cursor cursor = queryCursor(11, statement, null, "_id");
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                UserProfile userProfile = new UserProfile();
                userProfile.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                userProfile.setNickName(cursor.getString(cursor.getColumnIndex("GameId")));
                userProfile.setPictureUrl(cursor.getString(cursor.getColumnIndex("UserId")));
                userProfile.setSignature(cursor.getString(cursor.getColumnIndex("LeaderboardId")));
                userProfile.setLocation(cursor.getString(cursor.getColumnIndex("ChallengeId")));
                userProfile.setBirthday(cursor.getString(cursor.getColumnIndex("ChallengeCrossId")));
                userProfile.setExtra(cursor.getString(cursor.getColumnIndex("AchievementId")));
                userProfile.setLevel(cursor.getString(cursor.getColumnIndex("Value")));
                list.add(userProfile);
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return list;
    }

    /**
     * Inserts a full UserGame row with every field written as given, zeros and nulls included,
     * unlike updateUserGame. updateDate gets the current time so the row passes the queryUserGames
     * cutoff until that stamp falls behind it.
     */
    private long insertUserGame(UserGame userGame) {
        try {
            lock.lock();
            openDatabase();

            ContentValues cv = new ContentValues();
            cv.put("userId", userGame.getUid());
            cv.put("gameId", userGame.getProductId());
            cv.put("gameFeint", userGame.getGameFeint());
            cv.put("gameAchievementNum", userGame.getAchievementNum());
            cv.put("rank", userGame.getRank());
            cv.put("highestScore", userGame.getHighestScore());
            cv.put("highestScoreDate", userGame.getScoreDate());
            cv.put("achievementCompleteDate", userGame.getAchievementDate());
            cv.put("lastDate", userGame.getLastDate());
            cv.put("updateDate", CommunityUtils.formatDate(new Date()));
            return insertRow(9, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;
    }

    /**
     * Inserts a SavedData row only when none matches the same GameId, UserId and AchievementId.
     * Returns the insert result, or 0 when pictureUrl or nickName is empty or a matching row
     * already exists. The lookup and the insert each take the lock on their own.
     */
    public final long saveScoreIfAbsent(UserProfile scoreInfo) {
        long res = 0;
        if (scoreInfo != null && !TextUtils.isEmpty(scoreInfo.getPictureUrl()) && !TextUtils.isEmpty(scoreInfo.getNickName())) {
            List scores = queryScores("GameId=" + sqlString(scoreInfo.getNickName()) + " AND "
                    + "UserId=" + sqlString(scoreInfo.getPictureUrl()) + " AND "
                    + "AchievementId=" + sqlString(scoreInfo.getExtra()));

            UserProfile score = null;
            if (scores != null && !scores.isEmpty()) {
                score = (UserProfile) scores.get(0);
            }

            // Only the first match matters; any number of existing rows leads to no insert.
            if (score == null) {
                res = insertScore(scoreInfo);
            }

        }
        return res;
    }

    /**
     * Builds a ScoreRecord for a new ListStatus row; totalRows always starts at 0.
     */
    private long insertListStatus(String listStatusKey, int currentPage, int pageCount) {

        ScoreRecord listStatus = new ScoreRecord();
        listStatus.setName(listStatusKey);
        listStatus.setRank(currentPage);
        listStatus.setCount(pageCount);
        // score maps to the totalRows column in insertListStatus.
        listStatus.setScore(0);
        return this.insertListStatus(listStatus);
    }

    /**
     * Inserts a Module row with no existence check, so two calls for one key store two rows. It
     * calls insertRow without taking the lock or calling openDatabase, so the database field must
     * already have been opened by an earlier call.
     */
    public final long saveModule(ModuleItem module) {
        long res = -1;
        ContentValues cv = new ContentValues();
        try {
            cv.put("parent", module.getParent());
            cv.put("module_id", module.getModuleId());
            cv.put("key", module.getKey());
            cv.put("name", module.getName());
            cv.put("imgUrl", module.getImgUrl());
            cv.put("imgBlob", module.getImageBytes());
            cv.put("status", module.getStatus());
            cv.put("showOrder", module.getShowOrder());
            res = insertRow(6, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 保存类别
     */
    public final long saveCategory(Category category) {
        // Same pattern as saveModule: no duplicate check, no lock and no openDatabase call, so it
        // writes through whatever connection the database field already holds; returns -1 if
        // putting values or inserting throws.
        long res = -1;
        ContentValues cv = new ContentValues();
        try {
            cv.put("CategoryId", category.getId());
            cv.put("ParentId", category.getParentId());
            cv.put("name", category.getCategoryName());
            cv.put("key", category.getKey());
            cv.put("IconUrl", category.getIconUrl());
            cv.put("IconBlob", category.getIconBytes());
            cv.put("description", category.getDescription());
            res = insertRow(10, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    // table types: 1 Score, 2 Achievement, 3 User, 4 Movement, 5 ListStatus, 6 Module,
    // 7 UserAchievement, 8 Game, 9 UserGame, 10 Category, 11 SavedData
    private long insertRow(int tableType, ContentValues cv) {
        // Adds one row to the table chosen by tableType through its helper and returns the
        // helper's result, or -1 for an unknown type or when the helper throws. The caller must
        // hold the lock and have opened the connection.
        long res = -1;
        try {
            SQLiteDatabase db = database;
            switch (tableType) {
                case 3: {
                    res = tables.user().insert(db, cv);
                    break;
                }
                case 4: {
                    res = tables.movement().insert(db, cv);
                    break;
                }
                case 2: {
                    res = tables.achievement().insert(db, cv);
                    break;
                }
                case 6: {
                    res = tables.module().insert(db, cv);
                    break;
                }
                case 7: {
                    res = tables.userAchievement().insert(db, cv);
                    break;
                }
                case 8: {
                    res = tables.game().insert(db, cv);
                    break;
                }
                case 9: {
                    res = tables.userGame().insert(db, cv);
                    break;
                }
                case 10: {
                    res = tables.category().insert(db, cv);
                    break;
                }
                case 1: {
                    res = tables.score().insert(db, cv);
                    break;
                }
                case 11: {
                    res = tables.savedData().insert(db, cv);
                    break;
                }
                case 5: {
                    res = tables.listStatus().insert(db, cv);
                    break;
                }
                default: {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Returns a cursor from the chosen table's helper, or null for an unknown type or on an
     * exception. The calling query method owns the cursor and closes it after mapping.
     */
    private Cursor queryTableCursor(int tableType, String where, String[] whereArgs, String groupBy) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = database;
            switch (tableType) {
                case 3: {
                    cursor = tables.user().query(db, where, whereArgs, groupBy);
                    break;
                }
                case 4: {
                    cursor = tables.movement().query(db, where, whereArgs, groupBy);
                    break;
                }
                case 2: {
                    cursor = tables.achievement().query(db, where, whereArgs, groupBy);
                    break;
                }
                case 1: {
                    cursor = tables.score().query(db, where, whereArgs, groupBy);
                    break;
                }
                case 5: {
                    cursor = tables.listStatus().query(db, where, whereArgs, groupBy);
                    break;
                }
                case 6: {
                    cursor = tables.module().query(db, where, whereArgs, groupBy);
                    break;
                }
                case 7: {
                    cursor = tables.userAchievement().query(db, where, whereArgs, groupBy);
                    break;
                }
                case 8: {
                    cursor = tables.game().query(db, where, whereArgs, groupBy);
                    break;
                }
                case 9: {
                    cursor = tables.userGame().query(db, where, whereArgs, groupBy);
                    break;
                }
                case 10: {
                    cursor = tables.category().query(db, where, whereArgs, groupBy);
                    break;
                }
                case 11: {
                    cursor = tables.savedData().query(db, where, whereArgs, groupBy);
                    break;
                }
                default: {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Deletes from the table chosen by viewType, which uses the same numbering as insertRow. A
     * where of "1" matches every row; the deleteAll methods and clearCache empty tables that way.
     */
    private final long deleteRows(int viewType, String where, String[] whereArgs) {
        long res = -1;

        try {

            SQLiteDatabase db = database;

            switch (viewType) {
                case 3: {
                    res = tables.user().delete(db, where, whereArgs);
                    break;
                }
                case 4: {
                    res = tables.movement().delete(db, where, whereArgs);
                    break;
                }
                case 2: {
                    res = tables.achievement().delete(db, where, whereArgs);
                    break;
                }

                case 1: {
                    res = tables.score().delete(db, where, whereArgs);
                    break;
                }
                case 5: {
                    res = tables.listStatus().delete(db, where, whereArgs);
                    break;
                }
                case 6: {
                    res = tables.module().delete(db, where, whereArgs);
                    break;
                }
                case 7: {
                    res = tables.userAchievement().delete(db, where, whereArgs);
                    break;
                }

                case 8: {
                    res = tables.game().delete(db, where, whereArgs);
                    break;
                }

                case 9: {
                    res = tables.userGame().delete(db, where, whereArgs);
                    break;
                }
                case 10: {
                    res = tables.category().delete(db, where, whereArgs);
                    break;
                }
                case 11: {
                    res = tables.savedData().delete(db, where, whereArgs);
                    break;
                }
                default: {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Rewrites key, page and row counts for the ListStatus row whose _id the record carries in
     * createdAt, so the record must come from queryListStatuses. updateDate is left unchanged.
     */
    private long updateListStatus(ScoreRecord listStatus) {
        try {
            lock.lock();
            openDatabase();
            ContentValues cv = new ContentValues();
            cv.put("listStatusKey", listStatus.getName());
            cv.put("currentPage", listStatus.getRank());
            cv.put("pageCount", listStatus.getCount());
            cv.put("totalRows", listStatus.getScore());
            // Concatenating with an empty string turns the long id into its decimal text, for
            // example 42 becomes "42".
            return updateWhere("" + listStatus.getCreatedAt(), cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }

        return -1;
    }

    /**
     * Each delete helper from here on takes the lock, opens the connection and forwards its
     * condition unchanged to deleteRows with its own table type, returning deleteRows' result or
     * -1 if anything else throws.
     */
    private final long deleteAchievements(String statement) {

        try {
            lock.lock();
            openDatabase();
            return deleteRows(2, statement, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }

        return -1;
    }

    /**
     * The only delete helper that passes whereArgs through, which deleteCachedUserAchievements
     * needs for its bound subquery.
     */
    private final long deleteUserAchievements(String statement, String[] whereArgs) {

        try {
            lock.lock();
            openDatabase();
            return deleteRows(7, statement, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;
    }

    private final long deleteUsers(String statement) {

        try {
            lock.lock();
            openDatabase();
            return deleteRows(3, statement, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;
    }

    private final long deleteScores(String statement) {

        try {
            lock.lock();
            openDatabase();
            return deleteRows(1, statement, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;
    }

    private final long deleteMovements(String where) {

        try {
            lock.lock();
            openDatabase();
            return deleteRows(4, where, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }

        return -1;

    }

    /**
     * Partial update of the User row with the same uid: text fields are written only when
     * non-empty, the picture only when not null, numbers only when above zero, and the three flags
     * only when true, so this path can set a flag but never clear it. For example a UserInfo
     * holding only city and medalNum 3 updates just those two columns.
     */
    public final long updateUser(UserInfo userInfo) {
        try {
            lock.lock();
            openDatabase();

            ContentValues cv = new ContentValues();
            if (!TextUtils.isEmpty(userInfo.getAccount())) {
                cv.put("account", userInfo.getAccount());
            }

            if (!TextUtils.isEmpty(userInfo.getCity())) {
                cv.put("city", userInfo.getCity());
            }

            if (!TextUtils.isEmpty(userInfo.getTel())) {
                cv.put("msisdn", userInfo.getTel());
            }

            if (!TextUtils.isEmpty(userInfo.getUserName())) {
                cv.put("name", userInfo.getUserName());
            }

            if (!TextUtils.isEmpty(userInfo.getPassword())) {
                cv.put("password", userInfo.getPassword());
            }

            if (!TextUtils.isEmpty(userInfo.getProfilePictureUrl())) {
                cv.put("profilePictureUrl", userInfo.getProfilePictureUrl());
            }
            if (userInfo.getProfilePicture() != null) {
                cv.put("profilePictureBlob", userInfo.getProfilePicture());
            }

            if (!TextUtils.isEmpty(userInfo.getProvince())) {
                cv.put("province", userInfo.getProvince());
            }

            if (!TextUtils.isEmpty(userInfo.getSex())) {
                cv.put("sex", userInfo.getSex());
            }
            if (!TextUtils.isEmpty(userInfo.getUserBanner())) {
                cv.put("ub", userInfo.getUserBanner());
            }
            // String.valueOf on a true flag stores the text true, the form that the
            // isMyFriend='true' filters compare against.
            if (userInfo.isActive()) {
                cv.put("isMyFriend", String.valueOf(userInfo.isActive()));
            }
            if (userInfo.isLocked()) {
                cv.put("isApplyToMe", String.valueOf(userInfo.isLocked()));
            }
            if (userInfo.isHidden()) {
                cv.put("isJoinOpenGame", String.valueOf(userInfo.isHidden()));
            }
            if (!TextUtils.isEmpty(userInfo.getUserTitle())) {
                cv.put("userTitle", userInfo.getUserTitle());
            }
            if (!TextUtils.isEmpty(userInfo.getPlayGame())) {
                cv.put("stateDescription", userInfo.getPlayGame());
            }
            if (!TextUtils.isEmpty(userInfo.getLevelTitle())) {
                cv.put("level", userInfo.getLevelTitle());
            }
            if (userInfo.getExperience() > 0) {
                cv.put("currentExp", userInfo.getExperience());
            }
            if (userInfo.getLevelExp() > 0) {
                cv.put("levelExp", userInfo.getLevelExp());
            }
            if (!TextUtils.isEmpty(userInfo.getGameTitle())) {
                cv.put("masterPoint", userInfo.getGameTitle());
            }
            if (userInfo.getMedalNum() > 0) {
                cv.put("medalNum", userInfo.getMedalNum());
            }
            // updateDate is not written here, so the row keeps its earlier stamp for the freshness
            // filter in queryUsers.
            return updateRow(3, "uid=" + sqlString(userInfo.getUserId()), cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;
    }

    /**
     * Overwrites Value in SavedData rows matching GameId, UserId and LeaderboardId;
     * saveOrUpdateScore calls it only after checking that the new value is larger.
     */
    private long updateScoreValue(UserProfile scoreInfo) {
        try {
            lock.lock();
            openDatabase();

            ContentValues cv = new ContentValues();
            cv.put("Value", scoreInfo.getLevel());
            long res = updateRow(11, "GameId=" + sqlString(scoreInfo.getNickName()) + " AND "
                    + "UserId=" + sqlString(scoreInfo.getPictureUrl()) + " AND "
                    + "LeaderboardId=" + sqlString(scoreInfo.getSignature()), cv);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;
    }

    /**
     * Like updateScoreValue, but rows are matched on ChallengeId and ChallengeCrossId instead of
     * LeaderboardId.
     */
    private long updateChallengeScore(UserProfile scoreInfo) {
        try {
            lock.lock();
            openDatabase();

            ContentValues cv = new ContentValues();
            cv.put("Value", scoreInfo.getLevel());
            long res = updateRow(11, "GameId=" + sqlString(scoreInfo.getNickName()) + " AND "
                    + "UserId=" + sqlString(scoreInfo.getPictureUrl()) + " AND "
                    + "ChallengeId=" + sqlString(scoreInfo.getLocation()) + " AND "
                    + "ChallengeCrossId=" + sqlString(scoreInfo.getBirthday()), cv);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;
    }

    private final long deleteSavedData(String statement) {
        try {
            lock.lock();
            openDatabase();
            return deleteRows(11, statement, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;
    }

    private final long deleteListStatuses(String statement) {
        try {
            lock.lock();
            openDatabase();
            return deleteRows(5, statement, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;

    }

    private final long deleteGames(String statement) {
        try {
            lock.lock();
            openDatabase();
            return deleteRows(8, statement, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }

        return -1;
    }

    private final long deleteUserGames(String statement) {
        try {
            lock.lock();
            openDatabase();
            return deleteRows(9, statement, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;

    }

    private final long deleteCategories(String statement) {
        try {
            lock.lock();
            openDatabase();
            return deleteRows(10, statement, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }

        return -1;
    }

    private final long deleteModules(String statement) {
        try {
            lock.lock();
            openDatabase();
            return deleteRows(6, statement, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;

    }

    /**
     * Inserts a SavedData row from a UserProfile with the same field-to-column pairing that
     * queryScores reads back.
     */
    private long insertScore(UserProfile gameScore) {
        try {
            lock.lock();
            openDatabase();

            ContentValues cv = new ContentValues();
            cv.put("GameId", gameScore.getNickName());
            cv.put("UserId", gameScore.getPictureUrl());
            cv.put("LeaderboardId", gameScore.getSignature());
            cv.put("ChallengeId", gameScore.getLocation());
            cv.put("ChallengeCrossId", gameScore.getBirthday());
            cv.put("AchievementId", gameScore.getExtra());
            cv.put("Value", gameScore.getLevel());
            return insertRow(11, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;
    }

    /**
     * Same rebuild check as getInstance(Context) but uses the stored appContext, so
     * getInstance(Context) must have run first for a rebuild to have a context.
     */
    public static GameCacheDatabase getInstance() {
        if (instance == null || instance.database == null || (!instance.database.isOpen())) {
            createInstance(appContext);
        }
        return instance;
    }

    /**
     * Replaces the shared instance; if the constructor throws, the error is printed and the
     * previous instance, possibly null, stays in place.
     */
    private static void createInstance(Context context) {
        try {
            instance = new GameCacheDatabase(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by SQLiteOpenHelper the first time the database file is opened. Builds the eleven
     * tables in one transaction through execAll, each with an autoincrement _id primary key.
     * Module, Category and SavedData have no updateDate column, matching the reads that skip the
     * freshness filter.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {

        // Column names here must match the ContentValues keys and getColumnIndex calls elsewhere;
        // a missing column gives getColumnIndex -1, the cursor getter then throws, and the query
        // method returns only the rows mapped before it.
        String[] sqls = {
                String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT,%s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT);",
                        "SavedData", "_id", "GameId", "UserId", "LeaderboardId", "ChallengeId", "ChallengeCrossId",
                        "AchievementId", "Value"),
                String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s BLOB, %s INTEGER, %s TEXT, %s INTEGER, %s INTEGER,%s INTEGER, %s TEXT, %s INTEGER, %s TEXT DEFAULT CURRENT_TIMESTAMP);",
                        "Score", "_id", "uid", "gameId", "name", "profilePictureUrl", "profilePictureBlob",
                        "leaderboardType", "leaderboardId", "rank", "score", "dataSpan", "completeDate", "pageIndex",
                        "updateDate"),
                String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT,%s TEXT,%s TEXT,%s TEXT,%s INTEGER, %s TEXT, %s TEXT,%s TEXT, %s TEXT,%s BLOB, %s INTEGER, %s INTEGER, %s TEXT DEFAULT CURRENT_TIMESTAMP);",
                        "Achievement", "_id", "achievementId", "title", "description", "feint", "isSecret", "isUnlocked",
                        "unlockDate", "iconUrl", "iconBlob", "pageIndex", "cacheType", "updateDate"),
                String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT, %s TEXT, %s BLOB, %s INTEGER, %s TEXT, %s INTEGER, %s INTEGER, %s TEXT, %s TEXT DEFAULT CURRENT_TIMESTAMP);",
                        "Movement", "_id", "movementId", "message", "uid", "gameId", "name", "profilePictureUrl",
                        "profilePictureBlob", "pageIndex", "create_time", "type", "cacheType", "typeImgUrl", "updateDate"),
                String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT,%s TEXT,%s TEXT,%s TEXT,%s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s BLOB, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s INTEGER, %s INTEGER, %s TEXT, %s INTEGER, %s INTEGER, %s TEXT DEFAULT CURRENT_TIMESTAMP);",
                        "User", "_id", "uid", "ub", "name", "sex", "province", "city", "msisdn", "account", "password",
                        "rememberPassword", "online", "profilePictureUrl", "profilePictureBlob", "dateline", "isMyFriend",
                        "isApplyToMe", "isJoinOpenGame", "level", "userTitle", "stateDescription", "currentExp", "levelExp",
                        "masterPoint", "medalNum", "pageIndex", "updateDate"),
                String.format(
                        "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT,%s TEXT,%s INTEGER, %s INTEGER, %s INTEGER, %s TEXT DEFAULT CURRENT_TIMESTAMP);",
                        "ListStatus",
                        "_id",
                        "listStatusKey",
                        "currentPage",
                        "pageCount",
                        "totalRows",
                        "updateDate"
                ),
                String.format(
                        "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT,%s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s TEXT, %s TEXT, %s TEXT, %s BLOB, %s TEXT, %s INTEGER);",
                        "Module",
                        "_id",
                        "pageCount",
                        "currentPage",
                        "parent",
                        "module_id",
                        "key",
                        "name",
                        "imgUrl",
                        "imgBlob",
                        "status",
                        "showOrder"
                ),
                String.format(
                        "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT,%s TEXT,%s TEXT, %s TEXT, %s TEXT DEFAULT CURRENT_TIMESTAMP);",
                        "UserAchievement",
                        "_id",
                        "userId",
                        "achievementId",
                        "completeDate",
                        "updateDate"
                ),
                String.format(
                        "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s BLOB, %s TEXT, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s TEXT, %s TEXT, %s TEXT, %s TEXT DEFAULT CURRENT_TIMESTAMP);",
                        "Game",
                        "_id",
                        "gameId",
                        "name",
                        "GameTypeName",
                        "cpServiceId",
                        "cpName",
                        "bilingType",
                        "billingValue",
                        "description",
                        "detailUrl",
                        "imgUrl",
                        "imgBlob",
                        "imgBoradUrl",
                        "cacheType",
                        "rank",
                        "userNum",
                        "shareNum",
                        "feints",
                        "achievementNum",
                        "highestScore",
                        "shareDate",
                        "shareReason",
                        "lastOnlineDate",
                        "updateDate"
                ),
                String.format(
                        "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT,%s TEXT,%s TEXT, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s TEXT, %s TEXT, %s TEXT, %s TEXT DEFAULT CURRENT_TIMESTAMP);",
                        "UserGame",
                        "_id",
                        "userId",
                        "gameId",
                        "rank",
                        "gameFeint",
                        "gameAchievementNum",
                        "highestScore",
                        "highestScoreDate",
                        "achievementCompleteDate",
                        "lastDate",
                        "updateDate"
                ),
                String.format(
                        "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT,%s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s BLOB);",
                        "Category",
                        "_id",
                        "CategoryId",
                        "ParentId",
                        "key",
                        "name",
                        "description",
                        "IconUrl",
                        "IconBlob"
                )
        };
        // execAll already catches and rolls back a failing statement; this catch covers anything
        // thrown outside that.
        try {
            execAll(sqls, db);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs each non-empty statement inside one transaction. If any statement throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so the
     * schema is either fully created or left as before.
     */
    private static void execAll(String[] sqls, SQLiteDatabase db) {
        if (sqls != null) {
            try {
                db.beginTransaction();
                for (String r : sqls) {
                    // Null and empty entries are skipped rather than passed to execSQL.
                    if (r != null && !"".equals(r)) {
                        db.execSQL(r);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // endTransaction commits only when setTransactionSuccessful was reached, otherwise
                // it rolls back.
                db.endTransaction();
            }
        }
    }

    /**
     * Called by SQLiteOpenHelper when DATABASE_VERSION is higher than the stored version. Every
     * cached table is dropped and then recreated empty by onCreate, so all cached data is
     * discarded rather than migrated.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String[] sqls = {
                String.format("DROP TABLE IF EXISTS %s", "Score"),
                String.format("DROP TABLE IF EXISTS %s", "Achievement"),
                String.format("DROP TABLE IF EXISTS %s", "Movement"),
                String.format("DROP TABLE IF EXISTS %s", "User"),
                String.format("DROP TABLE IF EXISTS %s", "ListStatus"),
                String.format("DROP TABLE IF EXISTS %s", "Module"),
                String.format("DROP TABLE IF EXISTS %s", "UserAchievement"),
                String.format("DROP TABLE IF EXISTS %s", "Game"),
                String.format("DROP TABLE IF EXISTS %s", "UserGame"),
                String.format("DROP TABLE IF EXISTS %s", "Category"),
                String.format("DROP TABLE IF EXISTS %s", "SavedData")
        };
        String message = "Upgrading database '" + DATABASE_NAME + "' from version "
                + oldVersion + " to " + newVersion;
        // The drops and the creates run as two separate transactions, one per execAll call.
        execAll(sqls, db);
        onCreate(db);
    }

    /**
     * Opens the writable connection once and reuses it afterwards. If getWritableDatabase throws
     * IllegalStateException or SQLiteException, the field stays null and the next locked call
     * tries again.
     */
    private void openDatabase() {
        try {
            if (database == null) {
                database = getWritableDatabase();
            }
        } catch (IllegalStateException e) {
            database = null;
        } catch (SQLiteException e) {
            database = null;
        }
    }

    /**
     * Closes the shared connection but keeps the field set, so openDatabase will not reopen it on
     * this instance; getInstance sees the closed connection and builds a new helper instead.
     */
    @Override
    public final void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    /**
     * 好友列表数据更新
     */
    public final long saveOrUpdateUser(UserInfo userInfo) {
        // Chooses update or insert by looking up uid through findUser, which only sees rows inside
        // the freshness window; when the matching row is older than the cutoff, saveUser adds a
        // second row for the same uid. Returns 0 for a null user or an empty uid.
        long res = 0;
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
            UserInfo _usrInfo = this.findUser(userInfo.getUserId());
            if (_usrInfo != null) {
                res = updateUser(userInfo);
            } else {
                res = saveUser(userInfo);
            }
        }
        return res;
    }

    /**
     * 更改用户头像
     */
    public final long updateUserPicture(UserInfo userInfo) {

        // Writes profilePictureBlob for the matching uid even when the picture is null, which
        // clears the stored image; updateUser skips a null picture.
        try {
            lock.lock();
            openDatabase();

            ContentValues cv = new ContentValues();
            cv.put("profilePictureBlob", userInfo.getProfilePicture());
            return updateRow(3, "uid=" + sqlString(userInfo.getUserId()), cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;

    }

    /**
     * 删除用户信息
     */
    public final long deleteUsersByUid(String userId) {
        // Removes every User row with this uid, whatever its updateDate.
        return deleteUsers("uid=" + sqlString(userId) + " ");
    }

    /**
     * Deletes rows and returns the count removed. Type 1 removes friends,
     * type 2 removes pending applications, and any other type deletes nothing and returns 0.
     */
    public final long deleteFriendsOrApplications(int type) {

        long count = 0;
        switch (type) {
            case 1: {
                // The flag columns hold the text true or false written by saveUser, so the match
                // is against the quoted string.
                count = deleteUsers("isMyFriend='true'");
                break;
            }
            case 2: {
                count = deleteUsers("isApplyToMe='true'");
                break;
            }
            default:
                break;
        }
        return count;
    }

    /**
     * Games cached under one cacheType that are still inside the freshness window.
     */
    public final List listGames(int cacheType) {
        return queryGames("cacheType=" + cacheType, null);
    }

    /**
     * 类别
     */
    public final List listCategories() {
        // The condition "1" is always true, so every Category row comes back.
        return queryCategories("1");
    }

    /**
     * 删除
     */
    public final long deleteCategory(String key) {

        // Deletes the category with this key and, when it is found, also its direct children whose
        // ParentId equals its CategoryId, adding the counts. For example a key whose row has
        // CategoryId 12 and three children yields 1 + 3 = 4. Deeper descendants are not touched;
        // when findCategoryByKey finds nothing, the key delete runs alone.
        long res = 0;
        Category category = findCategoryByKey(key);
        if (category == null) {
            res = deleteCategories("key =" + sqlString(key) + " ");
        } else {
            res = deleteCategories("key =" + sqlString(key) + " ");
            res += deleteCategories("ParentId =" + sqlString(category.getId()) + " ");
        }

        return res;
    }

    /**
     * Chooses update or insert through findGame, which only sees rows inside the freshness window,
     * so a stale row for the same gameId leads to a second insert. Returns 0 for a null game or
     * empty productId.
     */
    public final long saveOrUpdateGame(Game game) {
        long res = 0;
        if (game != null && !TextUtils.isEmpty(game.getProductId())) {
            Game _game = this.findGame(game.getProductId());
            if (_game != null) {
                res = updateGame(game);
            } else {
                res = saveGame(game);
            }
        }
        return res;
    }

    /**
     * 保存最佳成绩
     */
    public final long saveOrUpdateScore(UserProfile scoreInfo) {
        // Keeps the best Value per GameId, UserId and LeaderboardId in SavedData: inserts when no
        // row matches, updates when the new value is larger, and otherwise returns 0 without
        // writing. Both values are parsed with Long.valueOf outside any try block, so null or
        // non-numeric level text throws NumberFormatException to the caller.
        long res = 0;
        if (scoreInfo != null && !TextUtils.isEmpty(scoreInfo.getPictureUrl()) && !TextUtils.isEmpty(scoreInfo.getNickName())) {

            List<UserProfile> scores = this.queryScores("GameId=" + sqlString(scoreInfo.getNickName()) + " AND "
                    + "UserId=" + sqlString(scoreInfo.getPictureUrl()) + " AND "
                    + "LeaderboardId=" + sqlString(scoreInfo.getSignature()));

            UserProfile score = null;
            if (scores != null && !scores.isEmpty()) {
                score = scores.get(0);
            }
            if (score == null) {
                res = insertScore(scoreInfo);
            } else {
                // Example: stored 120 and new 95 returns 0 and leaves the row; new 150 replaces it
                // through updateScoreValue. Equal values also count as not better.
                if (!(Long.valueOf(score.getLevel()) < Long.valueOf(scoreInfo.getLevel()))) {
                    return res;
                }
                res = updateScoreValue(scoreInfo);
            }
        }
        return res;
    }

    /**
     * 保存最佳成绩
     */
    public final long saveOrUpdateChallengeScore(UserProfile scoreInfo) {

        // Same best-value rule as saveOrUpdateScore, but rows are matched on GameId, UserId,
        // ChallengeId and ChallengeCrossId and written through updateChallengeScore.
        long res = 0;
        if (scoreInfo != null && !TextUtils.isEmpty(scoreInfo.getPictureUrl()) && !TextUtils.isEmpty(scoreInfo.getNickName())) {
            List scores = this.queryScores("GameId=" + sqlString(scoreInfo.getNickName()) + " AND "
                    + "UserId=" + sqlString(scoreInfo.getPictureUrl()) + " AND "
                    + "ChallengeId=" + sqlString(scoreInfo.getLocation()) + " AND "
                    + "ChallengeCrossId=" + sqlString(scoreInfo.getBirthday()));

            UserProfile score = null;
            if (scores == null || scores.isEmpty()) {
                res = insertScore(scoreInfo);
            } else {
                score = (UserProfile) scores.get(0);
                // A stored 300 against a new 300 returns 0, since only a strictly larger value is
                // written.
                if (!(Long.valueOf(score.getLevel()) < Long.valueOf(scoreInfo.getLevel()))) {
                    return res;
                }

                res = updateChallengeScore(scoreInfo);
            }
        }
        return res;
    }

    /**
     * Stores paging state for listStatusKey: the row is looked up by key, inserted when absent and
     * otherwise rewritten, and in both branches totalRows is reset to 0. A null key is looked up
     * as the text null.
     */
    public final long saveOrUpdateListStatus(String listStatusKey, int currentPage, int pageCount) {
        long res = 0;

        ScoreRecord listStatus = this.findListStatus(listStatusKey);
        if (listStatus == null) {
            res = insertListStatus(listStatusKey, currentPage, pageCount);
        } else {
            // The found record supplies the _id, through createdAt, that the update uses to locate
            // its row.
            res = updateListStatus(currentPage, pageCount, listStatus);
        }

        return res;
    }

    /**
     * Inserts or partially updates the UserGame row for this user and game pair; returns 0 when
     * either id is empty. A pair whose row is older than the cutoff is not found and is inserted
     * again.
     */
    public final long saveOrUpdateUserGame(UserGame userGame) {
        long res = 0;
        if (userGame != null && !TextUtils.isEmpty(userGame.getUid()) && !TextUtils.isEmpty(userGame.getProductId())) {
            List<UserGame> userGames = this.queryUserGames("userId=" + sqlString(userGame.getUid()) + " AND gameId=" + sqlString(userGame.getProductId()));
            UserGame ug = null;
            if (userGames != null && !userGames.isEmpty()) {
                ug = userGames.get(0);
            }
            if (ug == null) {
                res = insertUserGame(userGame);
            } else {
                res = updateUserGame(userGame);
            }
        }
        return res;
    }

    /**
     * All fresh UserGame rows for one user.
     */
    public final List listUserGames(String userId) {
        return queryUserGames("userId=" + sqlString(userId));
    }

    /**
     * Removes every UserGame row for this user, fresh or stale.
     */
    public final long deleteUserGamesByUser(String userId) {
        return deleteUserGames("userId=" + sqlString(userId));
    }

    /**
     * Inserts a UserAchievement row unconditionally; saveUserAchievementIfAbsent adds the
     * duplicate check.
     */
    public final long saveUserAchievement(UserSummary userAchievement) {
        try {
            lock.lock();
            openDatabase();

            ContentValues cv = new ContentValues();
            cv.put("userId", userAchievement.getUserId());
            cv.put("achievementId", userAchievement.getAchievementId());
            cv.put("completeDate", userAchievement.getCompleteDate());
            cv.put("updateDate", CommunityUtils.formatDate(new Date()));
            return insertRow(7, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;
    }

    /**
     * Returns 0 without writing when the user id or achievement id is empty or a fresh matching
     * row already exists; otherwise returns the insert result.
     */
    public final long saveUserAchievementIfAbsent(UserSummary userAchievement) {
        if (userAchievement != null && !TextUtils.isEmpty(userAchievement.getUserId())
                && !TextUtils.isEmpty(userAchievement.getAchievementId())
                && findUserAchievement(userAchievement.getUserId(), userAchievement.getAchievementId()) == null) {
            return saveUserAchievement(userAchievement);
        }
        return 0;
    }

    /**
     * First fresh UserAchievement row for this user and achievement, or null.
     */
    public final UserSummary findUserAchievement(String userId, String achievementId) {
        UserSummary result = null;
        List<UserSummary> userAchievements = queryUserAchievements("userId=" + sqlString(userId) + " AND achievementId=" + sqlString(achievementId));
        if (userAchievements != null && !userAchievements.isEmpty()) {
            result = userAchievements.get(0);
        }
        return result;
    }

    // removes the user's completions of achievements cached with cacheType 0
    public final long deleteCachedUserAchievements(String userId) {
        // The two ? placeholders bind in order to userId and the text 0; SQLite applies numeric
        // affinity to that text when comparing it with the INTEGER cacheType column, so it matches
        // 0.
        return deleteUserAchievements(String.format(" %s=? and %s in (select %s from %s where %s=?) ", "userId",
                "achievementId", "achievementId", "Achievement", "cacheType"), new String[]{userId, String.valueOf(0)});
    }

    /**
     * Inserts a Movement row with no duplicate check; pageIndex and cacheType come from the
     * caller, and profilePictureBlob is left empty here.
     */
    public final long saveMovement(Movement movement, int pageIndex, int cacheType) {
        try {
            lock.lock();
            openDatabase();

            ContentValues cv = new ContentValues();
            // Stored as text so queryMovements can parse it back with CommunityUtils.parseDate.
            cv.put("create_time", CommunityUtils.formatDate(movement.getCreateTime()));
            cv.put("message", movement.getMessage());
            cv.put("movementId", movement.getMovementId());
            cv.put("name", movement.getName());
            cv.put("pageIndex", pageIndex);
            cv.put("profilePictureUrl", movement.getProfilePictureUrl());
            cv.put("uid", movement.getUid());
            cv.put("gameId", movement.getProductId());
            cv.put("type", movement.getType());
            cv.put("typeImgUrl", movement.getTypeImgUrl());
            cv.put("cacheType", cacheType);
            cv.put("updateDate", CommunityUtils.formatDate(new Date()));
            return insertRow(4, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;
    }

    /**
     * Empties eight cache tables one after another, each delete under its own hold of the lock, so
     * other threads can run between them. Module, Category and SavedData are kept; they have their
     * own deleteAll methods.
     */
    public final void clearCache() {
        deleteAchievements("1");
        deleteUsers("1");
        deleteScores("1");
        deleteMovements("1");
        deleteListStatuses("1");
        // null whereArgs because "1" has no placeholders.
        deleteUserAchievements("1", null);
        deleteUserGames("1");
        deleteGames("1");
    }

    public final long deleteAllModules() {
        return deleteModules("1");
    }

    /**
     * Fresh User rows whose isMyFriend text is true.
     */
    public final List listFriends() {
        return queryUsers("isMyFriend='true'");
    }

    /**
     * Fresh movements stored under one cacheType.
     */
    public final List listMovements(int cacheType) {
        return queryMovements("cacheType=" + cacheType);
    }

    /**
     * Inserts a full Game row with every field as given and returns the insert result, or -1 on
     * failure.
     */
    public final long saveGame(Game game) {
        long res = -1;
        // lock() both takes the lock and opens the connection, which is why no separate
        // openDatabase call follows; taking it before the try means the finally unlock only runs
        // once the lock is held.
        this.lock();
        try {
            ContentValues cv = new ContentValues();
            cv.put("gameId", game.getProductId());
            cv.put("name", game.getGameName());
            cv.put("GameTypeName", game.getTypeName());
            cv.put("bilingType", game.getBillFlag());
            cv.put("billingValue", game.getFee());
            cv.put("cpServiceId", game.getServiceId());
            cv.put("cpName", game.getSpName());
            cv.put("description", game.getGameDesc());
            cv.put("detailUrl", game.getGameDetailsUrl());
            cv.put("imgUrl", game.getGameImgUrl());
            cv.put("imgBlob", game.getImageData());
            cv.put("imgBoradUrl", game.getGameBroadImgUrl());
            cv.put("cacheType", game.getCacheType());
            cv.put("rank", game.getRanking());
            cv.put("userNum", game.getUserNum());
            cv.put("shareNum", game.getSharingNum());
            cv.put("feints", game.getUserFeint());
            cv.put("achievementNum", game.getAchievementNum());
            cv.put("highestScore", game.getHighestScore());
            cv.put("shareDate", game.getSharingDate());
            cv.put("shareReason", game.getSharingCause());
            cv.put("lastOnlineDate", game.getOnLineDate());
            cv.put("updateDate", CommunityUtils.formatDate(new Date()));
            res = insertRow(8, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.unlock();
        }
        return res;
    }

    /**
     * Returns modules whose parent equals the module_id of the module with this key, that is its
     * direct children, with the key bound as a parameter.
     */
    public final List queryChildModules(String key) {
        return queryModules(" parent=(select module_id from Module where key=?) ", new String[]{key});
    }

    /**
     * Returns the module whose module_id equals the parent of the module with this key, that is
     * the keyed module's parent, or null when none matches.
     */
    public final ModuleItem findModule(String key) {
        ModuleItem res = null;
        List<ModuleItem> modules = queryModules(" module_id=(select parent from Module where key=?) ", new String[]{key});
        if (!modules.isEmpty() && modules != null) {
            res = modules.get(0);
        }
        return res;
    }

    /**
     * Returns Game rows whose gameId appears in any UserGame row for uid; the freshness filter
     * applies to Game only, not to the UserGame subquery.
     */
    public final List findGameCategories(String uid) {
        return queryGames("gameId in (select gameId from UserGame where userId=?)", new String[]{uid});
    }

    /**
     * Every SavedData row, mapped by queryScores.
     */
    public final List listScores() {
        return queryScores("1");
    }

    /**
     * Inserts a full User row without checking for an existing uid. Booleans are stored as the
     * text true or false so queryUsers and the flag filters can compare them as strings.
     */
    public final long saveUser(UserInfo userInfo) {
        long res = -1;
        try {
            this.lock();
            ContentValues cv = new ContentValues();
            cv.put("account", userInfo.getAccount());
            cv.put("city", userInfo.getCity());
            cv.put("dateline", CommunityUtils.formatDate(userInfo.getDateline()));
            cv.put("msisdn", userInfo.getTel());
            cv.put("name", userInfo.getUserName());
            cv.put("online", String.valueOf(userInfo.isOnline()));
            cv.put("password", userInfo.getPassword());
            cv.put("profilePictureUrl", userInfo.getProfilePictureUrl());
            cv.put("profilePictureBlob", userInfo.getProfilePicture());
            cv.put("province", userInfo.getProvince());
            cv.put("rememberPassword", String.valueOf(userInfo.isRememberPassword()));
            cv.put("sex", userInfo.getSex());
            cv.put("uid", userInfo.getUserId());
            cv.put("ub", userInfo.getUserBanner());
            cv.put("isMyFriend", String.valueOf(userInfo.isActive()));
            cv.put("isApplyToMe", String.valueOf(userInfo.isLocked()));
            cv.put("isJoinOpenGame", String.valueOf(userInfo.isHidden()));
            cv.put("level", userInfo.getLevelTitle());
            cv.put("currentExp", userInfo.getExperience());
            cv.put("levelExp", userInfo.getLevelExp());
            cv.put("userTitle", userInfo.getUserTitle());
            cv.put("stateDescription", userInfo.getPlayGame());
            cv.put("masterPoint", userInfo.getGameTitle());
            cv.put("medalNum", userInfo.getMedalNum());
            cv.put("updateDate", CommunityUtils.formatDate(new Date()));
            res = insertRow(3, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.unlock();
        }
        return res;
    }

    /**
     * First fresh User row with this uid, or null; saveOrUpdateUser relies on the null to choose
     * an insert.
     */
    public final UserInfo findUser(String userId) {
        UserInfo userInfo = null;
        List<UserInfo> users = queryUsers("uid=" + sqlString(userId));
        if (users != null && !users.isEmpty()) {
            userInfo = users.get(0);
        }
        return userInfo;
    }

    /**
     * 成就保存
     */
    public final long saveAchievement(Achievement achievement) {
        // Inserts an Achievement row without a duplicate check. getGamerScore goes to the feint
        // column and getFeint goes to cacheType, so deleteCachedUserAchievements selects
        // achievements whose getFeint value was 0.
        long res = -1;
        try {
            this.lock();
            openDatabase();

            ContentValues cv = new ContentValues();

            cv.put("achievementId", achievement.getAchievementId());
            cv.put("description", achievement.getDescription());
            cv.put("feint", achievement.getGamerScore());
            cv.put("iconUrl", achievement.getIconUrl());
            cv.put("iconBlob", achievement.getIconBytes());
            cv.put("isSecret", String.valueOf(achievement.isSecretFlag()));
            cv.put("isUnlocked", String.valueOf(achievement.isUnlockedFlag()));
            cv.put("title", achievement.getTitle());
            cv.put("cacheType", achievement.getFeint());
            cv.put("unlockDate", achievement.getUnlockDate());
            cv.put("updateDate", CommunityUtils.formatDate(new Date()));
            res = insertRow(2, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.unlock();
        }
        return res;
    }

    /**
     * First Category row with this key, narrowed by ParentId when one is given, or null.
     */
    public final Category findCategory(String key, String parentId) {

        String statement = "key=" + sqlString(key) + " ";

        // A null or empty parentId leaves the match on key alone, which findCategoryByKey relies
        // on.
        if (!TextUtils.isEmpty(parentId)) {
            statement += " AND ParentId=" + sqlString(parentId) + " ";
        }

        Category category = null;

        List<Category> categories = this.queryCategories(statement);
        if (categories != null && !categories.isEmpty()) {
            category = categories.get(0);
        }
        return category;
    }

    public final Category findCategoryByKey(String key) {
        return findCategory(key, null);
    }

    /**
     * First ListStatus row for this key, or null; no freshness filter applies.
     */
    public final ScoreRecord findListStatus(String key) {
        ScoreRecord listStatus = null;
        List<ScoreRecord> listStatuses = this.queryListStatuses("listStatusKey=" + sqlString(key));
        if (listStatuses != null && !listStatuses.isEmpty()) {
            listStatus = listStatuses.get(0);
        }
        return listStatus;
    }

    /**
     * First fresh Game row with this gameId, or null.
     */
    public final Game findGame(String gameId) {
        Game result = null;
        List<Game> games = queryGames("gameId=" + sqlString(gameId) + " ", null);
        if (games != null && !games.isEmpty()) {
            result = games.get(0);
        }
        return result;
    }

    /**
     * Direct children of one category, matched on ParentId.
     */
    public final List listChildCategories(String parentId) {
        return queryCategories("ParentId=" + sqlString(parentId));
    }

    /**
     * Partial update keyed by gameId: strings are written only when non-empty, image bytes when
     * not null, counts when above zero. cacheType and updateDate are never written here, so an
     * updated game keeps its original cacheType and its earlier stamp for the freshness filter.
     */
    public final long updateGame(Game game) {
        try {
            lock.lock();
            openDatabase();

            ContentValues cv = new ContentValues();

            if (!TextUtils.isEmpty(game.getGameName())) {
                cv.put("name", game.getGameName());
            }
            if (!TextUtils.isEmpty(game.getTypeName())) {
                cv.put("GameTypeName", game.getTypeName());
            }
            if (!TextUtils.isEmpty(game.getBillFlag())) {
                cv.put("bilingType", game.getBillFlag());
            }
            if (!TextUtils.isEmpty(game.getFee())) {
                cv.put("billingValue", game.getFee());
            }
            if (!TextUtils.isEmpty(game.getServiceId())) {
                cv.put("cpServiceId", game.getServiceId());
            }
            if (!TextUtils.isEmpty(game.getSpName())) {
                cv.put("cpName", game.getSpName());
            }
            if (!TextUtils.isEmpty(game.getGameDesc())) {
                cv.put("description", game.getGameDesc());
            }
            if (!TextUtils.isEmpty(game.getGameDetailsUrl())) {
                cv.put("detailUrl", game.getGameDetailsUrl());
            }
            if (!TextUtils.isEmpty(game.getGameImgUrl())) {
                cv.put("imgUrl", game.getGameImgUrl());
            }
            if (game.getImageData() != null) {
                cv.put("imgBlob", game.getImageData());
            }
            if (!TextUtils.isEmpty(game.getGameBroadImgUrl())) {
                cv.put("imgBoradUrl", game.getGameBroadImgUrl());
            }
            if (game.getRanking() > 0) {
                cv.put("rank", game.getRanking());
            }
            if (game.getUserNum() > 0) {
                cv.put("userNum", game.getUserNum());
            }
            if (game.getSharingNum() > 0) {
                cv.put("shareNum", game.getSharingNum());
            }
            if (game.getUserFeint() > 0) {
                cv.put("feints", game.getUserFeint());
            }
            if (game.getAchievementNum() > 0) {
                cv.put("achievementNum", game.getAchievementNum());
            }
            if (game.getHighestScore() > 0) {
                cv.put("highestScore", game.getHighestScore());
            }
            if (!TextUtils.isEmpty(game.getSharingDate())) {
                cv.put("shareDate", game.getSharingDate());
            }
            if (!TextUtils.isEmpty(game.getSharingCause())) {
                cv.put("shareReason", game.getSharingCause());
            }
            if (!TextUtils.isEmpty(game.getOnLineDate())) {
                cv.put("lastOnlineDate", game.getOnLineDate());
            }
            return updateRow(8, "gameId=" + sqlString(game.getProductId()), cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;
    }

    /**
     * Returns 0 without touching the database for a null achievement or empty id, -1 if the update
     * throws, and updateRow's result otherwise.
     */
    public final long updateAchievement(Achievement achievement) {
        long res = 0;

        if (achievement == null || TextUtils.isEmpty(achievement.getAchievementId())) {
            return res;
        }

        res = -1;
        try {
            lock.lock();
            openDatabase();

            ContentValues cv = new ContentValues();
            if (!TextUtils.isEmpty(achievement.getDescription())) {
                cv.put("description", achievement.getDescription());
            }
            if (!TextUtils.isEmpty(achievement.getIconUrl())) {
                cv.put("iconUrl", achievement.getIconUrl());
            }
            if (achievement.getIconBytes() != null) {
                cv.put("iconBlob", achievement.getIconBytes());
            }
            if (!TextUtils.isEmpty(achievement.getTitle())) {
                cv.put("title", achievement.getTitle());
            }
            if (achievement.getGamerScore() > 0) {
                cv.put("feint", achievement.getGamerScore());
            }
            // isUnlocked is written on every update, so an update with the flag false marks the
            // stored achievement as locked again, unlike the optional fields around it.
            cv.put("isUnlocked", String.valueOf(achievement.isUnlockedFlag()));
            if (achievement.getUnlockDate() != null) {
                cv.put("unlockDate", achievement.getUnlockDate());
            }
            res = updateRow(2, "achievementId=" + sqlString(achievement.getAchievementId()), cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }

        return res;
    }

    /**
     * First fresh Achievement row with this id, or null.
     */
    public final Achievement findAchievement(String achievementId) {

        Achievement result = null;
        List<Achievement> achievements = queryAchievements("achievementId=" + sqlString(achievementId) + " ");

        if (achievements != null && !achievements.isEmpty()) {
            result = achievements.get(0);
        }
        return result;
    }

    /**
     * 类别
     */
    public final List findCategoriesByParent(String parentId, String description) {
        // Categories matching both a parent id and an exact description text.
        return queryCategories("ParentId=" + sqlString(parentId) + " AND "
                + "description=" + sqlString(description) + " ");
    }

    /**
     * Removes every Category row, a table clearCache leaves alone.
     */
    public final long deleteAllCategories() {
        return deleteCategories("1");
    }

    /**
     * 保存成就
     */
    public final void saveOrUpdateAchievement(Achievement achievement) {
        // Inserts or updates by achievementId; a row older than the freshness cutoff is not found,
        // so a new row is inserted beside it. The write result is discarded.
        if (achievement != null && !TextUtils.isEmpty(achievement.getAchievementId())) {
            if (this.findAchievement(achievement.getAchievementId()) == null) {
                this.saveAchievement(achievement);
            } else {
                this.updateAchievement(achievement);
            }
        }
    }

    /**
     * Removes every SavedData row, which clearCache leaves alone.
     */
    public final long deleteAllSavedData() {
        return deleteSavedData("1");
    }

    /**
     * Removes every row from the Score table through deleteScores.
     */
    public final long deleteAllScores() {
        return deleteScores("1");
    }

    /**
     * Overwrites key, name, icon and description of the row with this CategoryId, null values
     * included; ParentId is left unchanged.
     */
    public final long updateCategory(Category category) {
        try {
            lock.lock();
            openDatabase();

            ContentValues cv = new ContentValues();

            cv.put("key", category.getKey());
            cv.put("name", category.getCategoryName());
            cv.put("IconUrl", category.getIconUrl());
            cv.put("IconBlob", category.getIconBytes());
            cv.put("description", category.getDescription());

            return updateRow(10, "CategoryId=" + sqlString(category.getId()), cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }

        return -1;
    }

    /**
     * Removes every Movement row regardless of cacheType.
     */
    public final long deleteAllMovements() {
        return deleteMovements("1");
    }

    /**
     * The number is quoted as text; SQLite applies numeric affinity to it when comparing with the
     * INTEGER cacheType column, so '3' still matches a stored 3.
     */
    public final long deleteByCacheType(int cacheType) {
        return deleteMovements("cacheType='" + cacheType + "' ");
    }

    /**
     * Removes all cached games of one cacheType, fresh or stale.
     */
    public final long deleteGamesByCacheType(int cacheType) {
        return deleteGames("cacheType=" + cacheType);
    }

    /**
     * Removes the paging state for one key so the next saveOrUpdateListStatus inserts a new row.
     */
    public final long deleteListStatusByKey(String key) {
        return deleteListStatuses("listStatusKey=" + sqlString(key));
    }

    /**
     * Changes the fetched record in place, resetting score, the totalRows value, to 0, then saves
     * it by its _id.
     */
    private long updateListStatus(int currentPage, int pageCount, ScoreRecord listStatus) {

        listStatus.setRank(currentPage);
        listStatus.setCount(pageCount);
        listStatus.setScore(0);
        return updateListStatus(listStatus);
    }

    /**
     * Public so a caller can group several operations under one hold; it also opens the
     * connection. Each call needs a matching unlock() on the same thread, since ReentrantLock
     * counts holds and throws IllegalMonitorStateException when a thread that does not hold it
     * unlocks.
     */
    public final void lock() {
        lock.lock();
        openDatabase();
    }

    /**
     * Releases one hold; the lock is free for other threads only after every lock() by this thread
     * has been matched.
     */
    public final void unlock() {
        lock.unlock();
    }

}
