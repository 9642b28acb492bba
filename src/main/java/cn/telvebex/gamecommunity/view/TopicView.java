/*
 * Shows topics in one ListView under three tabs, paging them in from the server. There are three
 * topic lists, three adapters and three loading flags, while the page counters cacheSize and
 * cacheCount and lastVisiblePosition come from BaseView and are shared by all tabs. loadData
 * empties the current tab's list and requests page 1. Scrolling calls loadMore, which asks for
 * page cacheSize + 1 once the last row is visible and more pages remain. The static helpers let
 * other classes delete a topic, open its replies and clear the loading flags.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.activity.TopicalReplyListActivity;
import cn.telvebex.gamecommunity.adapter.TopicAdapter;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.Topical;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class TopicView extends BaseView implements OnScrollListener {

    ListView topicList;
    TextView totalCountView;
    private Button createTopicButton;

    /**
     * Takes the values 0, 1 or 2 and chooses which list, adapter, flag and request loadData,
     * loadMore and setAdapterLoading use.
     */
    int currentTab = 0;
    TopicAdapter allTopicsAdapter;
    TopicAdapter friendTopicsAdapter;
    TopicAdapter myTopicsAdapter;
    List allTopics = new ArrayList();
    List friendTopics = new ArrayList();
    List myTopics = new ArrayList();
    /**
     * Each flag is set just before its request is sent, and both loadData and loadMore skip a tab
     * whose flag is still set.
     */
    boolean loadingAll = false;
    boolean loadingFriends = false;
    boolean loadingMine = false;


    public TopicView(Context context, AttributeSet ats) {
        super(context, ats);
    }

    /**
     * Shows a deleting progress and requests the topic's detail, giving list, position and adapter
     * to TopicDeleteCallback to act on the answer. A null entry at the position does nothing, and
     * a position outside the list throws from List.get.
     */
    static void deleteTopic(TopicView view, List list, int position, TopicAdapter adapter) {
        Topical topical = (Topical) list.get(position);
        if (topical != null) {
            view.activity.showProgress(ResourceIds.getStringId("gc_deleting"));
            Topical.requestTopicalDetail(topical.getTopicalId(), new TopicDeleteCallback(view, list, position, adapter));
        }
    }

    /**
     * Opens the reply list for a topic, passing its id, content, author name, user id, reply count
     * and creation date as extras.
     */
    static void openTopicReplies(TopicView view, Topical topical) {
        Intent intent = new Intent(view.activity, TopicalReplyListActivity.class);
        intent.putExtra("topicalId", topical.getTopicalId());
        intent.putExtra("content", topical.getContent());
        intent.putExtra("name", topical.getName());
        intent.putExtra("userId", topical.getUid());
        intent.putExtra("responseNum", topical.getResponseCount());
        intent.putExtra("createDate", topical.getCreateDate());
        view.activity.startActivity(intent);
    }

    /**
     * Clearing a flag lets loadData and loadMore send the next request for that tab; until then
     * both skip it.
     */
    static void resetLoadingAll(TopicView view) {
        view.loadingAll = false;
    }

    static void resetLoadingFriends(TopicView view) {
        view.loadingFriends = false;
    }

    static void resetLoadingMine(TopicView view) {
        view.loadingMine = false;
    }

    /**
     * This must run before refresh, loadData, loadMore or clearData, since it creates the adapters
     * and the list those methods use.
     */
    public final void initViews() {
        // 游戏名和图标
        TextView gameNameView = (TextView) findViewById(ResourceIds.getIdResId("gcTvGameName"));
        gameNameView.setText(CommunityManager.getInstance()
                .getSessionId());
        List list = CommunityUtils.getMainActivities(activity);
        // Finds the launcher entry whose package matches the app id. Its icon is shown, or a
        // default background is set when no entry matches.
        ResolveInfo info = CommunityUtils.findResolveInfoByPackage(
                CommunityManager.getInstance().getAppId(), list);
        ImageView gameIconView = (ImageView) findViewById(ResourceIds.getIdResId("gcIvGameIcon"));
        if (info != null) {
            gameIconView.setImageDrawable(info.activityInfo
                    .loadIcon(activity.getPackageManager()));
        } else {
            gameIconView.setBackgroundResource(Constants.gameDefaultIconRes);
        }
        totalCountView = (TextView) findViewById(ResourceIds.getIdResId("gcTvTotalCount"));
        String text = activity.getString(ResourceIds.getStringId("gc_topic_count"));
        totalCountView.setText(String.format(text, 0));
        
        // 列表
        topicList = (ListView) findViewById(ResourceIds.getIdResId("gcLvTopics"));
        // The view itself is the scroll listener, so scrolling drives paging and image loading.
        topicList.setOnScrollListener(this);
        topicList.setOnItemClickListener(new TopicItemClickListener(this));
        topicList.setOnItemLongClickListener(new TopicItemLongClickListener(this));
        //  初始化列表适配器
        myTopicsAdapter = new TopicAdapter(activity);
        myTopicsAdapter.setActivity(activity);
        allTopicsAdapter = new TopicAdapter(activity);
        allTopicsAdapter.setActivity(activity);
        friendTopicsAdapter = new TopicAdapter(activity);
        friendTopicsAdapter.setActivity(activity);
        // Tab

        TabView tabView = (TabView) findViewById(ResourceIds.getIdResId("gcTabView"));
        // The tab labels in order are all, friends and myself, indexed 0, 1 and 2 for the click
        // listeners below.
        tabView.setTabs(new int[] { ResourceIds.getStringId("gc_topical_all"),
                ResourceIds.getStringId("gc_topical_friends"),
                ResourceIds.getStringId("gc_topical_myself")});
        tabView.setTabClickListener(0, new TopicAllTabClickListener(this));
        tabView.setTabClickListener(1, new TopicSecondTabClickListener(this));
        tabView.setTabClickListener(2, new TopicThirdTabClickListener(this));
        tabView.selectTab(0);

        // 发推按钮
        createTopicButton = (Button) findViewById(ResourceIds.getIdResId("btnCreateTopic"));
        createTopicButton.setOnClickListener(new TopicReleaseClickListener(this));
    }

    @Override
    public final void refresh() {
        loadData();
    }

    /**
     * refresh is the same as this method. It reloads the current tab from page 1, but is skipped
     * while that tab's request is pending. Otherwise a list is emptied, an adapter is redrawn with
     * setEmpty(false) and page 1 is requested.
     */
    @Override
    public final void loadData() {
        if (currentTab == 0) {
            if (!loadingAll) {
                allTopics.clear();
                myTopicsAdapter.setEmpty(false);
                myTopicsAdapter.notifyDataSetChanged();
                loadAllTopics(1);
            }
        } else if (currentTab == 1) {
            if (!loadingMine) {
                myTopics.clear();
                friendTopicsAdapter.setEmpty(false);
                friendTopicsAdapter.notifyDataSetChanged();
                loadMyTopics(1);
            }
        } else {
            if (!loadingFriends) {
                friendTopics.clear();
                allTopicsAdapter.setEmpty(false);
                allTopicsAdapter.notifyDataSetChanged();
                loadFriendTopics(1);
            }
        }
    }

    /**
     * Requests the next page only when every check holds. More pages must remain, the tab must not
     * be loading, its adapter must exist, the last visible row must be the adapter's last row and
     * the list must already hold a page. Example: cacheSize 2, cacheCount 5 and the last row
     * visible give page 3.
     */
    @Override
    public final void loadMore() {
        if (cacheSize < cacheCount) {
            if (currentTab == 0) {
                if (!loadingAll && myTopicsAdapter != null) {
                    // A value of -1 is treated as no usable position.
                    if (lastVisiblePosition != -1 && lastVisiblePosition == myTopicsAdapter.getCount() - 1) {
                        // The size check keeps paging from starting before page 1 has put anything
                        // in the list.
                        if (allTopics.size() > 0) {
                            loadAllTopics(cacheSize + 1);
                        }
                    }
                }
            } else if (currentTab == 2) {
                if (!loadingFriends && allTopicsAdapter != null) {
                    if (lastVisiblePosition != -1 && lastVisiblePosition == allTopicsAdapter.getCount() - 1) {
                        if (friendTopics.size() > 0) {
                            loadFriendTopics(cacheSize + 1);
                        }
                    }
                }
            } else if (currentTab == 1) {
                if (!loadingMine && friendTopicsAdapter != null) {
                    if (lastVisiblePosition != -1 && lastVisiblePosition == friendTopicsAdapter.getCount() - 1) {
                        if (myTopics.size() > 0) {
                            loadMyTopics(cacheSize + 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops every tab's topics and the adapters' caches, but leaves the loading flags and page
     * counters as they are.
     */
    @Override
    public final void clearData() {
        allTopics.clear();
        friendTopics.clear();
        myTopics.clear();
        TopicAdapter.clearCache();
        friendTopicsAdapter.clearCache();
        myTopicsAdapter.clearCache();
    }

    /**
     * The flag is set before sending, so a scroll event while the request is out does not start a
     * second one.
     */
    private void loadAllTopics(int page) {
        loadingAll = true;
        Topical.requestTopicalList(gameId, page,
                new TopicAllPageCallback(this));
    }

    private void loadFriendTopics(int page) {
        loadingFriends = true;
        // This differs from loadMyTopics only in passing false instead of true.
        Topical.requestUserTopicalList(false, page, new TopicSecondPageCallback(this));
    }

    private void loadMyTopics(int page) {
        loadingMine = true;
        Topical.requestUserTopicalList(true, page,
                new TopicThirdPageCallback(this));
    }



    /**
     * Turns image loading off for one adapter while the list scrolls and back on when it stops;
     * only turning it on redraws, so rows drawn during the scroll are drawn again. Tab 0 maps to
     * myTopicsAdapter, 1 to friendTopicsAdapter and 2 to allTopicsAdapter, and any other value
     * does nothing.
     */
    private void setAdapterLoading(boolean loading) {
        switch (currentTab) {
            case 0:
                myTopicsAdapter.setImageLoadingDisabled(loading);
                if (loading == false) {
                    myTopicsAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                friendTopicsAdapter.setImageLoadingDisabled(loading);
                if (loading == false) {
                    friendTopicsAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                allTopicsAdapter.setImageLoadingDisabled(loading);
                if (loading == false) {
                    allTopicsAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }



    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This acts only when all items are on screen and there is more than one of them. Such a
        // list cannot be scrolled to reveal more rows, so this call lets loadMore check for the
        // next page. Example: 4 items with 4 visible runs loadMore.
        if (visibleItemCount == totalItemCount && totalItemCount > 1) {
            lastVisiblePosition = view.getLastVisiblePosition();
            loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fling and touch scroll pause image loading. Idle resumes it, records the last visible
        // row and tries loadMore.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_FLING:
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                setAdapterLoading(true);
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                setAdapterLoading(false);
                lastVisiblePosition = view.getLastVisiblePosition();
                loadMore();
                break;
            default:
                break;
        }
    }


}
