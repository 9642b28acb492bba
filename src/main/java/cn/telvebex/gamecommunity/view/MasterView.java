/*
 * Shows a list of master categories. initialize binds a MasterCategoryAdapter to items, wires the
 * click listener and starts the first fetch. loadData clears the list, marks the adapter as not
 * empty and asks MasterType.fetchMasterTypes for fresh data; loading stays true until
 * finishLoading, so repeated calls in between do nothing.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.MasterCategoryAdapter;
import cn.telvebex.gamecommunity.social.MasterType;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class MasterView extends BaseView implements OnScrollListener
{
	
	private ListView listView;
	List items = new ArrayList();
	
	MasterCategoryAdapter adapter;
	boolean loading = false;

	public MasterView(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
    }
	
	void finishLoading(){
		loading = false;
	}
	
	/**
	 * Must be called before refresh or loadData, which use adapter without a null check.
	 */
	public final void initialize(){
		listView = (ListView)findViewById(ResourceIds.getIdResId("gcLvCategories"));
		items.clear();
		adapter = new MasterCategoryAdapter(context);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MasterItemClickListener(this));
		loadData();
	}
	
	@Override
	public final void refresh(){
		loadData();
	}
	
	@Override
	public final void loadData(){
		if(loading) return;
		items.clear();
		adapter.setEmpty(false);
		adapter.notifyDataSetChanged();
		loading = true;
		MasterType.fetchMasterTypes(new MasterCallback(this));
	}
	
	@Override
	public final void clearData(){
		// Drops the items and the adapter's shared cache but leaves the loading flag as it is.
		items.clear();
		MasterCategoryAdapter.clearCache();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
        
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState){
		
    }
	
}
