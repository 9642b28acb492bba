/*
 * Runnable posted by ExitConfirmListener through Gdx.app.postRunnable, so restartLevel runs on the
 * libGDX render thread before a later frame.
 */
package cn.zaldelor.game.screen;

import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;

final class ExitRunnable implements Runnable {
	final ExitConfirmListener owner;
	private final BarbarianGirlGame game;

	ExitRunnable(ExitConfirmListener owner, BarbarianGirlGame game) {
		this.owner = owner;
		this.game = game;
	}

	@Override
	public final void run() {
		// 重启关卡
		game.restartLevel();
	}
}
