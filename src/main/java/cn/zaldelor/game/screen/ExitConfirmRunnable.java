/*
 * Performs a confirmed exit on the render thread: removes the menu, empties the scene and the
 * game's children, then shows a new MapScreen.
 */
package cn.zaldelor.game.screen;

import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;

final class ExitConfirmRunnable implements Runnable {
	private final BarbarianGirlGame game;
	final ExitClickListener owner;

	ExitConfirmRunnable(final ExitClickListener owner_,
			final BarbarianGirlGame game_) {
		owner = owner_;
		game = game_;
	}

	@Override
	public void run() {
		// owner.owner.owner walks from the listener to the dialog runnable to the menu screen,
		// which removes itself.
		owner.owner.owner.remove();
		game.getScene().clearScene();
		game.clearChildren();
		MapScreen map = new MapScreen();
		game.addChild(map);
	}

}
