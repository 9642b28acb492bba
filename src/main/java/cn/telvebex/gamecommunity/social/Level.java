/*
 * Describes a level by a title and a leaderboard id. fetchLevels sends a LevelsRequest, and
 * createSchema registers accessors for the keys title and leaderboardId under the sequence name
 * levels.
 */
package cn.telvebex.gamecommunity.social;

import java.util.Map;

import android.text.TextUtils;

import cn.telvebex.gamecommunity.http.RequestParams;

/**
 * 级别
 */
public class Level extends XmlModel {

    // Static Methods
    public static void fetchLevels(LevelListener callback) {
        RequestParams params = new RequestParams();
        // productID is null here, so TextUtils.isEmpty returns true and no product_id parameter is
        // added to the request.
        String productID = null;
        if (!TextUtils.isEmpty(productID)) params.addParam("product_id", productID);
        new LevelsRequest(params, callback).execute();
    }

    // Static Methods
    public static BeanDescriptor createSchema() {
        BeanDescriptor schema = new LevelSchema(Level.class, "levels");
        Map fieldAccessors = schema.getFieldAccessors();
        fieldAccessors.put("title", new LevelTitleAccessor());
        fieldAccessors.put("leaderboardId", new LevelLeaderboardIdAccessor());
        return schema;
    }

    // Non-public Variables
    String title;
    String leaderboardId;

    // Public Methods
    public final String getTitle() {
        return title;
    }

    public final String getLeaderboardId() {
        return leaderboardId;
    }

}
