/*
 * Confirm button of the exit dialog: releases all sound, then asks libGDX to exit, with none of
 * the process kill that ExitCallback performs.
 */
package cn.zaldelor.game.channel;

import android.content.DialogInterface;

import cn.zaldelor.animation.SoundManager;

import com.badlogic.gdx.Gdx;

final class ExitConfirmListener implements DialogInterface.OnClickListener
{
	final ExitDialog dialog;
	
	ExitConfirmListener(ExitDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		SoundManager.getInstance().release();
		Gdx.app.exit();
	}
}
