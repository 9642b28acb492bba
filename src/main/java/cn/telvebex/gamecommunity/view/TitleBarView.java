/*
 * A title bar with a logo area, a title area and a menu icon that opens a popup menu. setup has to
 * run first: it finds the child views by resource name and builds the menu, and setMode, setTitle,
 * prepareMenu and refresh all use those fields. setMode chooses which areas are visible. refresh
 * updates the stored business type and menu mode and repositions the popup against the icon.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamecommunity.util.ResourceIds;

public class TitleBarView extends LinearLayout {

    private LinearLayout logoLayout;
    private TextView titleView;
    private LinearLayout titleLayout;
    ImageView menuIcon;

    private String title;

    /** 1表示Logo模式,2标识标题模式 */
    private int mode = 1;

    int bizType;
    private int menuMode;
    TitleBarPopupMenu menuTool;

    private Context context;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public final int getMenuMode() {
        return menuMode;
    }

    public final void setup(int bizType, int menuMode) {
        this.bizType = bizType;
        this.menuMode = menuMode;
        // These layout params replace whatever width and height the layout XML gave, making the
        // bar full width with height fitted to its content.
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        logoLayout = (LinearLayout) findViewById(ResourceIds.getIdResId("gcLnlTitleBarLogo"));
        titleLayout = (LinearLayout) findViewById(ResourceIds.getIdResId("gcLnlTitleBarTitle"));
        menuIcon = (ImageView) findViewById(ResourceIds.getIdResId("gcIvMenuTool"));
        titleView = (TextView) findViewById(ResourceIds.getIdResId("gcTvTitleBarText"));

        menuTool = new TitleBarPopupMenu(context);
        // The icon's click listener gets this bar, so the menu can read bizType, menuMode and
        // menuTool from it.
        menuIcon.setOnClickListener(new TitleBarMenuClickListener(this));
        // The bar starts in logo mode with all three areas visible.
        setMode(1);
    }

    public final void setMode(int mode) {

        switch (mode) {
            // Title mode hides the logo and the menu icon. Any other value, 1 included, shows all
            // three areas.
            case 2:
                logoLayout.setVisibility(View.GONE);
                menuIcon.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                break;
            default:
                titleLayout.setVisibility(View.VISIBLE);
                logoLayout.setVisibility(View.VISIBLE);
                menuIcon.setVisibility(View.VISIBLE);
                break;
        }
        this.mode = mode;
    }

    public final void setTitle(String value) {
        titleView.setText(value);
        title = value;
    }

    /**
     * Closes the menu if it is open, so that show() places it afresh against the icon.
     */
    final void prepareMenu() {
        if (menuTool.popupWindow.isShowing()) {
            menuTool.popupWindow.dismiss();
        }
    }

    /**
     * Callers pass the new values here because the popup is repositioned against menuIcon, which
     * setup must already have found.
     */
    public final void refresh(int bizType, int menuMode) {
        this.bizType = bizType;
        this.menuMode = menuMode;
        menuTool.reposition(menuIcon);
    }
}
