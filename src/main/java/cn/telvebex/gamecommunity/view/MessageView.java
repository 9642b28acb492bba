/*
 * Shows messages in two tabs: tab 0 holds the user's own messages and tab 1 holds system messages,
 * each with its own adapter and list. initialize wires the list, the create button and the
 * TabView. loadData reloads page 1 of the current tab, and reaching the last row calls loadMore
 * for the next page. loadingMy and loadingSystem block a second request per tab until
 * finishMyLoading or finishSystemLoading is called.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.MessageAdapter;
import cn.telvebex.gamecommunity.social.MessageItem;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class MessageView extends BaseView implements OnScrollListener
{
	
	private LinearLayout footer;
	ListView listView;
	
	/**
	 * Current tab: 0 for my messages and 1 for system messages; loadData and loadMore branch on
	 * it.
	 */
	int tab = 0;
	MessageAdapter myAdapter;
	MessageAdapter systemAdapter;
	List myMessages = new ArrayList();
	List systemMessages = new ArrayList();
	boolean loadingMy = false;
	boolean loadingSystem = false;
	
	public MessageView(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
    }
	
	private void loadMyMessages(int page){
		loadingMy = true;
		MessageItem.loadMessageSummaries(page, new MessageInboxCallback(this));
	}
	
	/**
	 * position indexes myMessages directly, so it must be in range; the delete callback is also
	 * given position.
	 */
	void deleteMessage(int position){
		MessageItem item = (MessageItem)myMessages.get(position);
		if(item!=null){
			activity.showProgress(ResourceIds.getStringId("gc_processing"));
			MessageItem.deleteMessage(item.getMsgId(), new MessageDeleteCallback(this, position));
		}
	}
	
	private void loadSystemMessages(int page){
		loadingSystem = true;
		MessageItem.loadSystemMessages(page, new MessageOutboxCallback(this));
	}
	
	void finishMyLoading(){
		loadingMy = false;
	}
	
	void finishSystemLoading(){
		loadingSystem = false;
	}
	
	/**
	 * setTabs must come before setTabClickListener, since TabView drops listener indexes until its
	 * tabs exist; selectTab(0) comes last and clicks the first tab.
	 */
	public final void initialize(){
		myAdapter = new MessageAdapter(activity);
		systemAdapter = new MessageAdapter(activity);
		listView = (ListView)findViewById(ResourceIds.getIdResId("gcLvMessages"));
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		listView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
		
		Button btnCreate = (Button)findViewById(ResourceIds.getIdResId("gcBtnCreateMessage"));
		btnCreate.setOnClickListener(new MessageSendClickListener(this));
		
		TabView tabView = (TabView)findViewById(ResourceIds.getIdResId("gcTabView"));
		tabView.setTabs(new int[]{ResourceIds.getStringId("gc_message_my"),
								  ResourceIds.getStringId("gc_message_system")});
		
		tabView.setTabClickListener(0, new MessageInboxTabListener(this));
		tabView.setTabClickListener(1, new MessageOutboxTabListener(this));
		tabView.selectTab(0);
	}
	
	@Override
	public final void refresh(){
		loadData();
	}
	
	@Override
	public final void loadData(){
		if(tab==0){
			if(loadingMy) return;
			myMessages.clear();
			myAdapter.setEmpty(false);
			myAdapter.notifyDataSetChanged();
			loadMyMessages(1);
			
		}
		else if(tab==1){
			if(loadingSystem) return;
			systemMessages.clear();
			systemAdapter.setEmpty(false);
			systemAdapter.notifyDataSetChanged();
			loadSystemMessages(1);
			
		}
		else if(tab==2){
			footer.setVisibility(View.VISIBLE);
			
		}
	}
	
	/**
	 * Pages start at 1, so the next page is cacheSize+1. With cacheSize 2 and cacheCount 5,
	 * reaching the last row requests page 3; once cacheSize reaches cacheCount nothing more loads.
	 * Empty lists are never paged.
	 */
	@Override
	public final void loadMore(){
		if(cacheSize>=cacheCount) return;
		if(tab==0){
			if(loadingMy) return;
			if(myAdapter!=null&&lastVisiblePosition!=-1&&lastVisiblePosition==myAdapter.getCount()-1){
				if(myMessages.size()>0) loadMyMessages(cacheSize+1);
			}
		}
		else if(tab==1){
			if(loadingSystem) return;
			if(systemAdapter!=null&&lastVisiblePosition!=-1&&lastVisiblePosition==systemAdapter.getCount()-1){
				if(systemMessages.size()>0) loadSystemMessages(cacheSize+1);
			}
		}
	}
	
	@Override
	public final void clearData(){
		myMessages.clear();
		systemMessages.clear();
		MessageAdapter.clearCache();
		MessageAdapter.clearCache();
	}
	
	@Override
	public final void onDestroy(){
		
	}
	
	/**
	 * Fires only when every row fits on screen and there are at least two, for example 4 visible
	 * of 4; a list long enough to scroll relies on onScrollStateChanged instead.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
		if(visibleItemCount==totalItemCount&&totalItemCount>1){
			lastVisiblePosition = view.getLastVisiblePosition();
			loadMore();
		}
    }

	/**
	 * Image loading in the my-messages adapter pauses during touch scroll and fling. It resumes on
	 * idle, where notifyDataSetChanged redraws the rows before a next page is tried on either tab.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState){
		switch(scrollState){
            case OnScrollListener.SCROLL_STATE_IDLE:
            	if(tab==0){
            		myAdapter.setImageLoadingDisabled(false);
            		myAdapter.notifyDataSetChanged();
            	}
            	lastVisiblePosition = view.getLastVisiblePosition();
            	loadMore(); break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case OnScrollListener.SCROLL_STATE_FLING:
            	if(tab==0) myAdapter.setImageLoadingDisabled(true); break;
        }
    }
	
}
