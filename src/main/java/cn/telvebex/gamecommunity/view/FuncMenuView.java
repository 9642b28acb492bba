/*
 * Bottom menu of three tabs (interaction, user home, stroll) whose highlight and icons follow
 * selectTab. Icons come from the category bytes in CommunityActivity.menuItemMap, keyed by the tab
 * type, plus "_FOCUS" for the selected state. When no bytes are found, a FuncMenuImageLoader is
 * started for that type. initViews must run before selectTab, since it fills the tab list and icon
 * fields and gives each tab a touch listener.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.telvebex.gamecommunity.activity.CommunityActivity;
import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class FuncMenuView extends LinearLayout {
    private FlipLayout flipLayout;
	/**
	 * Holds the three tab layouts in index order 0 interaction, 1 user, 2 game, matching the cases
	 * in selectTab.
	 */
	private List		tabViews	= new ArrayList();
	LinearLayout interactionTab;
	LinearLayout userTab;
	LinearLayout gameTab;
	ImageView interactionIcon;
	ImageView userIcon;
	ImageView gameIcon;
	Handler uiHandler;
	/**
	 * Created with this view and passed nothing else here; the touch listeners and loader get the
	 * view itself.
	 */
	Handler touchHandler = new FuncMenuImageHandler(this);
	
	public FuncMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void loadIcon(String colorType) {
		new FuncMenuImageLoader(this, colorType).start();
	}

	final void setIcon(String colorType, ImageView iconView, boolean isFocus) {
		if (isFocus) {
			// The focused icon is looked up under the type plus "_FOCUS", e.g. "INTERACTION"
			// becomes "INTERACTION_FOCUS".
			Category category = (Category) CommunityActivity.menuItemMap.get(new StringBuilder(String.valueOf(colorType)).append("_FOCUS").toString());
			if (category != null && category.getIconBytes() != null) {
				iconView.setImageBitmap(CommunityUtils.decodeBitmap(category.getIconBytes()));
			} else {
				// With no entry or no icon bytes, the base type is handed to loadIcon and the view
				// keeps its current image.
				loadIcon(colorType);
			}
		} else {
			Category category = (Category) CommunityActivity.menuItemMap.get(colorType);
			if (category != null && category.getIconBytes() != null) {
				iconView.setImageBitmap(CommunityUtils.decodeBitmap(category.getIconBytes()));
			} else {
				loadIcon(colorType);
			}
		}
	}

	public final void initViews() {
		// Clearing first means a repeated initViews call does not leave duplicate tabs in the
		// list.
		tabViews.clear();
		interactionTab = (LinearLayout) findViewById(ResourceIds.getIdResId("gcLnlInteraction"));
		userTab = (LinearLayout) findViewById(ResourceIds.getIdResId("gcLnlUser"));
		gameTab = (LinearLayout) findViewById(ResourceIds.getIdResId("gcLnlGame"));
		interactionIcon = (ImageView) findViewById(ResourceIds.getIdResId("gcIvInteraction"));
		userIcon = (ImageView) findViewById(ResourceIds.getIdResId("gcIvUser"));
		gameIcon = (ImageView) findViewById(ResourceIds.getIdResId("gcIvGame"));
		tabViews.add(interactionTab);
		tabViews.add(userTab);
		tabViews.add(gameTab);
		
		interactionTab.setOnTouchListener(new InteractionTouchListener(this));
		userTab.setOnTouchListener(new UserHomeTouchListener(this));
		gameTab.setOnTouchListener(new StrollTouchListener(this));
	}

	public final void selectTab(int index) {
		// An out-of-range index changes no background, and the switch below matches no case, so no
		// icon changes either.
		if (index >= 0 && index < tabViews.size()) {
			for (int i = 0; i < tabViews.size(); i++) {
				if (index == i) {
					((View) tabViews.get(i)).setBackgroundDrawable(ResourceIds.getDrawable("gc_bottom_icon_selected")); // 选中
				} else {
					((View) tabViews.get(i)).setBackgroundDrawable(null); // 非选中
				}
			}
		}
		
		// Exactly one icon per call is set in its focused form, the one whose index was selected.
		switch (index) {
		case 0:
			setIcon("INTERACTION", interactionIcon, true);
			setIcon("USERHOME", userIcon, false);
			setIcon("STROLL", gameIcon, false);
			break;
		case 1:
			setIcon("INTERACTION", interactionIcon, false);
			setIcon("USERHOME", userIcon, true);
			setIcon("STROLL", gameIcon, false);
			break;
		case 2:
			setIcon("INTERACTION", interactionIcon, false);
			setIcon("USERHOME", userIcon, false);
			setIcon("STROLL", gameIcon, true);
			break;
		}
	}

	public final void setHandler(Handler handler) {
		uiHandler = handler;
	}

	/**
	 * Overrides View.getHandler to return the handler passed to setHandler, which is null until
	 * set, rather than the handler of the view's attached thread.
	 */
	@Override
	public Handler getHandler() {
		return uiHandler;
	}
	
	public final void setFlipLayout(FlipLayout layout) {
		this.flipLayout = layout;
	}

    public final FlipLayout getFlipLayout() {
        return flipLayout;
    }

}
