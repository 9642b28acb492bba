/*
 * Shows medals in a list that showList points at either myMedals or allMedals, each with its own
 * click listener, before fetching. loadData empties both lists and calls
 * Achievement.fetchAchievementsForUser with a null user; loading blocks repeat fetches until
 * finishLoading is called. showDialog can host the whole view in a cancelable dialog. markAsRead
 * writes medals back to the local cache with their feint value set to 1.
 */
package cn.telvebex.gamecommunity.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.MedalAdapter;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.social.FriendService;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MedalView extends BaseView{
	
	private ListView listView;
	List allMedals = new ArrayList();
	List myMedals = new ArrayList();
	
	MedalAdapter adapter;
	boolean loading = false;
	AlertDialog dialog;
	
	/**
	 * User info read once in the constructor from the CommunityManager singleton.
	 */
	FriendService account;
	
	public MedalView(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
	    account = CommunityManager.getInstance().getUserInfo();
    }
	
	void finishLoading(){
		loading = false;
	}
	
	public final void showAllMedals(){
		showList(false);
	}
	
	public final void showDialog(Context context){
		dialog = new AlertDialog.Builder(context).setTitle(ResourceIds.getStringId("gc_medal_mine")).setView(this).setCancelable(true).create();
		dialog.show();
	}
	
	/**
	 * Each medal is updated and written to GameCacheDatabase one at a time; the list itself is
	 * left unchanged.
	 */
	public final void markAsRead(List medals){
		for(Iterator it = medals.iterator(); it.hasNext();){
			Achievement achieve = (Achievement)it.next();
			achieve.setFeint(1);
			GameCacheDatabase.getInstance(activity).saveOrUpdateAchievement(achieve);
		}
	}
	
	/**
	 * A new MedalAdapter is built on each call, so earlier adapter state is dropped; loadData then
	 * runs against this new adapter.
	 */
	public final void showList(boolean mine){
		listView = (ListView)findViewById(ResourceIds.getIdResId("gcLvMedals"));
		adapter = new MedalAdapter(activity);
		
		if(mine){
			adapter.setItems(myMedals);
			adapter.setShowSetTitle(true);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new MedalAchieveClickListener(this));
		}
		else{
			adapter.setItems(allMedals);
			adapter.setShowSetTitle(false);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new MedalItemClickListener(this));
		}
		
		loadData();
	}
	
	@Override
	public final void refresh(){
		loadData();
	}
	
	@Override
	public final void loadData(){
		// Ignores calls while a fetch is pending; both lists are filled anew from the fetch.
		if(loading) return;
		allMedals.clear();
		myMedals.clear();
		adapter.setEmpty(false);
		adapter.notifyDataSetChanged();
		loading = true;
		Achievement.fetchAchievementsForUser(null, new MedalCallback(this));
	}
	
	@Override
	public final void clearData(){
		allMedals.clear();
		MedalAdapter.clearCache();
	}
	
}
