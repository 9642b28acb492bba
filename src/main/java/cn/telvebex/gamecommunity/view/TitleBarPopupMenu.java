/*
 * Builds the title-bar popup menu with three rows, switch account, refresh and help, and shows it
 * at the top right of the screen below the title bar. The constructor inflates the layout and sets
 * each row's icon from a Category looked up by key. It then configures a focusable PopupWindow
 * that closes on outside touches and attaches touch and click listeners to each row. Those
 * listeners hold this object and use its package-private context and popupWindow to close the menu
 * before acting. show and reposition reuse the single PopupWindow created here.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

/**
 * 标题工具栏菜单
 */
public final class TitleBarPopupMenu {

    /**
     * 上下文对象
     */
    Context context;

    /**
     * 布局填充器服务
     */
    private LayoutInflater inflater;

    /**
     * 记录显示的PopupWindow
     */
    PopupWindow popupWindow;

    /**
     * PopupWindow高度偏移量
     */
    private int anchorOffset = 0;

    /**
     * 切换账号图标
     */
    private ImageView accountIcon;

    /**
     * 绑定切换账号分类标识对象
     */
    private Category accountItem;

    /**
     * 刷新图标
     */
    private ImageView refreshIcon;

    /**
     * 绑定刷新分类标识对象
     */
    private Category refreshItem;

    /**
     * 帮助图标
     */
    private ImageView helpIcon;

    /**
     * 绑定帮助分类标识对象
     */
    private Category helpItem;

    /**
     * 构造函数
     *
     * @param context
     */
    public TitleBarPopupMenu(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_popup"), null);
// 1.从布局文件中获取子view
        LinearLayout switchingLayout = (LinearLayout) view.findViewById(ResourceIds.getIdResId("gcLnSwitching"));
        LinearLayout refrshLayout = (LinearLayout) view.findViewById(ResourceIds.getIdResId("gcLnRefresh"));
        LinearLayout helpLayout = (LinearLayout) view.findViewById(ResourceIds.getIdResId("gcLnHelp"));

        accountIcon = (ImageView) view.findViewById(ResourceIds.getIdResId("gcIvAccount"));
        refreshIcon = (ImageView) view.findViewById(ResourceIds.getIdResId("gcIvRefresh"));
        helpIcon = (ImageView) view.findViewById(ResourceIds.getIdResId("gcIvHelp"));

// 2.设置加载图标
        bindMenuItem(accountItem, accountIcon, "CHANGEACCOUNT");
        // The Category fields passed here are null at this point, so bindMenuItem looks each item
        // up by key in GameCacheDatabase.
        bindMenuItem(refreshItem, refreshIcon, "REFRESH");
        bindMenuItem(helpItem, helpIcon, "HELP");

// 3.实例化一个PopupWindow上弹菜单
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

// 4.设置弹出菜单动画效果
        popupWindow.setAnimationStyle(ResourceIds.getStyleId("PopupAnimation"));

// 5.设置监听事件
// 5.1 设置点击屏幕其他位置以及按Back键弹出菜单消失
        popupWindow.setOutsideTouchable(true);

// 5.2 允许菜单超出屏幕边缘
        popupWindow.setClippingEnabled(false);

// 5.3 设置PopupWindow背景为透明色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

// 5.4 设置触摸拦截器
        popupWindow.setTouchInterceptor(new PopupTouchInterceptor(this));

// 5.6 设置弹出菜单显示的视图高度偏移量
        anchorOffset = this.context.getResources().getDimensionPixelSize(ResourceIds.getDimenId("gc_title_bar_view_height"));
        // The popup's y offset is the title bar height plus the status bar height in pixels, for
        // example 48 + 25 = 73, so the menu opens just below the title bar.
        anchorOffset += this.context.getResources().getDimensionPixelSize(ResourceIds.getDimenId("gc_status_bar_height"));

// 5.7 切换账号选项触摸监听器
        switchingLayout.setOnTouchListener(new SwitchAccountTouchListener(this));
// 5.7 切换账号选项点击监听器，切换账号，以及弹出菜单消失
        switchingLayout.setOnClickListener(new SwitchAccountClickListener(this));
// 5.8刷新界面选项触摸监听器
        refrshLayout.setOnTouchListener(new RefreshTouchListener(this));
// 5.8刷新界面选项点击监听器，刷新界面，弹出菜单消失
        refrshLayout.setOnClickListener(new RefreshClickListener(this));
// 5.9帮助选项触摸监听器
        helpLayout.setOnTouchListener(new PopupTouchListener(this));
// 5.9帮助选项点击监听器
        helpLayout.setOnClickListener(new HelpClickListener(this));
    }

    /**
     * 绑定菜单分类对象
     *
     * @param item
     * @param view
     * @param key
     */
    private void bindMenuItem(Category item, ImageView view, String key) {
        // A null item is resolved from the local game cache by key; it can still be null if no
        // category matches.
        if (item == null) {
            item = GameCacheDatabase.getInstance(context).findCategoryByKey(key);
        }
        // 设置默认图标
        view.setImageResource(Constants.menuDefaultRes);
        // The default icon is set first so the view has an icon even when no category is found.
        // Cached bytes are decoded straight into the view, and a category without bytes is handed
        // to Category.loadIconIntoView.
        if (item != null && (item.getIconBytes() != null)) {
            // 获取缓存的图标
            view.setImageBitmap(CommunityUtils.decodeBitmap(item.getIconBytes()));
        } else {
            // 加载图标
            if (item != null) Category.loadIconIntoView(context, view, item);
        }
    }

    /**
     * A touch released inside the item clicks it; one released outside it is dropped.
     */
    static void dismissOnTouchOutside(View v, MotionEvent event) {
        // Bounds are in the view's own coordinates. With width 200 and height 60, an ACTION_UP at
        // (150, 30) clicks, while one at (-3, 30) or (150, 60) is dropped; all other actions are
        // ignored.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= 0 && event.getX() < v.getWidth()
                && event.getY() >= 0 && event.getY() < v.getHeight()) {
            v.performClick();
        }
    }

    /**
     * 显示
     *
     * @param anchor
     */
    public final void show(View anchor) {
        // The anchor only supplies the window token. With TOP|RIGHT gravity the popup sits at the
        // window's top-right corner, anchorOffset pixels down and moved 5 px by the x offset.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, -5, anchorOffset);
    }

    /**
     * 在视图改变时重新定位
     *
     * @param anchor
     */
    public final void reposition(View anchor) {
        // Only an open popup is moved: it is dismissed and shown again so its position is computed
        // anew, and a closed popup stays closed.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            show(anchor);
        }
    }
}
