/*
 * Builds and shows the exit confirmation for non-CM channels on Android. ChannelManager.exit posts
 * it with runOnUiThread because the AlertDialog must be built on the UI thread. The title, message
 * and button labels come from GameBase string constants 11, 12, 6 and 7.
 */
package cn.zaldelor.game.channel;

import android.app.AlertDialog;

import cn.zaldelor.animation.GameBase;

import com.badlogic.gdx.backends.android.AndroidApplication;

final class ExitDialog implements Runnable
{
	final ChannelManager manager;
	private final AndroidApplication application;
	
	ExitDialog(ChannelManager manager, AndroidApplication application) {
		this.manager = manager;
		this.application = application;
	}
	
	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(application);
		builder.setTitle( GameBase.getStringConstant(11) );
		builder.setMessage( GameBase.getStringConstant(12) );
		builder.setPositiveButton( GameBase.getStringConstant(6), new ExitConfirmListener(this) );
		builder.setNegativeButton( GameBase.getStringConstant(7), new ExitCancelListener(this) );
	    builder.show();
	}
}
