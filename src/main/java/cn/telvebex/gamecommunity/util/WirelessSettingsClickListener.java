/*
 * On a click, opens the system wireless settings with the stored context; if the activity cannot
 * start, the exception is printed and nothing else happens.
 */
package cn.telvebex.gamecommunity.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class WirelessSettingsClickListener
		implements View.OnClickListener {

	private final Context context;

	WirelessSettingsClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		try {
			context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
