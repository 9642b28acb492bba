/*
 * Shows a two-item list dialog for choosing where to share, community or sina, and passes the
 * choice to ShareCategoryClickListener. Callers set the game info, call buildCategoryView to
 * inflate the list and then call show to wrap it in a new Dialog. The listener reads the
 * package-private fields directly when an item is tapped.
 */
package cn.telvebex.gamecommunity.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.ShareAdapter;
import cn.telvebex.gamecommunity.util.ResourceIds;

/**
 * 分享类别选择对话框
 */
public final class ShareCategoryDialog {

    /**
     * labels and icons are parallel arrays; entry i is list position i, which the click listener
     * maps to 0 for community and 1 for sina.
     */
    private int[] labels = {ResourceIds.getStringId("gc_share_category_community"),
            ResourceIds.getStringId("gc_share_category_xinlang")};
    private Drawable[] icons = {ResourceIds.getDrawable("gc_icon"),
            ResourceIds.getDrawable("gc_xinlang_logo")};
    private ShareAdapter categoryAdapter;
    private ListView categoryList;
    private View contentView;
    Dialog dialog;
    Context context;
    ShareLoginHelper shareLoginHelper;
    /**
     * Read when an item is tapped, so setGameId or setGameInfo must run before then to take
     * effect.
     */
    String gameId;
    String gameName;
    String gameUrl;

    /**
     * 构造函数
     *
     * @param context
     */
    public ShareCategoryDialog(Context context) {
        this.context = context;
    }

    /**
     * 创建对话框内容
     */
    public final void buildCategoryView() {
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceIds.getLayoutId("gc_dialog_share_category"), null);
        categoryList = (ListView) contentView.findViewById(ResourceIds.getIdResId("gcLvShareCategory"));
        categoryAdapter = new ShareAdapter(context, icons, labels);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(new ShareCategoryClickListener(this));
    }

    /**
     * 显示对话框
     *
     * @param context
     */
    public final void show(Context context) {
        dialog = new Dialog(context, ResourceIds.getStyleId("dialog"));
        // Uses the view built by buildCategoryView, so that method must run first; each call
        // creates a new Dialog and replaces the field.
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 设置游戏id
     *
     * @param gameId
     */
    public final void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * 设置游戏信息
     *
     * @param gameId
     * @param gameName
     * @param gameUrl
     */
    public final void setGameInfo(String gameId, String gameName, String gameUrl) {
        this.gameId = gameId;
        this.gameName = gameName;
        this.gameUrl = gameUrl;
    }
}
