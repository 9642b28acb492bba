/*
 * Shows a fixed three-entry profile menu with a title and description for each entry, and hands
 * the click listener the title ids so it can tell the rows apart. Nothing is fetched, so refresh
 * and loadData do nothing.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.ProfileCategoryAdapter;
import cn.telvebex.gamecommunity.util.ResourceIds;

public class ProfileView extends BaseView
{
	
	private ListView listView;
	private ProfileCategoryAdapter adapter;

	public ProfileView(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
    }
	
	public final void initialize(){
		// titleIds and descIds are parallel: index i of each describes row i, so both must keep
		// the same length and order.
		int[] titleIds = {ResourceIds.getStringId("gc_profile_info"),
						  ResourceIds.getStringId("gc_profile_password"),
						  ResourceIds.getStringId("gc_profile_personal")};
		int[] descIds = {ResourceIds.getStringId("gc_profile_info_desc"),
						 ResourceIds.getStringId("gc_profile_password_desc"),
						 ResourceIds.getStringId("gc_profile_personal_desc")};
		
		listView = (ListView)findViewById(ResourceIds.getIdResId("gcLvCategories"));
		adapter = new ProfileCategoryAdapter(activity, titleIds, descIds);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new ProfileMenuClickListener(this, titleIds));
	}
	
	@Override
	public final void refresh(){
		
	}
	
	@Override
	public final void loadData(){
		
	}
	
}
