/*
 * Common base for the community screens: it tracks every live instance in a static list, reads
 * screen size and orientation, puts a title bar into the layout's title-bar container, and shows
 * or hides a progress dialog. Subclasses call setContentView and then initTitleBar in onCreate.
 * setContentView records the layout id so that onConfigurationChanged can set the layout again and
 * call relayout or refreshLayout, which subclasses override to bind their views again. onDestroy
 * removes the instance from the list and calls releaseResources, and finishAll finishes every
 * tracked activity and clears shared caches.
 */
package cn.telvebex.gamecommunity.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.util.ResourceIds;
import cn.telvebex.gamecommunity.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类
 */
public abstract class BaseActivity extends Activity {

	/** 用来记录目前已经展示的Activity **/
	public static final List activities = new ArrayList();

	protected LayoutInflater inflater;

	/** 当前设备屏幕宽度和高度 */
	protected int screenWidth;
	protected int screenHeight;

	/** 当前页 */
	protected int page = 1;
	/** 总分页数 */
	protected int pageCount = 1;

	protected long lastLoadTime = 0;
	/** 最后一个可见Item的位置 */
	protected int lastVisibleItem = 0;

	/** 是否是横屏模式 */
	protected boolean landscape = false;

	/** 标题栏 */
	protected LinearLayout titleBarContainer;
	protected TitleBarView titleBar;

	private String userId;

	private String sessionKey;

	/** 当前布局ID */
	protected int layoutResId = -1;

	/** 用来展示加载进度 */
	protected ProgressDialog progressDialog = null;

	public BaseActivity() {
		// Registration happens in the constructor, before onCreate, so an instance stays in the
		// list from creation until onDestroy removes it.
		activities.add(this);
	}

	/**
	 * 读取设备屏幕宽高
	 */
	private void readScreenSize() {
		DisplayMetrics metric = new DisplayMetrics();
		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		defaultDisplay.getMetrics(metric);
		screenWidth = defaultDisplay.getWidth();
		screenHeight = defaultDisplay.getHeight();
		String widthText = "Screen width=" + screenWidth;
		String heightText = "Screen height=" + screenHeight;
		// A square screen counts as landscape, since only a strictly taller height gives portrait.
		if (screenHeight > screenWidth) {
			landscape = false;
		} else {
			landscape = true;
		}
	}

	/**
	 * 根据当前设备宽高重新布局
	 */
	protected void refreshLayout() {
		if (titleBarContainer != null) {
			// The existing title bar is moved into the new layout's container instead of being
			// rebuilt, so its title and mode carry over; it is detached from the old container
			// first because a view can have only one parent.
			TitleBarView tempView = (TitleBarView) titleBarContainer
					.getChildAt(0);
			titleBarContainer.removeAllViews();
			titleBarContainer = (LinearLayout) findViewById(ResourceIds
					.getIdResId("gcLnlTitleBar"));
			tempView.refresh(screenWidth, screenHeight);
			titleBarContainer.addView(tempView);
		}
	}

	/**
	 * 展示加载对话框
	 * 
	 * @param msgId 加载进度时的提示信息
	 */
	public final void showProgress(int msgId) {
		// A new dialog is built only when none is showing, so calls made while one is visible keep
		// the first message; a dismissed but non-null dialog is replaced.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(msgId));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}

	/**
	 * 初始化标题栏
	 * 
	 * @param title 当前页面标题
	 */
	protected final void initTitleBar(String title) {
		titleBarContainer = (LinearLayout) findViewById(ResourceIds
				.getIdResId("gcLnlTitleBar"));
		if (titleBarContainer != null) {
			// Needs inflater, which onCreate of this class sets; inflating with a null parent
			// leaves the view free to be added to the container below.
			titleBar = (TitleBarView) inflater.inflate(ResourceIds
					.getLayoutId("gc_view_title_bar"), null);
			titleBar.setup(screenWidth, screenHeight);
			// A null or empty title leaves the bar in whatever mode setup gave it.
			if (!TextUtils.isEmpty(title)) {
				// 设置标题
				titleBar.setMode(2);
				titleBar.setTitle(title);
			}
			titleBarContainer.addView(titleBar);
		}
	}

	protected void relayout() {
		refreshLayout();
	}

	/**
	 * 设置标题栏标题
	 * 
	 * @param title 标题内容
	 */
	protected final void setTitle(String title) {
		if (titleBar != null) {
			titleBar.setTitle(title);
		}
	}

	/**
	 * 销毁资源 <br />
	 * 每个界面特有的操作，需要重写此方法
	 */
	protected void releaseResources() {
	}

	public final void showLoading() {
		this.showProgress(ResourceIds.getStringId("gc_getting_data"));
	}

	public final void hideProgress() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			// Clearing the field lets the next showProgress build a fresh dialog.
			progressDialog = null;
		}
	}

	public final String getUserToken() {
		return userId;
	}

	public final String getSessionKey() {
		return sessionKey;
	}

	@Override
	public final void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		readScreenSize();
		// Layouts set as a View record that view's id, which may be -1 (View.NO_ID); in that case
		// nothing is set again.
		if (layoutResId != -1) {
			// Setting the content again inflates the layout for the new orientation, so the hooks
			// below must find every view anew; the old references point at discarded views.
			setContentView(layoutResId);
			if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
				// 竖屏
				landscape = false;
				// Portrait goes through relayout, which by default just calls refreshLayout;
				// landscape calls refreshLayout directly.
				relayout();
			} else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// 横屏
				landscape = true;
				refreshLayout();
			}
		}
	}

	/**
	 * Activity生命周期 - onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readScreenSize();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (CommunityManager.getInstance() != null
				&& CommunityManager.getInstance().getUserInfo() != null) {
			userId = CommunityManager.getInstance().getUserToken();
			sessionKey = CommunityManager.getInstance().getUserInfo().getUserId();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The instance leaves the list before its resources are released, so a later finishAll
		// does not reach it.
		activities.remove(this);
		releaseResources();
	}

	public static void finishAll() {
		if (activities == null || activities.isEmpty()) {
			return;
		}
		// finish only schedules destruction, so the list entries are removed later in onDestroy
		// rather than during this loop.
		for (Activity activity : (List<Activity>) activities) {
			activity.finish();
		}
		CommunityActivity.viewCache.clear();
		CommunityActivity.menuItemMap.clear();
		GameCacheDatabase.getInstance().close();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Recording the id here is what lets onConfigurationChanged set the same layout again.
		this.layoutResId = layoutResID;
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		this.layoutResId = view.getId();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.layoutResId = view.getId();
	}
}
