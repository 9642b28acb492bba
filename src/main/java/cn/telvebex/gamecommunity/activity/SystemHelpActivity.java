/*
 * Shows a help page: initViews builds the title from a string resource plus a fixed suffix and
 * renders the body from an HTML string resource. refreshLayout runs initViews again after the base
 * class relayouts.
 */
package cn.telvebex.gamecommunity.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import cn.telvebex.gamecommunity.util.ResourceIds;

public class SystemHelpActivity extends BaseActivity {

	private void initViews() {
		// Any "{0}" placeholder in the title resource is removed before the fixed suffix is
		// appended.
		String helpTitle = this.getString(ResourceIds.getStringId("gc_system_help_title")).replace("{0}", "");
		helpTitle += "2.0.0.3";
		TextView titleView = (TextView) this.findViewById(ResourceIds.getIdResId("gcTvTitle"));
		titleView.setText(helpTitle);

		String content = this.getText(ResourceIds.getStringId("gc_system_help_content")).toString();
		TextView helpContentView = (TextView) findViewById(ResourceIds.getIdResId("gcTvContent"));
		// The HTML markup in the resource is turned into styled text for display.
		helpContentView.setText(Html.fromHtml(content));
	}

	@Override
	final protected void refreshLayout() {
		super.refreshLayout();
		this.initViews();
	}

	@Override
	protected final void relayout() {
		super.relayout();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestFeature has to come before setContentView; Android throws if a window feature is
		// requested after content is added.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(ResourceIds.getLayoutId("gc_activity_system_help"));

		super.initTitleBar(getString(ResourceIds.getStringId("gc_help")));
		
		this.initViews();
	}

}
