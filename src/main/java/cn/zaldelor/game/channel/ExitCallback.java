/*
 * Ends the game when the billing SDK's exit flow completes on the CM channel. Sound is released
 * before libGDX exit and finish(), and the process is killed last.
 */
package cn.zaldelor.game.channel;

import android.os.Process;

import cn.zaldelor.animation.SoundManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * 计费SDK退出回调：释放声音并结束进程
 */
final class ExitCallback implements cn.telvebex.gamebilling.flow.CompletionListener
{
	final ChannelManager manager;
	
	ExitCallback(ChannelManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void onComplete()
	{
		SoundManager.getInstance().release();
		Gdx.app.exit();
		((AndroidApplication)Gdx.app).finish();
		Process.killProcess( Process.myPid() );
	}
}
