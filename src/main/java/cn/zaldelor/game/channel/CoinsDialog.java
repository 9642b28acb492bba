/*
 * Runs on the Android UI thread to tell the player they lack the coins for a TM purchase, and
 * offers free coins through the reward controller. The confirm button opens that offer; the cancel
 * button does nothing, so no coins are spent and no result is posted.
 */
package cn.zaldelor.game.channel;

import android.app.AlertDialog;

import cn.zaldelor.animation.GameBase;
import cn.zaldelor.game.ads.WapsPointsController;
import cn.zaldelor.game.enemy.ProgressData;

import com.badlogic.gdx.backends.android.AndroidApplication;

final class CoinsDialog implements Runnable
{
	private final String title;
	private final String message;
	private final ProgressData wallet;
	private final WapsPointsController reward;
	
	private final AndroidApplication application;
	final ChannelManager manager;
	
	CoinsDialog(ChannelManager manager, AndroidApplication application, String message, ProgressData wallet, String title, WapsPointsController reward)
	{
		this.manager = manager;
		this.application = application;
		this.message = message;
		this.wallet = wallet;
		this.title = title;
		this.reward = reward;
	}
	
	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(application);
		builder.setTitle( title );
		// The coin count is read when the runnable runs, not when pay() built it, so the dialog
		// shows the balance at display time.
		String messageText = message + "当前拥有金币" + wallet.getIndex() + "，请点击“免费获取金币”按钮来免费获取金币";
		builder.setMessage( messageText );
		builder.setPositiveButton( "免费获取金币", new FreeCoinsClickListener(this, reward) );
		// String constant 7 is also the exit dialog's negative label.
		builder.setNegativeButton( GameBase.getStringConstant(7), new InsufficientCoinsCancelListener(this) );
	    builder.show();
	}
}
