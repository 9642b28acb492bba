/*
 * Settings screen with one sound toggle and a close button. The constructor loads the background,
 * the menu animation and the button animation through the renderer, and onRemoved unloads them.
 * The toggle frame is 6 while sound is on and 7 while it is off, and touchDown flips the sound
 * state and the frame together so the drawn frame keeps following SoundManager.
 */
package cn.zaldelor.game.screen;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.AssetManager;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.animation.SoundManager;
import cn.zaldelor.scene.Group;
import cn.zaldelor.scene.Node;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public final class SettingsScreen extends Group implements Node {
	private OrthographicCamera camera = new OrthographicCamera(
			GameBase.screenWidth, GameBase.screenHeight);
	private SpriteBatch batch;
	private Texture background;
	private Animation menu, button;
	/**
	 * Menu frame shown for the toggle and also used as its hit polygon: 6 while sound is enabled,
	 * 7 while disabled.
	 */
	private int optionState;

	public SettingsScreen() {
		camera.position.set(GameBase.screenWidth / 2,
				GameBase.screenHeight / 2, 0f);
		camera.update();

		batch = new SpriteBatch();
		AssetManager am = GameBase.getRenderer();
		background = (Texture) am.load(
				"data/I_BackGround.png", Texture.class);
		menu = (Animation) am.load("S_Menu.xani",
				Animation.class);
		button = (Animation) am.load("I_Button.xani",
				Animation.class);
		SoundManager sm = SoundManager.getInstance();
		if (sm.isEnabled()) {
			optionState = 6;
		} else {
			optionState = 7;
		}
		// Frame 3 is the title drawn in draw; it starts at its first frame.
		menu.setFrame(3, 0);
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int mouseButton) {
		Vector3 pt = new Vector3(screenX,
				screenY, 0);
		camera.unproject(pt);
		// Hit-tests the toggle at the screen center, where draw places it.
		com.badlogic.gdx.math.Polygon poly = menu.getPolygon(optionState, GameBase.screenWidth / 2f,
				GameBase.screenHeight / 2f, 1f, 1f, 0f, false, false);
		if (poly != null && poly.contains(pt.x, pt.y)) {
			SoundManager sm = SoundManager.getInstance();
			if (sm.isEnabled()) {
				sm.disable();
				optionState = 7;
			} else {
				sm.enable();
				// Turning sound back on restarts the menu music at half volume.
				sm.playMusic(1 /* MUSIC_MENU */, 0.5f);
				optionState = 6;
			}
		} else {
			// The close button is tested only when the toggle was missed, so one touch never does
			// both.
			poly = button.getPolygon(0, GameBase.screenWidth - 40, 40, 1f, 1f,
					0f, false, false);
			if (poly != null && poly.contains(pt.x, pt.y)) {
				SoundManager.getInstance().playSound("click.ogg");
				remove();
			}
		}
		return false;
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int mouseButton) {
		return false;
	}

	@Override
	public final boolean keyDown(int keyCode) {
		// 4 is the back key
		if (keyCode == 4) {
			// Back closes the settings screen just as the close button does.
			remove();
		}

		return false;
	}

	@Override
	public final void draw(float parentAlpha) {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// The background is stretched over the whole screen; the title frame is drawn at a fixed y
		// of 400.
		batch.draw(background, 0, 0, GameBase.screenWidth, GameBase.screenHeight);
		menu.draw(3, batch, GameBase.screenWidth / 2f, 400f, false);
		menu.draw(optionState, batch, GameBase.screenWidth / 2f,
				GameBase.screenHeight / 2f, false);
		button.draw(0, batch, GameBase.screenWidth - 60, 40f, false);
		batch.end();
	}

	@Override
	public final void onRemoved() {
		super.onRemoved();
		AssetManager am = GameBase.getRenderer();
		am.unload(background);
		am.unload(menu);
		am.unload(button);
		batch.dispose();
	}

	@Override
	public final void act(float delta) {
		// Only the camera and the menu animation advance; the button animation keeps its frame.
		camera.update();
		if (menu != null)
			menu.advance(delta);
	}

	@Override
	public final void reset() {
		// Activating the screen routes input here and catches the back key.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
	}
}
