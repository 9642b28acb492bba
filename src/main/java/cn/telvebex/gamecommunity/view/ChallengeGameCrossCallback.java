/*
 * Rebuilds the cached GameCross category tree from the levels a LevelListener receives. The old
 * GameCross category is deleted first. The database is then locked while one parent category and
 * one child per level are saved, and it is unlocked at the end. A failed level fetch only shows a
 * toast and leaves the cache as it was.
 */
package cn.telvebex.gamecommunity.view;

import java.util.List;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.social.Level;
import cn.telvebex.gamecommunity.social.LevelListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class ChallengeGameCrossCallback extends LevelListener {

    final ChallengeView view;

    ChallengeGameCrossCallback(ChallengeView view) {
        this.view = view;
    }

    @Override
    public final void onFailure(String errorDesc) {
        CommunityUtils.showToast(view.activity, ResourceIds.getStringId("gc_challenge_no_game_cross"));
    }

    @Override
    public final void onLevels(List levels) {
        GameCacheDatabase.getInstance(view.activity).deleteCategory("GameCross");
        GameCacheDatabase.getInstance(view.activity).lock();
        int count = 1;
        Category parentCategory = new Category();
        // The parent's key is -2, and every child's parentId is "-2", so children refer to the
        // parent's key, not its saved row id.
        parentCategory.setKey(String.valueOf(-2));
        parentCategory.setParentId("0");
        parentCategory.setId("GameCross");
        parentCategory.setCategoryName("GameCross");
        long parentId = GameCacheDatabase.getInstance(view.activity).saveCategory(parentCategory);
        parentCategory.setId(String.valueOf(parentId));
        for (Object level : levels) {
            Category childrenCategory = new Category();
            // Child keys start at -3 and count down by one: three levels give -3, -4 and -5.
            childrenCategory.setKey(String.valueOf((-count) - 2));
            childrenCategory.setId(((Level) level).getLeaderboardId());
            childrenCategory.setCategoryName(((Level) level).getTitle());
            childrenCategory.setParentId(String.valueOf(-2));
            childrenCategory.loading = view.loading;
            long childrenId = GameCacheDatabase.getInstance(view.activity).saveCategory(childrenCategory);
            childrenCategory.setId(String.valueOf(childrenId));
            ++count;
        }
        GameCacheDatabase.getInstance(view.activity).unlock();
    }
}
