/*
 * Shows high-score lists in four tabs: 0 total, 1 day, 2 week and 3 month, each with its own
 * adapter, item list and loading flag. setup stores the period and category, creates the adapters
 * and tabs, and selects tab 0. Loads go through loadFirstPage or loadNextPage into loadPage, which
 * flags the tab as loading and asks HighScore.requestHighScores for one page through a PageRequest
 * built from gameId, category, period and tab. Scrolling pauses image loading; coming to rest
 * resumes it and requests the next page when the last row is visible.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.ScoreListAdapter;
import cn.telvebex.gamecommunity.social.HighScore;
import cn.telvebex.gamecommunity.util.PageRequest;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class ScoreView extends BaseView implements OnScrollListener
{

	ListView listView;
	
	/**
	 * Index of the shown tab; every switch here treats any value other than 1, 2 or 3 as the total
	 * tab.
	 */
	int tab;
	ScoreListAdapter totalAdapter;
	ScoreListAdapter dayAdapter;
	ScoreListAdapter weekAdapter;
	ScoreListAdapter monthAdapter;
	List totalItems = new ArrayList();
	List dayItems = new ArrayList();
	List weekItems = new ArrayList();
	List monthItems = new ArrayList();
	
	/**
	 * Period and category set by setup and passed into every PageRequest; loadDefault uses 0 and
	 * "0".
	 */
	private int period;
	private String categoryId;
	
	private boolean totalLoading = false;
	private boolean dayLoading = false;
	private boolean weekLoading = false;
	private boolean monthLoading = false;
	
	public ScoreView(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
    }
	
	/**
	 * Marks tab i as loading; the callback ends the loading of that same tab.
	 */
	private void loadPage(int i, ScoreListAdapter adapter, List results, int page){
		setLoading(i, true);
		HighScore.requestHighScores(new PageRequest(gameId, categoryId, period, i), page, new ScoreListCallback(this, results, adapter));
	}
	
	/**
	 * Empties the list and notifies the adapter before the request so the old rows disappear at
	 * once; it always asks for page 1.
	 */
	private void loadFirstPage(ScoreListAdapter adapter, List results){
		results.clear();
		adapter.setEmpty(false);
		adapter.notifyDataSetChanged();
		loadPage(tab, adapter, results, 1);
	}
	
	/**
	 * Maps a tab index to its flag; unknown indexes fall to the total flag, matching refresh and
	 * loadNextPage.
	 */
	private void setLoading(int tab, boolean value){
		switch(tab){
		default: totalLoading = value; break;
		case 1: dayLoading = value; break;
		case 2: weekLoading = value; break;
		case 3: monthLoading = value; break;
		}
	}
	
	/**
	 * Loads only when cacheSize is below cacheCount, the tab is idle, the list is not empty and
	 * the last visible row is the adapter's last row; for example, with cacheSize 1 it requests
	 * page 2.
	 */
	private void loadNextPage(ScoreListAdapter adapter, List results){
		if(cacheSize>=cacheCount) return;
		if(tab==1?dayLoading:tab==2?weekLoading:tab==3?monthLoading:totalLoading) return;
		if(adapter!=null&&lastVisiblePosition!=-1&&lastVisiblePosition==adapter.getCount()-1){
			if(results.size()>0){
				loadPage(tab, adapter, results, cacheSize+1);
			}
		}
	}
	
	// pauses image loading while scrolling, resumes and loads the next page when idle
	private void updateScrollState(boolean stop){
		switch(tab){
		default:totalAdapter.setImageLoadingDisabled(stop);
			   if(!stop){
				   totalAdapter.notifyDataSetChanged();
				   loadNextPage(totalAdapter, totalItems);
			   }
			   break;
		case 1:dayAdapter.setImageLoadingDisabled(stop);
			   if(!stop){
				   dayAdapter.notifyDataSetChanged();
				   loadNextPage(dayAdapter, dayItems);
			   }
			   break;
		case 2:weekAdapter.setImageLoadingDisabled(stop);
			   if(!stop){
				   weekAdapter.notifyDataSetChanged();
				   loadNextPage(weekAdapter, weekItems);
			   }
			   break;
		case 3:monthAdapter.setImageLoadingDisabled(stop);
			   if(!stop){
				   monthAdapter.notifyDataSetChanged();
				   loadNextPage(monthAdapter, monthItems);
			   }
			   break;
		}
	}
	
	void finishLoading(int tab){
		setLoading(tab, false);
	}
	
	public final void loadDefault(){
		setup(0, "0");
	}
	
	/**
	 * Must run before refresh, loadData or loadMore, because the four adapters are created only
	 * here.
	 */
	public final void setup(int period, String categoryId){
		this.period = period;
		this.categoryId = categoryId;
		listView = (ListView)findViewById(ResourceIds.getIdResId("gcLvScores"));
		listView.setOnScrollListener(this);
		
		totalAdapter = new ScoreListAdapter(activity);
		dayAdapter = new ScoreListAdapter(activity);
		weekAdapter = new ScoreListAdapter(activity);
		monthAdapter = new ScoreListAdapter(activity);
		
		TabView tabView = (TabView)findViewById(ResourceIds.getIdResId("gcTabView"));
		tabView.setTabs(new int[]{ResourceIds.getStringId("gc_leaderboard_title_total"),
								  ResourceIds.getStringId("gc_leaderboard_title_day"),
								  ResourceIds.getStringId("gc_leaderboard_title_week"),
								  ResourceIds.getStringId("gc_leaderboard_title_month")});
		
		tabView.setTabClickListener(0, new ScoreTab0ClickListener(this));
		tabView.setTabClickListener(1, new ScoreTab1ClickListener(this));
		tabView.setTabClickListener(2, new ScoreTab2ClickListener(this));
		tabView.setTabClickListener(3, new ScoreTab3ClickListener(this));
		tabView.selectTab(0);
	}
	
	/**
	 * Unlike loadData, refresh does nothing while the current tab is still loading.
	 */
	@Override
	public final void refresh(){
		switch(tab){
		default:if(totalLoading) return;
			   loadFirstPage(totalAdapter, totalItems);
			   break;
		case 1:if(dayLoading) return;
			   loadFirstPage(dayAdapter, dayItems);
			   break;
		case 2:if(weekLoading) return;
			   loadFirstPage(weekAdapter, weekItems);
			   break;
		case 3:if(monthLoading) return;
			   loadFirstPage(monthAdapter, monthItems);
			   break;
		}
	}
	
	@Override
	public final void loadData(){
		switch(tab){
		default:loadFirstPage(totalAdapter, totalItems);
			   break;
		case 1:loadFirstPage(dayAdapter, dayItems);
			   break;
		case 2:loadFirstPage(weekAdapter, weekItems);
			   break;
		case 3:loadFirstPage(monthAdapter, monthItems);
			   break;
		}
	}
	
	@Override
	public final void loadMore(){
		switch(tab){
		default:loadNextPage(totalAdapter, totalItems);
			   break;
		case 1:loadNextPage(dayAdapter, dayItems);
			   break;
		case 2:loadNextPage(weekAdapter, weekItems);
			   break;
		case 3:loadNextPage(monthAdapter, monthItems);
			   break;
		}
	}
	
	@Override
	public final void clearData(){
		dayItems.clear();
		monthItems.clear();
		totalItems.clear();
		weekItems.clear();
		ScoreListAdapter.clearCache();
		ScoreListAdapter.clearCache();
		ScoreListAdapter.clearCache();
		ScoreListAdapter.clearCache();
	}
	
	/**
	 * Runs only when all rows fit on screen and there are at least two. lastVisiblePosition must
	 * be set before loadMore, which compares it with the adapter's last index.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
		if(visibleItemCount==totalItemCount&&totalItemCount>1){
			lastVisiblePosition = view.getLastVisiblePosition();
			loadMore();
		}
    }
	
	/**
	 * Touch scroll and fling pause image loading on the current tab. Idle records the last visible
	 * row first, since updateScrollState(false) then uses it to decide whether to load a next
	 * page.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState){
		switch(scrollState){
            case OnScrollListener.SCROLL_STATE_IDLE:
            	lastVisiblePosition = view.getLastVisiblePosition();
            	updateScrollState(false); break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case OnScrollListener.SCROLL_STATE_FLING:
            	updateScrollState(true); break;
        }
    }
	
}
