/*
 * Applies a finished payment on the libGDX render thread, where ChannelManager.postPayResult posts
 * it. Pay index 0 disables the save data, saves, clears the scene, and loads the chapter and level
 * named in the script's level table. Index 1 respawns the current panel, and any other index does
 * nothing.
 */
package cn.zaldelor.game.channel;

import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.enemy.ProgressData;
import cn.zaldelor.script.runtime.ScriptEngine;
import cn.zaldelor.script.runtime.ScriptFunction;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.util.DataUtil;

final class PayResultRunnable implements Runnable
{
	private final boolean grant;
	private final int payIndex;
	
	final ChannelManager manager;
	
	PayResultRunnable(ChannelManager manager, int payIndex)
	{
		this.manager = manager;
		this.payIndex = payIndex;
		// grant is final and set only here, so the case 0 branch always runs.
		grant = true;
	}
	
	@Override
	public final void run()
	{
		BarbarianGirlGame game = BarbarianGirlGame.getInstance();
		ProgressData progress = game.getSaveData();
		switch ( payIndex )
		{
			case 0:	// 支付成功后, 按渠道配置载入关卡
				if ( grant )
				{
					progress.disable();
					game.saveToFile();
					game.getScene().clearScene();
					ScriptEngine scriptCtx = game.getScriptEngine();
					ScriptFunction gameChannel = (ScriptFunction)scriptCtx.getGlobals().get("gameChannel");
					// The script is called again with the channel name and index 0. Its level
					// table holds {chapter, level}, so level {0, 3} sets chapter 0, loads level 3
					// and restarts it.
					DataNode channelData = (DataNode)scriptCtx.call( gameChannel, manager.channelName, Double.valueOf(payIndex), null );
					DataNode levelTable = (DataNode)channelData.get( "level" );
					int chapterIndex = DataUtil.toInteger( levelTable.get(1) ).intValue();
					int levelIndex = DataUtil.toInteger( levelTable.get(2) ).intValue();
					game.setChapter( chapterIndex );
					game.loadLevel( levelIndex );
					game.restartLevel();
				}
				break;
			case 1:	// 刷新当前面板
				game.getScene().getCurrentPanel().respawn();
				break;
		}
	}
}
