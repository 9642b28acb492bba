/*
 * Detects repeated submissions of the same app, user, game and session within a 10-second window.
 * Each guard records its creation time. matchRecent compares two guards field by field and then by
 * age.
 */
package cn.telvebex.gamecommunity.social;

import java.util.Date;

public final class DuplicateGuard
{

    private String appId;
    private String userId;
    private String gameId;
    private String sessionId;
    private Date timestamp;

    public DuplicateGuard(String appId, String userId, String gameId, String sessionId)
    {
        this.appId = appId;
        this.userId = userId;
        this.gameId = gameId;
        this.sessionId = sessionId;
        this.timestamp = new Date();
    }

    // True when other holds the same values and was created less than 10 seconds apart;
    // for equal values outside that window, other takes over this guard's state.
    public final boolean matchRecent(DuplicateGuard other)
    {
        if (other == null)
            return false;
        // Fields are compared with equals on this guard's values, so this guard's four strings
        // must be non-null. The other guard's may be null, which just gives false.
        if (!appId.equals(other.appId))
            return false;
        if (!userId.equals(other.userId))
            return false;
        if (!gameId.equals(other.gameId))
            return false;
        if (!sessionId.equals(other.sessionId))
            return false;
        // The test is strict, below 10000 ms. Guards made 3000 ms apart give true. Guards 12000 ms
        // apart give false, and the other's timestamp becomes this one's.
        boolean isOverThreshold = Math.abs(timestamp.getTime() - other.timestamp.getTime()) < 10000L;
        if (!isOverThreshold)
        {
            other.appId = appId;
            other.userId = userId;
            other.gameId = gameId;
            other.sessionId = sessionId;
            other.timestamp = timestamp;
        }
        return isOverThreshold;
    }

}
