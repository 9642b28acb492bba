/*
 * Creates the table wrappers. Every accessor builds a new wrapper on each call and passes this set
 * in as its factory, so no wrapper is cached or shared between callers. Each wrapper carries only
 * its table name and default ordering; the database handle is passed per call.
 */
package cn.telvebex.gamecommunity.database;

public final class TableSet {

    public final AchievementTable achievement() {
        return new AchievementTable(this);
    }

    public final MovementTable movement() {
        return new MovementTable(this);
    }

    public final ScoreTable score() {
        return new ScoreTable(this);
    }

    public final UserTable user() {
        return new UserTable(this);
    }

    public final ListStatusTable listStatus() {
        return new ListStatusTable(this);
    }

    public final ModuleTable module() {
        return new ModuleTable(this);
    }

    public final UserAchievementTable userAchievement() {
        return new UserAchievementTable(this);
    }

    public final GameTable game() {
        return new GameTable(this);
    }

    public final UserGameTable userGame() {
        return new UserGameTable(this);
    }

    public final CategoryTable category() {
        return new CategoryTable(this);
    }

    public final SavedDataTable savedData() {
        return new SavedDataTable(this);
    }
}
