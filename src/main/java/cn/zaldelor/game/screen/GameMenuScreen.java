/*
 * Builds a script-driven menu and turns touches on its items into screen changes. setup(mode)
 * calls the script global gameMenu, whose table gives a model file, an optional font and 1-based
 * items carrying id, chosed, action, x, y, item and url. setup must run first because it creates
 * the camera, batch and item table that every other method uses. touchDown remembers the item
 * under the finger, and touchUp runs that item's action only when the release lands on the same
 * item. In mode 1 the menu also drives a channel-specific ad controller while scheduled.
 */
package cn.zaldelor.game.screen;

import android.content.Context;

import cn.zaldelor.animation.ModelAsset;
import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.animation.SoundManager;
import cn.zaldelor.game.ads.AdController;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.channel.ChannelManager;
import cn.zaldelor.scene.Group;
import cn.zaldelor.scene.Node;
import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.ScriptFunction;
import cn.zaldelor.script.runtime.DataNode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public final class GameMenuScreen extends Group implements Node {
	private OrthographicCamera camera;
	private SpriteBatch batch;
	/**
	 * Holds an Animation, a ModelAsset or null; the type picks how items are hit-tested and drawn,
	 * and null falls back to boxes around the text labels.
	 */
	private Object model;
	/**
	 * 1-based index of the pressed item; 0 means none, since item indices start at 1.
	 */
	private int selectedIndex;
	private DataNode menuItems;
	private BitmapFont font;
	/**
	 * 0 for the main menu, 1 for the in-game menu; it decides back-key handling, which music plays
	 * and whether ads run.
	 */
	private int mode;
	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 pt = new Vector3(screenX,
				screenY, 0);
		// Touch coordinates are unprojected into camera space so they can be compared with the
		// item positions computed below.
		camera.unproject(pt);
		com.badlogic.gdx.math.Polygon polygon = null;
		Rectangle rect = null;

		for (int i = 1; i <= menuItems.length(); i++) {
			Object item = menuItems.get(i);
			DataNode mi = (DataNode) item;
			int id = DataUtil.asNumber(mi.get("id")).intValue();
			float x = DataUtil.asNumber(mi.get("x"))
					.floatValue(), y = DataUtil
					.asNumber(mi.get("y")).floatValue();
			// Script coordinates are scaled and y is flipped to a bottom-up origin: with y 100,
			// scaleY 2 and screenHeight 800, py is 800 - 200 = 600.
			float px = x * GameBase.scaleX, py = GameBase.screenHeight - y
					* GameBase.scaleY;
			// An Animation supplies the frame's polygon placed at (px, py); a ModelAsset gives a
			// box centered on (px, py) with the frame's width and height.
			if (model instanceof Animation)
				polygon = ((Animation) model)
						.getPolygon(id, px, py, 1.0f, 1.0f, 0.0f,
								false, false);
			else if (model instanceof ModelAsset)
				rect = new Rectangle(
						px
								- ((ModelAsset) model).getWidth(id)
								/ 2, py
								- ((ModelAsset) model).getHeight(id)
								/ 2,
						((ModelAsset) model).getWidth(id),
						((ModelAsset) model).getHeight(id));
			else {
				// Without a model, a non-blank label with a loaded font gets a box as wide as the
				// text and one line high, reaching down from py by the line height.
				String text = DataUtil.asString(
						mi.get("item")).trim();
				if (!text.equals("") && font != null) {
					com.badlogic.gdx.graphics.g2d.GlyphLayout glyph = new com.badlogic.gdx.graphics.g2d.GlyphLayout(font, text);
					rect = new Rectangle(px - glyph.width / 2,
							py - font.getLineHeight(), glyph.width, font.getLineHeight());
				}
			}
			// The first item hit is taken as pressed and later items are not tested.
			if (polygon != null && polygon.contains(pt.x, pt.y)
					|| rect != null && rect.contains(
							pt.x, pt.y)) {
				selectedIndex = i;
				break;
			}
		}

		return false;
	}

	@Override
	public final boolean keyDown(int keyCode) {
		// 4 is the back key
		if (keyCode == 4 && mode == 1) {
			// Only the in-game menu closes on back; on the main menu the key is caught by reset
			// but ignored here.
			remove();
		}

		return false;
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 pt = new Vector3(screenX,
				screenY, 0);
		camera.unproject(pt);
		com.badlogic.gdx.math.Polygon polygon = null;
		Rectangle rect = null;

		for (int i = 1; i <= menuItems.length(); i++) {
			Object item = menuItems.get(i);
			DataNode mi = (DataNode) item;
			int id = DataUtil.asNumber(mi.get("id")).intValue();
			float x = DataUtil.asNumber(mi.get("x"))
					.floatValue(), y = DataUtil
					.asNumber(mi.get("y")).floatValue();
			float px = x * GameBase.scaleX, py = GameBase.screenHeight - y
					* GameBase.scaleY;
			if (model instanceof Animation)
				polygon = ((Animation) model)
						.getPolygon(id, px, py, 1.0f, 1.0f, 0.0f,
								false, false);
			else if (model instanceof ModelAsset)
				rect = new Rectangle(
						px
								- ((ModelAsset) model).getWidth(id)
								/ 2, py
								- ((ModelAsset) model).getHeight(id)
								/ 2,
						((ModelAsset) model).getWidth(id),
						((ModelAsset) model).getHeight(id));
			else {
				String text = DataUtil.asString(
						mi.get("item")).trim();
				if (!text.equals("") && font != null) {
					com.badlogic.gdx.graphics.g2d.GlyphLayout glyph = new com.badlogic.gdx.graphics.g2d.GlyphLayout(font, text);
					rect = new Rectangle(px - glyph.width / 2,
							py - font.getLineHeight(), glyph.width, font.getLineHeight());
				}
			}
			// Items that miss the touch are skipped; the first item hit ends the loop at the break
			// below, whether or not it was the pressed one.
			if (!(polygon != null && polygon.contains(pt.x, pt.y)
					|| rect != null && rect.contains(
							pt.x, pt.y)))
				continue;
			// An action fires only when press and release land on the same item, so sliding off an
			// item before lifting does nothing.
			if (selectedIndex == i) {
				SoundManager.getInstance().playSound("click.ogg");

				int action = DataUtil.asNumber(
						mi.get("action")).intValue();
				BarbarianGirlGame tm = BarbarianGirlGame
						.getInstance();
				// Action numbers not listed here play only the click sound.
				switch (action) {
				case 0: {
					remove();
					MapScreen newScreen = new MapScreen();
					tm.addChild(newScreen);
					break;
				}
				// Settings is added to the game while this menu stays in place beneath it.
				case 11: {
					SettingsScreen settings = new SettingsScreen();
					tm.addChild(settings);
					break;
				}
				// Action 4 opens help page 0 and action 5 help page 1, each added as a child of
				// this menu rather than of the game.
				case 4: {
					HelpScreen helpScreen = new HelpScreen();
					helpScreen.load(0);
					addChild(helpScreen);
					break;
				}
				case 5: {
					HelpScreen helpScreen = new HelpScreen();
					helpScreen.load(1);
					addChild(helpScreen);
					break;
				}
				case 6: {
					remove();
					break;
				}
				// Restart: every child of the game is dropped and a fresh main-mode menu takes
				// over.
				case 7: {
					remove();
					tm.clearChildren();
					GameMenuScreen gameMenu = new GameMenuScreen();
					gameMenu.setup(0 /* MODE_MENU */);
					tm.addChild(gameMenu);
					break;
				}
				// Sound toggle; when re-enabled, music restarts at half volume with the menu track
				// in mode 0 and the game track otherwise.
				case 3: {
					SoundManager sm = SoundManager.getInstance();
					if (sm.isEnabled()) {
						sm.disable();
					} else {
						sm.enable();
						if (mode == 0 /* MODE_MENU */) {
							sm.playMusic(1 /* MUSIC_MENU */, 0.5f);
						} else {
							sm.playMusic(2 /* MUSIC_GAME */, 0.5f);
						}
					}
					break;
				}
				// On the CM channel this opens the billing home page; on any other channel the
				// item's url is opened on the Android UI thread.
				case 2: {
					if (ChannelManager.getInstance().getChannelName()
							.equals("CM")) {
						cn.telvebex.gamebilling.flow.BillingConfig
								.showHomePage((Context) (AndroidApplication) Gdx.app);
					} else {
						String url = DataUtil.asString(mi
								.get("url"));
						if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Android) {
							AndroidApplication game = (AndroidApplication) Gdx.app;
							game.runOnUiThread(new OpenUrlRunnable(
									this, url, game));
						}
					}
					break;
				}
				case 8: {
					// On Android the exit asks for confirmation through a dialog shown on the UI
					// thread; elsewhere it does at once what ExitConfirmRunnable does after
					// confirmation.
					if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Android) {
						AndroidApplication game = (AndroidApplication) Gdx.app;
						game.runOnUiThread(new ShowExitDialogRunnable(
								this, game, tm));
					} else {
						remove();
						tm.getScene().clearScene();
						tm.clearChildren();
						MapScreen newScreen = new MapScreen();
						tm.addChild(newScreen);
					}
					break;
				}
				case 10: {
					BarbarianGirlGame.resetChannel();
					break;
				}
				}
			}
			break;
		}
		// Every release clears the pressed state, whether or not an item was hit.
		selectedIndex = 0;
		return false;
	}

	@Override
	public final void setScheduled(boolean scheduled) {
		super.setScheduled(scheduled);

		// Ads run only on the in-game menu: channel AUER uses layer 0, TM uses layer 1, other
		// channels use none. Being scheduled starts the controller, being unscheduled cancels it,
		// and a null layer is skipped.
		if (mode == 1 /* MODE_GAME */) {
			if (scheduled) {
				if (ChannelManager.getInstance().getChannelName().equals("AUER")) {
					AdController ac = BarbarianGirlGame.getInstance()
							.getLayer(0 /* CHANNEL_AUER */);
					if (ac != null) {
						ac.setAlignment(12);
						ac.schedule(false, 0, 0);
					}
				} else if (ChannelManager.getInstance().getChannelName().equals("TM")) {
					AdController ac = BarbarianGirlGame.getInstance()
							.getLayer(1 /* CHANNEL_TOUCH_MAGIC */);
					if (ac != null) {
						ac.setAlignment(12);
						ac.schedule(false, 0, 0);
					}
				}
			} else {
				if (ChannelManager.getInstance().getChannelName().equals("AUER")) {
					AdController ac = BarbarianGirlGame.getInstance()
							.getLayer(0 /* CHANNEL_AUER */);
					if (ac != null)
						ac.cancel();
				} else if (ChannelManager.getInstance().getChannelName().equals("TM")) {
					AdController ac = BarbarianGirlGame.getInstance()
							.getLayer(1 /* CHANNEL_TOUCH_MAGIC */);
					if (ac != null)
						ac.cancel();
				}
			}
		}
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		// The camera is updated so combined is current for draw; an Animation model advances its
		// frames, and in mode 1 the channel's ad controller is ticked too.
		camera.update();
		if (model instanceof Animation)
			((Animation) model).advance(delta);

		if (mode == 1 /* MODE_GAME */) {
			if (ChannelManager.getInstance().getChannelName().equals("AUER")) {
				AdController ac = BarbarianGirlGame.getInstance()
						.getLayer(0 /* CHANNEL_AUER */);
				if (ac != null)
					ac.update(delta);
			} else if (ChannelManager.getInstance().getChannelName().equals("TM")) {
				AdController ac = BarbarianGirlGame.getInstance()
						.getLayer(1 /* CHANNEL_TOUCH_MAGIC */);
				if (ac != null)
					ac.update(delta);
			}
		}
	}

	@Override
	public final void draw(float parentAlpha) {
		// The group is drawn first, so the menu items are painted over it.
		super.draw(parentAlpha);

		// When "action" is 3 the sound toggle draws id while sound is on and "chosed" while it is
		// off. Other items draw "chosed" and grow to 1.2x while pressed, id otherwise.
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for (int i = 1; i <= menuItems.length(); i++) {
			Object item = menuItems.get(i);
			DataNode mi = (DataNode) item;
			int id = DataUtil.asNumber(mi.get("id")).intValue();
			int idChosen = DataUtil.asNumber(
					mi.get("chosed")).intValue();
			int action = DataUtil.asNumber(mi.get("action"))
					.intValue();
			float x = DataUtil.asNumber(mi.get("x"))
					.floatValue(), y = DataUtil.asNumber(mi.get("y"))
					.floatValue();
			float px = x * GameBase.scaleX, py = GameBase.screenHeight - y
					* GameBase.scaleY;
			if (action == 3) {
				SoundManager sm = SoundManager.getInstance();
				if (model instanceof Animation)
					((Animation) model).draw(
							sm.isEnabled() ? id
									: idChosen, batch,
							px, py, false);
				else if (model instanceof ModelAsset)
					((ModelAsset) model)
							.draw(
									batch,
									sm.isEnabled() ? id
											: idChosen,
									px
											- ((ModelAsset) model)
													.getWidth(id)
											/ 2,
									py
											- ((ModelAsset) model)
													.getHeight(id)
											/ 2);
			} else {
				// For a ModelAsset this branch always draws frame id and only scales it while
				// pressed, offsetting by the unscaled size.
				if (model instanceof Animation)
					((Animation) model)
							.draw(
									selectedIndex == i ? idChosen : id,
									batch,
									px,
									py,
									selectedIndex == i ? 1.2f
											: 1.0f,
									selectedIndex == i ? 1.2f
											: 1.0f,
									0.0f, false, false);
				else if (model instanceof ModelAsset)
					((ModelAsset) model)
							.draw(
									batch,
									id,
									px
											- ((ModelAsset) model)
													.getWidth(id)
											/ 2,
									py
											- ((ModelAsset) model)
													.getHeight(id)
											/ 2,
									selectedIndex == i ? 1.2f
											: 1.0f,
									selectedIndex == i ? 1.2f
											: 1.0f);
			}
			// Every item's label is drawn whatever the model, centered horizontally on px at
			// height py.
			String text = DataUtil.asString(mi.get("item"))
					.trim();
			if (!text.equals("") && font != null) {
				com.badlogic.gdx.graphics.g2d.GlyphLayout glyph = new com.badlogic.gdx.graphics.g2d.GlyphLayout(font, text);
				font.draw(batch, text, px - glyph.width / 2, py);
			}
		}
		batch.end();
	}

	@Override
	public final void onRemoved() {
		super.onRemoved();
		// Releases what setup created: the model through the renderer, the batch, and the font
		// when one was loaded.
		GameBase.getRenderer().unload(model);
		batch.dispose();
		if (font != null)
			font.dispose();
	}

	@Override
	public final void reset() {
		// Called when the screen becomes active: this menu takes all input and the Android back
		// key is caught so keyDown receives it.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
	}

	/**
	 * Must run before the screen is acted, drawn or touched; mode is passed to the script as a
	 * double.
	 */
	public final void setup(int mode) {
		this.mode = mode;
		camera = new OrthographicCamera(GameBase.screenWidth,
				GameBase.screenHeight);
		camera.position.set(GameBase.screenWidth / 2,
				GameBase.screenHeight / 2, 0f);
		camera.update();

		batch = new SpriteBatch();

		BarbarianGirlGame tm = BarbarianGirlGame.getInstance();
		ScriptFunction group = (ScriptFunction) tm.getScriptEngine().getGlobals()
				.get("gameMenu");
		menuItems = (DataNode) tm.getScriptEngine().call(group, this,
				(double) mode, null);
		String filename = DataUtil.asString(menuItems
				.get("file"));
		// The model type follows the file extension: .xani loads an Animation, .xmod a ModelAsset,
		// and any other name leaves model null.
		if (filename != null) {
			if (filename.endsWith(".xani"))
				model = GameBase.getRenderer().load(filename, Animation.class);
			else if (filename.endsWith(".xmod"))
				model = GameBase.getRenderer().load(filename, ModelAsset.class);

			// Each item's normal and chosen frames start at frame 0.
			if (filename.endsWith(".xani")) {
				for (int i = 1; i <= menuItems.length(); i++) {
					Object item = menuItems.get(i);
					DataNode mi = (DataNode) item;
					int id = DataUtil.asNumber(
							mi.get("id")).intValue();
					int idChosen = DataUtil.asNumber(
							mi.get("chosed")).intValue();
					((Animation) model).setFrame(id, 0);
					((Animation) model).setFrame(idChosen, 0);
				}
			}
		}

		Object object = menuItems.get("font");
		if (object != null) {
			String name = DataUtil.asString(object).trim();
			if (!name.equals("")) {
				// The texture path replaces everything from the first dot with .png, so font
				// menu.fnt loads data/menu.fnt and data/menu.png; the name must contain a dot.
				String filename2 = "data/" + name;
				String glyph = filename2.substring(0, filename2.indexOf("."))
						+ ".png";
				font = new BitmapFont(Gdx.files.internal(filename2),
						Gdx.files.internal(glyph), false);
			}
		}

		selectedIndex = 0;

		// Only the main menu starts its music here, at full volume.
		if (mode == 0 /* MODE_MENU */) {
			SoundManager sm = SoundManager.getInstance();
			sm.playMusic(1 /* MUSIC_MENU */, 1);
		}
	}
}
