/*
 * Shows a two-level leaderboard list. setupCategories copies the given leaderboards, binds an
 * adapter to filteredItems and calls refresh. refresh rebuilds the rows from the stored list; when
 * that list is empty, it clears the view and starts Leaderboard.fetchTypes instead. populateItems
 * keeps only top-level entries in filteredItems and gives each entry whose getLeafNode() is not 0
 * a child adapter holding its children. The loading flag blocks a second fetch until finishLoading
 * is called.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.LeaderboardAdapter;
import cn.telvebex.gamecommunity.adapter.LeaderboardChildAdapter;
import cn.telvebex.gamecommunity.social.Leaderboard;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LeaderboardView extends BaseView implements OnScrollListener
{
	
	private ListView categoryList;
	/**
	 * Source list of every leaderboard, top-level and child alike; setCategories swaps the
	 * reference, while setupCategories refills it in place.
	 */
	private List categories = new ArrayList();
	
	LeaderboardAdapter adapter;
	/**
	 * The exact list the adapter displays; it is cleared and refilled in place so the adapter
	 * bound in setupCategories sees each change.
	 */
	private List filteredItems = new ArrayList();
	boolean loading = false;
	
	public LeaderboardView(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
    }
	
	/**
	 * Returns null, not an empty list, for null or empty input; otherwise it returns the items
	 * whose parent equals key, in input order. key must be non-null.
	 */
	private static List filterByKey(List items, String key){
		if(items==null||items.isEmpty()) return null;
		List results = new ArrayList();
		for(Iterator it = items.iterator(); it.hasNext();){
			Leaderboard item = (Leaderboard)it.next();
			if(key.equals(item.getParent())){
				results.add(item);
			}
		}
		return results;
	}
	
	void finishLoading(){
		loading = false;
	}
	
	final void populateItems(List fetched){
		filteredItems.clear();
		// top-level leaderboards have the parent "-1"
		List topLevel = filterByKey(fetched, "-1");
		if(topLevel!=null) filteredItems.addAll(topLevel);

		// Example: parents "-1", "-1" and "7" in fetched give two top-level rows; a row with id
		// "7" and getLeafNode() not 0 gets a child adapter holding the third entry. Children are
		// always looked up in categories, not in fetched.
		for(Iterator it = filteredItems.iterator(); it.hasNext();){
			Leaderboard item = (Leaderboard)it.next();
			if(item.getLeafNode()!=0){
				item.setDetail(new LeaderboardChildAdapter(context));
				item.getDetail().setItems(filterByKey(categories, item.getLeaderboardId()));
				item.getDetail().setEmpty(true);
			}
		}
		
		adapter.setEmpty(true);
		adapter.notifyDataSetChanged();
	}
	
	public final List getCategories(){
		return categories;
	}
	
	/**
	 * Must run before refresh or loadData, since both reach adapter, which is created only here.
	 */
	public final void setupCategories(List cats){
		categoryList = (ListView)findViewById(ResourceIds.getIdResId("gcLvCategories"));
		
		categories.clear();
		this.categories.addAll(cats);
		adapter = new LeaderboardAdapter(context);
		adapter.setItems(filteredItems);
		categoryList.setAdapter(adapter);
		categoryList.setOnItemClickListener(new LeaderboardItemClickListener(this));
		refresh();
	}
	
	@Override
	public final void refresh(){
		if(categories==null||categories.isEmpty())
			loadData();
		else
			populateItems(categories);
	}
	
	public final void setCategories(List cats)
	{
		this.categories = cats;
	}
	
	@Override
	public final void loadData(){
		if(loading) return;
		categories.clear();
		filteredItems.clear();
		adapter.setEmpty(false);
		adapter.notifyDataSetChanged();
		loading = true;
		Leaderboard.fetchTypes(new LeaderboardCallback(this));
	}
	
	@Override
	public final void clearData(){
		categories.clear();
		filteredItems.clear();
		LeaderboardAdapter.clearCache();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
        
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState){
		
    }
	
}
