package cn.telvebex.gamecommunity.util;

/** Which leaderboard page to ask for: game, leaderboard, leaderboard type and data span. */
public final class PageRequest {

    /**
     * These fields are public and mutable. The constructor copies its arguments as given and
     * checks or defaults none of them.
     */
    public String productId;
    public String leaderboardId;
    public int leaderboardType;
    public int dataSpan;

    public PageRequest(String productId, String leaderboardId, int leaderboardType, int dataSpan) {
        this.productId = productId;
        this.leaderboardId = leaderboardId;
        this.leaderboardType = leaderboardType;
        this.dataSpan = dataSpan;
    }
}
