/*
 * Runs one side-scrolling combat level: it moves the player, spawns pooled monsters in checkpoint
 * waves and random refills, moves and clamps the camera, and renders the scene in three
 * sprite-batch passes. Level setup calls (loadLevel, loadZones, loadEnemies, loadMap, addChildren,
 * setGoal, setScoreParams) fill shared lists that act reads on every frame. startLevel resets
 * per-level state and runs the script's init function, and it copies the player into savedPlayer,
 * which updateCamera needs before it does anything. Touches on screen buttons go through touchDown
 * and touchUp, and a held guard button is handled in act. A level ends through showResult, which
 * adds a GameScreen child; fire removes this screen once that child reports back.
 */
package cn.zaldelor.game.screen;

import static cn.zaldelor.animation.GameBase.scaleX;
import static cn.zaldelor.animation.GameBase.scaleY;
import static cn.zaldelor.animation.GameBase.screenHeight;
import static cn.zaldelor.animation.GameBase.screenWidth;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.badlogic.gdx.backends.android.AndroidApplication;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.AssetManager;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.animation.SoundManager;
import cn.zaldelor.animation.TileMap;
import cn.zaldelor.game.ads.AdController;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.channel.ChannelManager;
import cn.zaldelor.game.enemy.Actor;
import cn.zaldelor.game.enemy.AnimatedProp;
import cn.zaldelor.game.enemy.BossMonster;
import cn.zaldelor.game.enemy.Bullet;
import cn.zaldelor.game.enemy.DamageNumberManager;
import cn.zaldelor.game.enemy.Monster;
import cn.zaldelor.game.enemy.PlayerGirl;
import cn.zaldelor.game.enemy.RecoveryPickup;
import cn.zaldelor.game.enemy.ScenePropActor;
import cn.zaldelor.game.enemy.TimedAnimation;
import cn.zaldelor.game.number.NumberRenderer;
import cn.zaldelor.scene.Group;
import cn.zaldelor.scene.Node;
import cn.zaldelor.script.runtime.ScriptEngine;
import cn.zaldelor.script.runtime.ScriptFunction;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.util.DataUtil;
import util.math.MathUtil;
import util.collection.CollectionFactory;
import util.collection.IntMap;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Children added to this group are overlay screens (tutorial, menu, result); showResult removes
 * every child before it adds the result screen.
 */
public final class GameScreen2 extends Group implements Node {

	float[] bufferA = new float[3];
	float[] bufferB = new float[3];
	/**
	 * Read by act and handleKeys on non-desktop platforms: a value below -12 moves the player left
	 * and one above 7 moves right; values in between leave the player to stop or fall.
	 */
	float tilt = 0.0F;
	/**
	 * Typed as Object and cast to SensorEventListener in setScheduled; it is only created on
	 * Android, and setScheduled only touches it behind the same platform check.
	 */
	private Object sensorListener = null;
	com.badlogic.gdx.math.Vector2 tmpVec2 = new com.badlogic.gdx.math.Vector2();

	/**
	 * Holds EffectSprite items, which are updated in both branches of act and drawn in the third
	 * batch pass of draw.
	 */
	public CollectionFactory particleEmitters;
	protected com.badlogic.gdx.graphics.OrthographicCamera camera;
	/**
	 * Both zoom fields are reset in touchUp when pointer 0 or 1 is released: the pinch base goes
	 * back to 0 and the base zoom takes the current zoom.
	 */
	protected float cameraBaseZoom;
	protected float pinchZoomBase;
	private com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
	private com.badlogic.gdx.graphics.Texture backgroundTexture;
	protected TileMap tileMap;
	protected final com.badlogic.gdx.math.Vector3 touchPos = new com.badlogic.gdx.math.Vector3();
	/**
	 * (-1, -1, -1) means no recorded press; touchDown clears it and then records the raw screen
	 * coordinates only for pointer 0.
	 */
	protected final com.badlogic.gdx.math.Vector3 lastTouchDown = new com.badlogic.gdx.math.Vector3(-1.0F, -1.0F, -1.0F);
	protected final com.badlogic.gdx.math.Vector3 scratchVector = new com.badlogic.gdx.math.Vector3();
	protected boolean running;
	private int stageIndex;
	/**
	 * Static, so every instance shares it; act adds the monsters spawned for the current zone, and
	 * the zone is only left once this is back to 0. startLevel sets it to 0 twice.
	 */
	public static byte spawnCount = 0;
	/**
	 * -1 means outside any zone; otherwise it holds the byte cast of the packed checkpoint value
	 * from zone[3].
	 */
	private byte currentZone;
	/**
	 * Set by touchDown to the top button pressed (0 or 1), and touchUp only acts when the release
	 * lands on the same button; -1 means none.
	 */
	private int selectedButton;
	protected Collection entities;
	/**
	 * How many random spawns each refill in act and the first fill in loadEnemies make.
	 */
	private byte maxSpawnPerWave;
	Animation buttonAnim;
	private Animation dialogAnim;
	private Animation doorAnim;
	/**
	 * Screen-space positions of the two top-right buttons (0 opens the menu, 1 the exit path); x
	 * and y are scaled screen pixels, and z is the integer id passed to buttonAnim's draw and
	 * getPolygon.
	 */
	private IntMap buttonPositions;
	private CollectionFactory resources;
	private com.badlogic.gdx.graphics.Texture shadeTexture;
	/**
	 * Pointer ids currently held down, added in touchDown and removed in touchUp; act tests each
	 * one against the action hitboxes while the screen is touched.
	 */
	private IntMap activePointers;
	private com.badlogic.gdx.math.Vector3[] touchSlots;
	/**
	 * Action buttons 0 to 3, laid out the same way as buttonPositions: 0 and 1 on the right edge,
	 * 2 and 3 on the left. 1, 2 and 3 only work and draw when their unlock flag is set.
	 */
	private IntMap buttonHitboxes;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	/**
	 * Props whose config level is 0; they are updated and drawn but never moved by the camera
	 * code.
	 */
	protected Collection lowObstacles;
	/**
	 * Props with a non-zero level; each camera move shifts them by half the camera step, so they
	 * scroll at a different rate from the map.
	 */
	protected Collection highObstacles;
	/**
	 * Each entry is float[4] from loadZones: start x, end x, a visited flag (1 once entered), and
	 * the packed checkpoint indices.
	 */
	private CollectionFactory zones;
	/**
	 * Door position from setGoal; x = 0 disables the goal test in act, and the door is only drawn
	 * when both values are non-zero.
	 */
	private float[] goalPos;
	/**
	 * Monster configs for random spawning; while it is non-empty, zones and checkpoints are not
	 * entered and updateCamera holds the camera near x = 1200.
	 */
	private CollectionFactory pendingEnemies;
	/**
	 * RecoveryPickup items, updated in act and drawn in draw; exposed through getEffects.
	 */
	private CollectionFactory effects;
	/**
	 * Wave configs in the same order as checkpoints, so index n of one matches index n of the
	 * other.
	 */
	private CollectionFactory enemyDataList;
	private com.badlogic.gdx.math.Vector3 velocity;
	/**
	 * Set in touchUp to the world point of a release that misses the top buttons, while the player
	 * has HP left and no skill is active.
	 */
	private com.badlogic.gdx.math.Vector3 pullVector;
	/**
	 * Per checkpoint: x = start x, y = end x, and z packs waves left (high nibble) with monsters
	 * of the current wave still alive (low nibble).
	 */
	private com.badlogic.gdx.math.Vector3[] checkpoints;
	/**
	 * Shown on the Android UI thread from startLevel, then cancelled and dropped on the next act
	 * call.
	 */
	ProgressDialog loadingDialog;
	AlertDialog.Builder exitDialogBuilder;
	private DataNode goalData;
	private DataNode bonusData;
	private String pendingScript;
	/**
	 * The five score inputs below are set by setScoreParams and read by showResult and the result
	 * screen.
	 */
	private float scoreBase;
	private int baseScore;
	private int multiplier;
	private int bonusA;
	private int threshold;
	/**
	 * Combo count overlay: triggerOverlay shows it for one second of act time, and draw renders
	 * overlayType as a number next to a dialog frame.
	 */
	private boolean showOverlay;
	private int overlayType;
	/**
	 * Level time in seconds, advanced in both branches of act; showResult compares it with
	 * scoreBase.
	 */
	private float elapsedTime;
	/**
	 * While true, act only eases the camera back onto the player and runs animations; player,
	 * monsters and spawning are paused and touch input is ignored.
	 */
	private boolean autoScroll;
	/**
	 * Seconds until the next random refill check; it is set to 30 after each refill and in
	 * loadEnemies.
	 */
	private float spawnTimer;
	private boolean handledTouch;
	private boolean blinking;
	/**
	 * Counted down by 1 per act call, not by deltaTime, so a blink lasts a number of frames.
	 */
	private float blinkTimer;
	/**
	 * Camera scroll for this frame, derived from the player's speed and corrected for clamping at
	 * the map edges; props use half of it, and getScrollDelta exposes it.
	 */
	private float scrollDelta;
	private boolean inZone;
	/**
	 * The script's global "event" function, fetched in startLevel and called by playEvent with 0.
	 */
	private ScriptFunction eventHandler;
	private String currentMusic;
	PlayerGirl player;
	/**
	 * Copy of player taken in startLevel; updateCamera and the auto-scroll branch of act read this
	 * one, so the camera ignores a player created after startLevel.
	 */
	private PlayerGirl savedPlayer;
	/**
	 * The result screen from showResult; fire compares the event source with it before removing
	 * this screen.
	 */
	private Node nextScreen;
	/**
	 * When set, the next setScheduled(true) skips registering the sensor and clears the flag, and
	 * setScheduled(false) skips unregistering while it is set.
	 */
	private boolean sensorSkip;
	/**
	 * Counts down in act; when it crosses zero the level ends as a victory. startCountdown sets it
	 * to 2 seconds.
	 */
	private float endTimer;
	/**
	 * While positive it counts down and keeps the dark tint on; a value of exactly -1 keeps
	 * flashing as it is, and any other non-positive value turns it off.
	 */
	private float flashTimer;
	private boolean flashing;
	private float overlayTimer;
	/**
	 * Blocks tilt movement in act and makes every touch handler return early; desktop keys still
	 * move the player.
	 */
	private boolean inputLocked;
	/**
	 * Unlock flags for action buttons 2, 1 and 3; startLevel sets them from the save's mode, and
	 * the unlockButton methods set each one alone.
	 */
	private boolean unlocked2;
	private boolean unlocked1;
	private boolean unlocked3;

	public GameScreen2() {

		pinchZoomBase = 0.0F;
		running = true;
		stageIndex = 1;
		currentZone = -1;
		selectedButton = -1;
		maxSpawnPerWave = 3;
		particleEmitters = new CollectionFactory();
		// The camera viewport is the whole screen, centred so the bottom-left of the view sits at
		// world (0, 0).
		camera = new com.badlogic.gdx.graphics.OrthographicCamera(screenWidth, screenHeight);
		camera.position.set(screenWidth / 2.0F, screenHeight / 2.0F, 0.0F);
		cameraBaseZoom = camera.zoom;
		batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
		entities = new CollectionFactory().toCollection();
		// The three animations are loaded once here and reset before first use; act advances them
		// every frame.
		buttonAnim = (Animation) GameBase.getRenderer().load("I_Button.xani", Animation.class);
		dialogAnim = (Animation) GameBase.getRenderer().load("I_Dialog.xani", Animation.class);
		doorAnim = (Animation) GameBase.getRenderer().load("M_Door.xani", Animation.class);
		buttonAnim.reset();
		dialogAnim.reset();
		doorAnim.reset();
		buttonPositions = new IntMap();
		// Example: with scaleX = scaleY = 1 on an 800x480 screen, button 0 is at (700, 440) and
		// button 1 at (760, 440).
		buttonPositions.put(0, new com.badlogic.gdx.math.Vector3(screenWidth - 100.0F * scaleX, screenHeight - scaleY * 40.0F, 6.0F));
		buttonPositions.put(1, new com.badlogic.gdx.math.Vector3(screenWidth - scaleX * 40.0F, screenHeight - scaleY * 40.0F, 11.0F));
		resources = new CollectionFactory();
		touchSlots = new com.badlogic.gdx.math.Vector3[2];
		effects = new CollectionFactory();
		enemyDataList = new CollectionFactory();
		velocity = new com.badlogic.gdx.math.Vector3();
		pullVector = new com.badlogic.gdx.math.Vector3();
		lowObstacles = new CollectionFactory();
		highObstacles = new CollectionFactory();
		zones = new CollectionFactory();
		goalPos = new float[2];
		pendingEnemies = new CollectionFactory();
		shadeTexture = (com.badlogic.gdx.graphics.Texture) GameBase.getRenderer().load("data/D_Shade.png", com.badlogic.gdx.graphics.Texture.class);
		activePointers = new IntMap();
		buttonHitboxes = new IntMap();
		// The ids 16 to 19 in z are what buttonAnim draws and hit-tests for buttons 0 to 3.
		buttonHitboxes.put(0, new com.badlogic.gdx.math.Vector3(screenWidth - 70.0F * scaleX, 200.0F * scaleY, 16.0F));
		buttonHitboxes.put(1, new com.badlogic.gdx.math.Vector3(screenWidth - 110.0F * scaleX, 100.0F * scaleY, 17.0F));
		buttonHitboxes.put(3, new com.badlogic.gdx.math.Vector3(70.0F * scaleX, 200.0F * scaleY, 19.0F));
		buttonHitboxes.put(2, new com.badlogic.gdx.math.Vector3(110.0F * scaleX, 100.0F * scaleY, 18.0F));
		// The sensor manager, accelerometer and listener exist only on Android; every other
		// platform uses keyboard input in act and handleKeys.
		if(com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Android) {
			sensorManager = (SensorManager) ((AndroidApplication) com.badlogic.gdx.Gdx.app).getSystemService("sensor");
			if(sensorManager.getDefaultSensor(1) != null)
				accelerometer = sensorManager.getDefaultSensor(1);
			sensorListener = new TiltListener(this);
		}
	}

	/**
	 * Moves and clamps the camera once per frame. It does nothing until a camera, a tile map and
	 * savedPlayer all exist, which is why loadMap and startLevel can call it safely before the
	 * level is complete.
	 */
	private void updateCamera() {
		if(camera != null && tileMap != null && savedPlayer != null) {
			float previousX = camera.position.x;
			boolean isLocked = false;
			// Used as the per-frame step for the player states that lock the camera (8, 4 and 12),
			// and for the prop shift afterwards.
			float scrollSpeed = savedPlayer.getSpeed(false);
			// Inside a zone the camera ignores the player and pans 2 units per frame toward a
			// fixed target.
			if(inZone) {
				if(pendingEnemies.isEmpty()) {
					// Pan towards the centre of the active combat zone
					for(float[] zone : (Iterable<float[]>) zones) {
						// Zones are matched by their packed value in zone[3] against currentZone,
						// and panning stops within 2 units of the midpoint, so the camera settles
						// instead of oscillating.
						if(zone[3] == currentZone && MathUtil.abs(camera.position.x - (zone[0] + zone[1]) / 2.0F) > 2.0F) {
							if(camera.position.x - (zone[1] + zone[0]) / 2.0F > 0.0F) {
								camera.position.x -= 2.0F;
								// Props shift 1 unit for each 2-unit camera step, keeping them at
								// half the camera's rate.
								for(Iterator<ScenePropActor> it = highObstacles.iterator(); it.hasNext(); ((ScenePropActor) it.next()).moveBy(-1.0F));
								continue;
							}
							camera.position.x += 2.0F;
							for(Iterator<ScenePropActor> it = highObstacles.iterator(); it.hasNext(); ((ScenePropActor) it.next()).moveBy(1.0F));
						}
					}
				} else
				if(MathUtil.abs(camera.position.x - 1200.0F) > 2.0F)
					if(camera.position.x - 1200.0F > 0.0F) {
						// With monsters still pending, the target is a fixed x of 1200; for
						// example, a camera at 1210 steps to 1208 and the props shift by -1.
						camera.position.x -= 2.0F;
						for(Iterator<ScenePropActor> it = highObstacles.iterator(); it.hasNext(); ((ScenePropActor) it.next()).moveBy(-1.0F));
					} else {
						camera.position.x += 2.0F;
						for(Iterator<ScenePropActor> it = highObstacles.iterator(); it.hasNext(); ((ScenePropActor) it.next()).moveBy(1.0F));
					}
			} else {
				// Bit 4 of the player's flags picks the direction of the follow branch below.
				int moveDir = savedPlayer.getFlags();
				scrollDelta = savedPlayer.getSpeed(true);
				// When something blocks the player ahead, this frame's scroll amount is zero, but
				// the locked states below still move the camera by scrollSpeed.
				if(savedPlayer.isBlockedAhead())
					scrollDelta = 0.0F;
				if(savedPlayer.getStateId() == 8) {
					// Near either map edge (within half a viewport of x = 0 or of the map width)
					// the camera step becomes 0, so the camera stays still while the player walks
					// to the edge.
					if(savedPlayer.getX() < camera.viewportWidth * camera.zoom / 2.0F || savedPlayer.getX() > tileMap.getWidth() - camera.viewportWidth * camera.zoom / 2.0F)
						scrollSpeed = 0.0F;
					if((moveDir & 4) != 0)
						savedPlayer.isStanding();
					camera.position.x += scrollSpeed;
					isLocked = true;
				} else
				if(savedPlayer.getStateId() == 4) {
					if(savedPlayer.getX() < camera.viewportWidth * camera.zoom / 2.0F || savedPlayer.getX() > tileMap.getWidth() - camera.viewportWidth * camera.zoom / 2.0F)
						scrollSpeed = 0.0F;
					camera.position.x += scrollSpeed;
					isLocked = true;
				} else
				if(savedPlayer.getStateId() == 12) {
					// In state 12 the camera creeps 2 units toward the player unless the action is
					// 16, 20, 22 or 4, which hold it still.
					if(savedPlayer.getActionId() != 16 && savedPlayer.getActionId() != 20 && savedPlayer.getActionId() != 22 && savedPlayer.getActionId() != 4) {
						if(savedPlayer.getX() < camera.viewportWidth * camera.zoom / 2.0F || savedPlayer.getX() > tileMap.getWidth() - camera.viewportWidth * camera.zoom / 2.0F)
							scrollSpeed = 0.0F;
						if(savedPlayer.getX() < camera.position.x)
							camera.position.x -= 2.0F;
						else
						if(savedPlayer.getX() > camera.position.x)
							camera.position.x += 2.0F;
						isLocked = true;
					}
				} else
				if((moveDir & 4) != 0) {
					// For the bit-4 direction the speed is negated, and the camera only moves
					// while it is to the right of the player; the other direction only moves while
					// the camera is to the left.
					scrollDelta = -scrollDelta;
					com.badlogic.gdx.math.Vector3 j1 = camera.position;
					j1.x += camera.position.x > savedPlayer.getPosition().x - 0.0F ? scrollDelta : 0.0F;
				} else {
					com.badlogic.gdx.math.Vector3 j2 = camera.position;
					j2.x += camera.position.x < savedPlayer.getPosition().x + 0.0F ? scrollDelta : 0.0F;
				}
			}
			// The camera only follows vertically once the player is above half a viewport height;
			// the bottom clamp below then keeps the view inside the map.
			if(savedPlayer.getPosition().y > camera.viewportHeight * camera.zoom / 2.0F)
				camera.position.y = savedPlayer.getPosition().y;
			// Zoom is capped so the view is never wider or taller than the map; for example, a
			// 1600-wide map on an 800-wide screen allows a zoom of at most 2.
			if(camera.zoom > tileMap.getWidth() / screenWidth)
				camera.zoom = tileMap.getWidth() / screenWidth;
			if(camera.zoom > tileMap.getHeight() / screenHeight)
				camera.zoom = tileMap.getHeight() / screenHeight;
			// Example: viewport 800 at zoom 1 with the camera at x = 350 gives a left edge of -50,
			// so the camera moves to 400 and scrollDelta grows by 50, recording the clamp for the
			// props.
			if(camera.position.x - camera.viewportWidth * camera.zoom / 2.0F < 0.0F) {
				float targetX = camera.position.x;
				camera.position.x = camera.viewportWidth * camera.zoom / 2.0F;
				scrollDelta += MathUtil.abs(targetX - camera.position.x);
			}
			// The right-edge clamp mirrors the left one and lowers scrollDelta by the amount the
			// camera was pulled back.
			if(camera.position.x + camera.viewportWidth * camera.zoom / 2.0F > tileMap.getWidth()) {
				float targetX = camera.position.x;
				camera.position.x = tileMap.getWidth() - camera.viewportWidth * camera.zoom / 2.0F;
				scrollDelta -= MathUtil.abs(targetX - camera.position.x);
			}
			if(camera.position.y - camera.viewportHeight * camera.zoom / 2.0F < 0.0F)
				camera.position.y = camera.viewportHeight * camera.zoom / 2.0F;
			if(camera.position.y + camera.viewportHeight * camera.zoom / 2.0F > tileMap.getHeight())
				camera.position.y = tileMap.getHeight() - camera.viewportHeight * camera.zoom / 2.0F;
			// Props shift only when the camera actually moved and no zone is active (zone panning
			// shifts them itself): by half of scrollSpeed in the locked states, otherwise by half
			// of scrollDelta.
			if(previousX - camera.position.x != 0.0F && !inZone)
				if(isLocked) {
					for (Iterator<ScenePropActor> iterator = highObstacles.iterator();
						iterator.hasNext();
						((ScenePropActor) iterator.next()).moveBy(scrollSpeed / 2.0F)
					);
				} else {
					ScenePropActor scenePropActor;
					for (Iterator<ScenePropActor> iterator1 = highObstacles.iterator();
						iterator1.hasNext();
						scenePropActor.moveBy(scrollDelta / 2.0F)
					)
						scenePropActor = (ScenePropActor) iterator1.next();
				}
		}
	}

	/**
	 * Takes an idle pooled monster of the config's enemy type, loads the config and adds it to the
	 * entities; when the pool has none of that type, nothing spawns.
	 */
	private void spawnEnemy(DataNode monsterData) {
		Monster monster = Monster.findIdleByType(DataUtil.toNumber(((DataNode) monsterData.get("enemy")).get("type")).intValue());
		if(monster != null) {
			monster.loadFromConfig(monsterData);
			// An optional startTime becomes the monster's stun timer, delaying when it acts.
			if(monsterData.get("startTime") != null)
				monster.setStunTimer(DataUtil.toNumber(monsterData.get("startTime")).floatValue());
			entities.add(monster);
		}
	}

	/**
	 * Opens a TutorialScreen child for the given stage; it is drawn and updated as part of this
	 * group.
	 */
	public final void sendCommand(byte command) {
		TutorialScreen tutorialScreen = new TutorialScreen();
		tutorialScreen.setStage(command);
		addChild(tutorialScreen);
	}

	/**
	 * Per-frame update. It runs, in order: the end countdown, pauses, timers, the auto-scroll
	 * shortcut, the goal check, input, zone and checkpoint triggers, random refills, updates of
	 * every object, and finally the camera.
	 */
	@Override
	public final void act(float deltaTime)
	{
		BarbarianGirlGame barbarianGirlGame = BarbarianGirlGame.getInstance();
		// Once endTimer crosses zero the result is shown and the rest of the frame is skipped.
		if(endTimer > 0.0F) {
			endTimer -= deltaTime;
			if(endTimer <= 0.0F) {
				showResult(true);
				return;
			}
		}
		// On the "CM" channel the whole frame is frozen while the player has a reward pending.
		if(ChannelManager.getInstance().getChannelName().equals("CM") && player.isRewardPending())
			return;
		if(blinkTimer > 0.0F)
			blinkTimer--;
		if(blinking && blinkTimer <= 0.0F)
			blinking = false;
		if(flashTimer > 0.0F)
			flashTimer -= deltaTime;
		else
		if(flashTimer != -1F)
			flashing = false;
		// Auto-scroll eases the camera 2 units per frame toward the player's x and snaps when it
		// is within 2, shifting the props with it. Hitting a map edge also ends it, since the
		// camera can go no further.
		if(autoScroll)
		{
			float playerX = savedPlayer.getX();
			if(camera.position.x - camera.viewportWidth * camera.zoom / 2.0F < 0.0F) {
				camera.position.x = camera.viewportWidth * camera.zoom / 2.0F;
				autoScroll = false;
			}
			if(camera.position.x + camera.viewportWidth * camera.zoom / 2.0F > tileMap.getWidth()) {
				camera.position.x = tileMap.getWidth() - camera.viewportWidth * camera.zoom / 2.0F;
				autoScroll = false;
			}
			if(camera.position.x != playerX)
			{
				if(camera.position.x > playerX)
				{
					if(camera.position.x - 2.0F < playerX)
					{
						for(Iterator<ScenePropActor> iterator1 = highObstacles.iterator(); iterator1.hasNext();
							((ScenePropActor) iterator1.next()).moveBy((camera.position.x - playerX) / 2.0F));
						camera.position.x = playerX;
					} else
					{
						camera.position.x -= 2.0F;
						for(Iterator<ScenePropActor> it = highObstacles.iterator(); it.hasNext(); ((ScenePropActor) it.next()).moveBy(-1.0F));
					}
				} else
				if(camera.position.x < playerX)
					if(camera.position.x + 2.0F > playerX)
					{
						for(Iterator<ScenePropActor> iterator = highObstacles.iterator(); iterator.hasNext();
							((ScenePropActor) iterator.next()).moveBy((playerX - camera.position.x) / 2.0F));
						camera.position.x = playerX;
					} else
					{
						camera.position.x += 2.0F;
						for(Iterator<ScenePropActor> it = highObstacles.iterator(); it.hasNext(); ((ScenePropActor) it.next()).moveBy(1.0F));
					}
			}
			if(camera.position.x == playerX)
				autoScroll = false;
			// Only time, animations, bullets, pickups, the map, ripples and emitters run here; the
			// player and monsters stay frozen until the camera arrives.
			elapsedTime += deltaTime;
			dialogAnim.advance(deltaTime);
			buttonAnim.advance(deltaTime);
			doorAnim.advance(deltaTime);
			Bullet.updateAll(deltaTime);
			RecoveryPickup pickup;
			for(Iterator<RecoveryPickup> iterator3 = effects.iterator(); iterator3.hasNext(); pickup.update(deltaTime))
				pickup = (RecoveryPickup) iterator3.next();
			if(tileMap != null)
				tileMap.update(camera);
			RippleWater.updateAll(deltaTime);
			for(Iterator<EffectSprite> iterator2 = particleEmitters.iterator(); iterator2.hasNext(); ((EffectSprite) iterator2.next()).update(deltaTime));
			camera.update();
			return;
		}
		if(showOverlay)
		{
			overlayTimer -= deltaTime;
			if(overlayTimer <= 0.0F)
				showOverlay = false;
		}
		// The dialog shown by startLevel is closed on the first frame that gets past the pauses
		// above.
		if(loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
		if(player != null) {
			// The goal is reached when no monster is pending and the player's x passes a non-zero
			// goal x. Without a pending script, or when the save already has this level's flag,
			// the level is won; otherwise the script is compiled and run, and the level restarts.
			if(pendingEnemies.isEmpty() && player.getX() >= goalPos[0] && goalPos[0] != 0.0F) {
				if(pendingScript == null) {
					showResult(true);
					return;
				}
				if(barbarianGirlGame.getSaveData().isFlag(barbarianGirlGame.getLevel())) {
					showResult(true);
					return;
				}
				ScriptEngine scriptEngine = barbarianGirlGame.getScriptEngine();
				scriptEngine.run(ScriptEngine.compile(pendingScript, scriptEngine.getGlobals()), null, null, null);
				barbarianGirlGame.restartLevel();
				return;
			}
			// The state is read before the movement calls, so the state 3 test below sees the
			// state from the end of the previous frame.
			int playerState = player.getStateId();
			// On desktop the keys act even when inputLocked is set; on other platforms tilt drives
			// movement unless input is locked.
			if(com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop) {
				if(com.badlogic.gdx.Gdx.input.isKeyPressed(29))
					player.moveLeft();
				else
				if(com.badlogic.gdx.Gdx.input.isKeyPressed(32))
					player.moveRight();
				else
				if(com.badlogic.gdx.Gdx.input.isKeyPressed(62))
					player.dodgeBack();
				else
				if(playerState == 3)
					if(player.isStanding()) {
						player.stop();
					} else {
						player.applyGravity();
					}
			} else
			if(!inputLocked)
				if(tilt < -12F)
					player.moveLeft();
				else
				if(tilt > 7F)
					player.moveRight();
				else
				if(playerState == 3)
					if(player.isStanding()) {
						player.stop();
					} else {
						player.applyGravity();
					}
			// Guarding needs a held pointer on action button 0; every other button is handled in
			// touchDown. The hitbox is rebuilt from the current camera, so it follows scrolling
			// and zoom.
			if(com.badlogic.gdx.Gdx.input.isTouched()) {
				boolean touched = false;
				for(Iterator<Integer> iterator5 = activePointers.keySet().iterator(); iterator5.hasNext();) {
					int pointer = ((Integer) iterator5.next()).intValue();
					float touchX = com.badlogic.gdx.Gdx.input.getX(pointer);
					float touchY = com.badlogic.gdx.Gdx.input.getY(pointer);
					com.badlogic.gdx.math.Vector3 touchVector = new com.badlogic.gdx.math.Vector3(touchX, touchY, 0.0F);
					camera.unproject(touchVector);
					for(Integer buttonId : (Set<Integer>) buttonHitboxes.keySet()) {
						com.badlogic.gdx.math.Vector3 hitboxVector = (com.badlogic.gdx.math.Vector3) buttonHitboxes.get(buttonId);
						com.badlogic.gdx.math.Polygon polygon = buttonAnim.getPolygon((int) hitboxVector.z, camera.position.x - (camera.viewportWidth / 2.0F - hitboxVector.x) * camera.zoom, camera.position.y - (camera.viewportHeight / 2.0F - hitboxVector.y) * camera.zoom, camera.zoom, camera.zoom, 0.0F, false, false);
						if(polygon != null && polygon.contains(touchVector.x, touchVector.y))
							if(buttonId.intValue() == 0) {
								// Guarding starts only when the player can counter, but any touch
								// on button 0 counts as touched, which keeps an existing guard up.
								if(player.canCounter())
									player.setGuarding(true);
								touched = true;
							} else
							if(buttonId.intValue() != 1 && buttonId.intValue() != 3)
								buttonId.intValue();
					}
				}

				// The guard drops once no pointer is on button 0, or when nothing is touched at
				// all, unless the player can currently counter.
				if(!touched && player.isGuarding() && !player.canCounter())
					player.setGuarding(false);
			} else
			if(player.isGuarding() && !player.canCounter())
				player.setGuarding(false);
			// Zone and checkpoint triggers run only while no random spawns are pending.
			if(pendingEnemies.isEmpty())
			{
				for(Iterator<float[]> iterator6 = zones.iterator(); iterator6.hasNext();)
				{
					float[] zone1 = (float[]) iterator6.next();
					// Only the first unvisited zone that contains the player is entered, and its
					// visited flag makes sure it triggers once.
					if(player.getX() >= zone1[0])
						if(player.getX() <= zone1[1] && zone1[2] != 1.0F)
						{
							byte zoneIndex = (byte) zones.indexOf(zone1);
							inZone = true;
							((float[]) zones.get(zoneIndex))[2] = 1.0F;
							currentZone = (byte) (int) ((float[]) zones.get(zoneIndex))[3];
							break;
						}
				}

				// Scans the checkpoints and triggers at most one per frame: the first whose range
				// holds the player, that has waves left and whose current wave is fully cleared.
				int n = 0;
				do
				{
					if(n >= checkpoints.length)
						break;
					// High nibble: waves left at this checkpoint; low nibble: enemies of the current wave still alive
					byte remainCount = (byte) ((byte) (int) checkpoints[n].z >> 4 & 0xf);
					if(player.getX() >= checkpoints[n].x && player.getX() <= checkpoints[n].y && remainCount > 0 && ((byte) (int) checkpoints[n].z & 0xf) <= 0)
					{
						// Example: z = 0x20 (2 waves left, 0 alive). The next line stores 1, the
						// remaining wave count, in z for now; after 3 spawns the repack below
						// gives 1 << 4 | 3 = 0x13.
						byte tmp = (byte) (int) checkpoints[n].z;
						checkpoints[n].z = (tmp >> 4 & 0xf) - 1;
						DataNode enemyConfig = (DataNode) enemyDataList.get(n);
						// The config's entries are 1-based, hence get(i + 1). A type with no idle
						// pooled monster is skipped and not counted.
						byte spawnedCount = 0;
						boolean bombSpawned = false;
						for(int i = 0; i < enemyConfig.size(); i++)
						{
							Monster enemy = Monster.findIdleByType(DataUtil.toNumber(((DataNode) ((DataNode) enemyConfig.get(i + 1)).get("enemy")).get("type")).intValue());
							if(enemy != null)
							{
								enemy.loadFromConfig((DataNode) enemyConfig.get(i + 1));
								if(((DataNode) enemyConfig.get(i + 1)).get("startTime") != null)
									enemy.setStunTimer(DataUtil.toNumber(((DataNode) enemyConfig.get(i + 1)).get("startTime")).floatValue());
								else
								if(!bombSpawned)
								{
									// The first monster without a startTime gets a bullet effect
									// at its mid-height and a sound; later monsters in the same
									// wave get none.
									Bullet bomb = Bullet.claimIdle(1);
									if(bomb != null)
									{
										bomb.onEffect(9, enemy.getPosition().cpy().add(0.0F, enemy.getBounds()[3] / 2), 0.0F);
										bombSpawned = true;
										SoundManager.getInstance().play("effect6.ogg");
									}
								}
								// Tags the monster with checkpoint n, the index
								// decrementCheckpoint takes to count down this wave's live
								// monsters.
								enemy.setPoolIndex(n);
								entities.add(enemy);
								spawnedCount++;
							}
						}

						byte tmp2 = (byte) (int) checkpoints[n].z;
						checkpoints[n].z = tmp2 << 4 | spawnedCount;
						// Only spawns for the checkpoint matching currentZone add to spawnCount,
						// so only they keep the zone open.
						if(currentZone == n)
							spawnCount += spawnedCount;
						break;
					}
					n++;
				} while(true);
			}
		}
		// Once the zone's monsters are gone, the zone ends; auto-scroll starts only if the camera
		// is away from both map edges and not already on the player.
		if(inZone && pendingEnemies.isEmpty() && spawnCount == 0)
		{
			inZone = false;
			currentZone = -1;
			if(camera.position.x - camera.viewportWidth * camera.zoom / 2.0F > 0.0F && camera.position.x + camera.viewportWidth * camera.zoom / 2.0F < tileMap.getWidth() && camera.position.x != savedPlayer.getX())
				autoScroll = true;
		}
		if(!pendingEnemies.isEmpty())
		{
			if(spawnTimer >= 0.0F)
				spawnTimer -= deltaTime;
			if(spawnTimer < 0.0F)
			{
				// Types 7, 8 and 3 are left out of the alive count, so a refill of 3 random
				// monsters happens when at most one other monster remains, and no sooner than 30
				// seconds after the last one.
				byte aliveCount = 0;
				for(Iterator<Actor> iterator7 = entities.iterator(); iterator7.hasNext();)
				{
					Actor ac = (Actor) iterator7.next();
					if((ac instanceof Monster) && ac.getType() != 7 && ac.getType() != 8 && ac.getType() != 3)
						aliveCount++;
				}

				if(aliveCount <= 1)
				{
					spawnTimer = 30F;
					for(int spawn = 0; spawn < maxSpawnPerWave; spawn++)
					{
						// A random pick of type 7, 8 or 3 is swapped for another draw: from index
						// 1 up when the pick is first, up to size - 2 when it is last, or else
						// from the pick's own index upward, a range that includes the pick itself.
						int spawnIdx = MathUtil.random(0, pendingEnemies.size() - 1);
						int spawnType = DataUtil.toNumber(((DataNode) ((DataNode) pendingEnemies.get(spawnIdx)).get("enemy")).get("type")).intValue();
						if(spawnType != 7 && spawnType != 8 && spawnType != 3)
							spawnEnemy((DataNode) pendingEnemies.get(spawnIdx));
						else
						if(spawnIdx == 0)
							spawnEnemy((DataNode) pendingEnemies.get(MathUtil.random(1, pendingEnemies.size() - 1)));
						else
						if(spawnIdx == pendingEnemies.size() - 1)
							spawnEnemy((DataNode) pendingEnemies.get(MathUtil.random(0, pendingEnemies.size() - 2)));
						else
							spawnEnemy((DataNode) pendingEnemies.get(MathUtil.random(spawnIdx, pendingEnemies.size() - 1)));
					}

				}
			}
		}
		// The player is updated before the monsters each frame.
		player.update(deltaTime);
		for(Iterator<Actor> iterator8 = entities.iterator(); iterator8.hasNext();)
		{
			Actor entity = (Actor) iterator8.next();
			if(entity != null)
				entity.update(deltaTime);
		}

		for(Iterator<ScenePropActor> iterator9 = highObstacles.iterator(); iterator9.hasNext(); ((ScenePropActor) iterator9.next()).update(deltaTime));
		for(Iterator<ScenePropActor> iterator10 = lowObstacles.iterator(); iterator10.hasNext(); ((ScenePropActor) iterator10.next()).update(deltaTime));
		for(Iterator<EffectSprite> iterator11 = particleEmitters.iterator(); iterator11.hasNext();)
		{
			EffectSprite effect = (EffectSprite) iterator11.next();
			effect.update(deltaTime);

		}
		elapsedTime += deltaTime;
		dialogAnim.advance(deltaTime);
		buttonAnim.advance(deltaTime);
		doorAnim.advance(deltaTime);
		Bullet.updateAll(deltaTime);
		RecoveryPickup recovery1;
		for(Iterator<RecoveryPickup> iterator15 = effects.iterator(); iterator15.hasNext(); recovery1.update(deltaTime))
			recovery1 = (RecoveryPickup) iterator15.next();
		if(tileMap != null)
			tileMap.update(camera);
		RippleWater.updateAll(deltaTime);
		DamageNumberManager.getInstance().update(deltaTime);
		// The camera is moved after every object has moved, so it follows this frame's player
		// position; camera.update then rebuilds the matrices that draw uses.
		updateCamera();
		camera.update();
		// Only the "AUER" and "TM" channels have an ad controller to update, using layers 0 and 1.
		if(ChannelManager.getInstance().getChannelName().equals("AUER"))
		{
			AdController adController = barbarianGirlGame.getLayer(0);
			if(adController != null)
				adController.update(deltaTime);
			return;
		}
		if(ChannelManager.getInstance().getChannelName().equals("TM"))
		{
			AdController adController = barbarianGirlGame.getLayer(1);
			if(adController != null)
				adController.update(deltaTime);
			return;
		} else
		{
			return;
		}
	}

	/**
	 * Places the player at (x, y) and sets its flags; bit 4 of those flags is what updateCamera
	 * reads for direction.
	 */
	public final void setPlayerTarget(float x, float y, byte flags)
	{
		player.setPosition(new com.badlogic.gdx.math.Vector2(x, y));
		player.setFlags(flags);
	}

	/**
	 * A null script leaves any earlier script in place; startLevel is where it is cleared.
	 */
	public final void setGoal(float goalX, float goalY, String script)
	{
		goalPos[0] = goalX;
		goalPos[1] = goalY;
		if(script != null)
			pendingScript = script;
	}

	/**
	 * The stored values feed showResult's formula; timeBase is the level time in seconds that
	 * still earns the full base score.
	 */
	public final void setScoreParams(float timeBase, int b1, int m, int a, int t)
	{
		scoreBase = timeBase;
		baseScore = b1;
		multiplier = m;
		bonusA = a;
		threshold = t;
	}

	/**
	 * The result screen reports back through fire with event 0 and value 0; only that source
	 * removes this screen.
	 */
	@Override
	public final void fire(int eventType, Object source, Object value)
	{
		super.fire(eventType, source, value);
		if(eventType == 0 && ((Integer) value).intValue() == 0 && source == nextScreen)
			remove();
	}

	/**
	 * Fills pendingEnemies with the wave's 1-based entries, rebuilds the monster pool, and makes a
	 * first random spawn of maxSpawnPerWave monsters.
	 */
	public final void loadEnemies(DataNode wave)
	{
		for(int i = 0; i < wave.size(); i++)
			pendingEnemies.add((DataNode) wave.get(i + 1));

		spawnTimer = 30F;
		Monster.disposeAll();
		// For each entry, the pool gets 10 idle monsters of its type, except types 7, 8 and 3,
		// which get one and are spawned at once, so they never come from the random picks.
		for(int i = 0; i < wave.size(); i++)
		{
			for(int retry = 0; retry < 10; retry++)
			{
				DataNode monsterData = (DataNode) wave.get(i + 1);
				int type = DataUtil.toNumber(((DataNode) monsterData.get("enemy")).get("type")).intValue();
				Monster.createIdle(type);
				if(type == 7 || type == 8 || type == 3)
				{
					spawnEnemy(monsterData);
					break;
				}
			}
		}

		// The same substitution rule as the refill in act keeps the first random spawns away from
		// types 7, 8 and 3.
		for(int spawnIdx = 0; spawnIdx < maxSpawnPerWave; spawnIdx++)
		{
			int cycle = MathUtil.random(0, pendingEnemies.size() - 1);
			int spawnType = DataUtil.toNumber(((DataNode) ((DataNode) pendingEnemies.get(cycle)).get("enemy")).get("type")).intValue();
			if(spawnType != 7 && spawnType != 8 && spawnType != 3)
				spawnEnemy((DataNode) pendingEnemies.get(cycle));
			else
			if(cycle == 0)
				spawnEnemy((DataNode) pendingEnemies.get(MathUtil.random(1, pendingEnemies.size() - 1)));
			else
			if(cycle == pendingEnemies.size() - 1)
				spawnEnemy((DataNode) pendingEnemies.get(MathUtil.random(0, pendingEnemies.size() - 2)));
			else
				spawnEnemy((DataNode) pendingEnemies.get(MathUtil.random(cycle, pendingEnemies.size() - 1)));
		}

	}

	/**
	 * Any previous player is disposed first, so only one PlayerGirl is live.
	 */
	public final void createPlayer(DataNode playerData, DataNode bonusConfig)
	{
		if(player != null)
			player.dispose();
		player = new PlayerGirl(playerData, bonusConfig);
	}

	/**
	 * Builds one checkpoint per enemy list entry from its "checkpoints" triple (start x, end x,
	 * wave count), keeps the wave configs in matching order, and refills the monster pool for
	 * stageRef. It must run before loadZones, which reads checkpoints.
	 */
	public final void loadLevel(DataNode enemyList, DataNode goalConfig, DataNode bonusConfig, DataNode stageRef)
	{
		checkpoints = new com.badlogic.gdx.math.Vector3[enemyList.size()];
		for(int i = 0; i < enemyList.size(); i++)
		{
			// enemyDataList is only appended to here and cleared in onRemoved, so its indices line
			// up with checkpoints only after a removal.
			enemyDataList.add((DataNode) enemyList.get(i + 1));
			DataNode posData = (DataNode) ((DataNode) enemyList.get(i + 1)).get("checkpoints");
			// Start x, end x, and the wave count packed into the high nibble
			checkpoints[i] = new com.badlogic.gdx.math.Vector3(DataUtil.toNumber(posData.get(1)).floatValue(), DataUtil.toNumber(posData.get(2)).floatValue(), DataUtil.toNumber(posData.get(3)).byteValue() << 4);
		}

		goalData = goalConfig;
		bonusData = bonusConfig;
		Monster.disposeAll();
		// Each stageRef entry adds 10 idle monsters of its type to the pool, or one for types 7, 8
		// and 3.
		for(int j = 0; j < stageRef.size(); j++)
		{
			for(int attempts = 0; attempts < 10; attempts++)
			{
				int monsterType = DataUtil.toNumber(((DataNode) stageRef.get(j + 1)).get("type")).intValue();
				Monster.createIdle(monsterType);
				if(monsterType == 7 || monsterType == 8 || monsterType == 3)
					break;
			}

		}

	}

	/**
	 * Loads only when no background is held; releaseAssets clears it so the next level can load
	 * its own.
	 */
	public final void loadBackground(String filename)
	{
		if(backgroundTexture == null)
			backgroundTexture = (com.badlogic.gdx.graphics.Texture) GameBase.getRenderer().load("data/" + filename, com.badlogic.gdx.graphics.Texture.class);
	}

	/**
	 * The map data, 1-based in the DataNode, is copied into a 0-based byte array for build; with
	 * no data the map is built with null.
	 */
	public final void loadMap(String filename, boolean shifted, DataNode mapData)
	{
		tileMap = (TileMap) GameBase.getRenderer().load(filename, TileMap.class);
		if(mapData != null && mapData.size() != 0)
		{
			byte mapTiles[] = new byte[mapData.size()];
			for(int n = 1; n <= mapData.size(); n++)
				mapTiles[n - 1] = DataUtil.toNumber(mapData.get(n)).byteValue();

			tileMap.build(shifted, mapTiles);
		} else
		{
			tileMap.build(shifted, null);
		}
		// Clamps the camera to the new map; it does nothing before startLevel has set savedPlayer.
		updateCamera();
	}

	/**
	 * Scheduling turns the tilt sensor and the channel's ad layer on, and unscheduling turns them
	 * off.
	 */
	@Override
	public final void setScheduled(boolean scheduled)
	{
		super.setScheduled(scheduled);
		if(scheduled)
		{
			// sensorSkip set means one scheduling passes without registering the sensor, and the
			// flag is cleared so the next scheduling registers it.
			if(com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Android)
				if(sensorSkip)
					sensorSkip = false;
				else
					sensorManager.registerListener((SensorEventListener) sensorListener, accelerometer, 1);
			if(ChannelManager.getInstance().getChannelName().equals("AUER"))
			{
				AdController c = BarbarianGirlGame.getInstance().getLayer(0);
				if(c != null)
				{
					// Both ad layers get alignment 12; "AUER" schedules with 5 and 10, "TM" with 0
					// and 5.
					c.setAlignment(12);
					c.schedule(true, 5, 10);
				}
			} else
			if(ChannelManager.getInstance().getChannelName().equals("TM"))
			{
				AdController a = BarbarianGirlGame.getInstance().getLayer(1);
				if(a != null)
				{
					a.setAlignment(12);
					a.schedule(true, 0, 5);
				}
			}
		} else
		{
			// The unregister is skipped while sensorSkip is set, matching the skipped register.
			if(com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Android && !sensorSkip)
				sensorManager.unregisterListener((SensorEventListener) sensorListener, accelerometer);
			if(ChannelManager.getInstance().getChannelName().equals("AUER"))
			{
				AdController c = BarbarianGirlGame.getInstance().getLayer(0);
				if(c != null)
					c.cancel();
			} else
			if(ChannelManager.getInstance().getChannelName().equals("TM"))
			{
				AdController a = BarbarianGirlGame.getInstance().getLayer(1);
				if(a != null)
					a.cancel();
			}
		}
	}


	/**
	 * Only updates touchPos with the world position of the drag; it never claims the event.
	 */
	@Override
	public final boolean touchDragged(int x, int y, int pointer)
	{
		if(autoScroll || inputLocked) {
			return false;
		} else
		{
			com.badlogic.gdx.math.Vector3 vector31 = new com.badlogic.gdx.math.Vector3(x, y, 0.0F);
			camera.unproject(vector31);
			camera.unproject(touchPos.set(x, y, 0.0F));
			return false;
		}
	}

	@Override
	public final boolean touchDown(int x, int y, int pointer, int mouseButton)
	{
		// Handles the top buttons first: a hit only records selectedButton for touchUp and
		// returns. Otherwise each action hitbox under the touch fires its attack, skill or dodge
		// right away, subject to its unlock flag.
		if(autoScroll || inputLocked) {
			return false;
		} else
		{
			lastTouchDown.set(-1F, -1F, -1F);
			handledTouch = false;
			com.badlogic.gdx.math.Vector3 vector3 = new com.badlogic.gdx.math.Vector3(x, y, 0.0F);
			camera.unproject(vector3);
			if(!activePointers.containsKey(pointer))
				activePointers.put(pointer, pointer);
			Iterator<Integer> iterator = buttonPositions.keySet().iterator();
			do
			{
				if(!iterator.hasNext())
					break;
				int dialogId = ((Integer) iterator.next()).intValue();
				com.badlogic.gdx.math.Vector3 buttonPos = (com.badlogic.gdx.math.Vector3) buttonPositions.get(dialogId);
				// Hitboxes are built at the button's world position: camera x - (viewportWidth / 2
				// - button x) * zoom. For example, camera 400, viewport 800, zoom 1, button 700
				// gives 700; camera 1000 at zoom 2 gives 1600.
				com.badlogic.gdx.math.Polygon polygon = buttonAnim.getPolygon((int) buttonPos.z, camera.position.x - (camera.viewportWidth / 2.0F - buttonPos.x) * camera.zoom, camera.position.y - (camera.viewportHeight / 2.0F - buttonPos.y) * camera.zoom, camera.zoom, camera.zoom, 0.0F, false, false);
				if(polygon != null && polygon.contains(vector3.x, vector3.y))
				{
					switch (dialogId) {
						case 0:
							selectedButton = 0;
							break;
						case 1:
							selectedButton = 1;
							break;
						default:
							break;
					}
					return false;
				}
			} while(true);
			// The loop does not stop at the first hit, so overlapping action hitboxes would all
			// fire from one touch.
			Iterator<Integer> buttonIterator = buttonHitboxes.keySet().iterator();
			do
			{
				if(!buttonIterator.hasNext())
					break;
				int buttonId = ((Integer) buttonIterator.next()).intValue();
				com.badlogic.gdx.math.Vector3 hitboxVector = (com.badlogic.gdx.math.Vector3) buttonHitboxes.get(buttonId);
				com.badlogic.gdx.math.Polygon hitbox = buttonAnim.getPolygon((int) hitboxVector.z, camera.position.x - (camera.viewportWidth / 2.0F - hitboxVector.x) * camera.zoom, camera.position.y - (camera.viewportHeight / 2.0F - hitboxVector.y) * camera.zoom, camera.zoom, camera.zoom, 0.0F, false, false);
				if(hitbox != null && hitbox.contains(vector3.x, vector3.y))
					if(buttonId == 0)
					{
						// Button 0 always attacks on a press; holding it is what guards, in act.
						player.attackOne();
					} else
					if(buttonId == 1 && unlocked1)
					{
						player.attackFour();
					} else
					if(buttonId == 3 && unlocked3)
					{
						player.activateSkill();
					} else
					if(buttonId == 2 && unlocked2)
						player.dodgeBack();
			} while(true);
			// Only the first pointer's raw screen position is recorded.
			if(pointer == 0)
				lastTouchDown.set(x, y, 0.0F);
			return false;
		}
	}

	/**
	 * Makes this screen the input processor and keeps the back key from leaving the app; it must
	 * be called again whenever another screen has taken input.
	 */
	@Override
	public final void reset()
	{
		com.badlogic.gdx.Gdx.input.setInputProcessor(this);
		com.badlogic.gdx.Gdx.input.setCatchBackKey(true);
	}

	public final com.badlogic.gdx.graphics.OrthographicCamera getCamera()
	{
		return camera;
	}

	/**
	 * Draws in three batch passes: world (background, map, props, door); then bullets behind and
	 * entities; then ripples, top buttons, numbers, overlay, player, bullet overlay, pickups,
	 * emitters and unlocked action buttons. Later passes draw on top.
	 */
	@Override
	public final void draw(float scale)
	{
		batch.setProjectionMatrix(camera.combined);
		com.badlogic.gdx.graphics.Color color = batch.getColor().cpy();
		batch.begin();
		if(flashing)
			batch.setColor(com.badlogic.gdx.graphics.Color.DARK_GRAY);
		// While blinking, frames with an odd blinkTimer draw only the full-screen shade and skip
		// the scene; for example, 5 shows the shade and 4 shows the scene.
		if(blinking && blinkTimer > 0.0F && (blinkTimer % 2.0F) == 1.0F)
		{
			batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
			batch.draw(shadeTexture, camera.position.x - camera.viewportWidth / 2.0F, camera.position.y - camera.viewportHeight / 2.0F, screenWidth, screenHeight);
			batch.setColor(color);
			batch.end();
			return;
		}
		if(backgroundTexture != null)
			batch.draw(backgroundTexture, camera.position.x - screenWidth / 2, camera.position.y - screenHeight - 256F);
		if(tileMap != null)
			tileMap.draw(camera, batch);
		for(Iterator<ScenePropActor> iterator = highObstacles.iterator(); iterator.hasNext(); ((ScenePropActor) iterator.next()).render(camera, batch));
		for(Iterator<ScenePropActor> iterator1 = lowObstacles.iterator(); iterator1.hasNext(); ((ScenePropActor) iterator1.next()).render(camera, batch));
		// A goal at x or y = 0 counts as unset, and no door is drawn.
		if(goalPos[0] != 0.0F && goalPos[1] != 0.0F)
			doorAnim.draw(0, batch, goalPos[0], goalPos[1], 2.0F, 2.0F, 0.0F, false, false);
		batch.setColor(color);
		batch.end();
		batch.begin();
		Bullet.renderBehind(camera, batch);

		Actor actor;
		for(Iterator<Actor> iterator3 = entities.iterator(); iterator3.hasNext(); actor.render(camera, batch))
			actor = (Actor) iterator3.next();

		batch.end();
		batch.begin();
		// The colour is saved again for this pass, so the tint can be undone before the player is
		// drawn.
		com.badlogic.gdx.graphics.Color colorO = batch.getColor().cpy();
		if(flashing) {
			batch.setColor(com.badlogic.gdx.graphics.Color.DARK_GRAY);
		}

		RippleWater.drawAll(scale);
		for(Iterator<Integer> iterator2 = buttonPositions.keySet().iterator(); iterator2.hasNext();)
		{
			int id = ((Integer) iterator2.next()).intValue();
			com.badlogic.gdx.math.Vector3 pos = (com.badlogic.gdx.math.Vector3) buttonPositions.get(id);
			buttonAnim.draw((int) pos.z, batch, camera.position.x - (camera.viewportWidth / 2.0F - pos.x) * camera.zoom, camera.position.y - (camera.viewportHeight / 2.0F - pos.y) * camera.zoom, camera.zoom, camera.zoom, 0.0F, false, false);
		}

		DamageNumberManager.getInstance().draw(batch);
		if(showOverlay)
		{
			dialogAnim.draw(9, batch, (camera.position.x + screenWidth / 2) - 70F * scaleX, camera.position.y + 80F, false);
			NumberRenderer.drawNumber(1, overlayType, batch, (camera.position.x + screenWidth / 2) - 70F * scaleX - 80F, camera.position.y + 84F, 1);
		}
		// The player, bullets, pickups, emitters and action buttons are drawn untinted even while
		// flashing.
		if(flashing)
			batch.setColor(colorO);
		player.render(camera, batch);
		Bullet.renderOverlay(camera, batch);
		for(Iterator<RecoveryPickup> iterator5 = effects.iterator(); iterator5.hasNext();)
		{
			RecoveryPickup recoveryPickup = (RecoveryPickup) iterator5.next();
			com.badlogic.gdx.graphics.OrthographicCamera orthographiccamera = camera;
			recoveryPickup.render(batch);
		}

		for(Iterator<EffectSprite> iterator6 = particleEmitters.iterator(); iterator6.hasNext(); ((EffectSprite) iterator6.next()).draw(camera, batch));
		for(Iterator<Integer> iterator4 = buttonHitboxes.keySet().iterator(); iterator4.hasNext();)
		{
			int buttonId = ((Integer) iterator4.next()).intValue();
			com.badlogic.gdx.math.Vector3 hitboxPos = (com.badlogic.gdx.math.Vector3) buttonHitboxes.get(buttonId);
			// Buttons 1, 2 and 3 are skipped until unlocked; button 0 is always drawn.
			if(unlocked2 || buttonId != 2)
			{
				if(!unlocked1 && buttonId == 1)
					continue;
				if(!unlocked3 && buttonId == 3)
					continue;
				buttonAnim.draw((int) hitboxPos.z, batch, camera.position.x - (camera.viewportWidth / 2.0F - hitboxPos.x) * camera.zoom, camera.position.y - (camera.viewportHeight / 2.0F - hitboxPos.y) * camera.zoom, camera.zoom, camera.zoom, 0.0F, false, false);
			}
		}

		batch.setColor(colorO);
		batch.end();
	}

	/**
	 * Lowers the live count in the low nibble and keeps the waves-left nibble. Example: z = 0x13
	 * becomes 0x12; a count already at 0 stays at 0, so act can trigger the next wave.
	 */
	public final void decrementCheckpoint(int index) {
		if(((byte) (int) checkpoints[index].z & 0xf) != 0) {
			synchronized(checkpoints) {
				byte remain = (byte) (((byte) (int) checkpoints[index].z & 0xf) - 1);
				checkpoints[index].z = remain | (byte) (int) checkpoints[index].z & 0xf0;
			}
		}
	}

	/**
	 * Adds a TimedAnimation built from the config to the entities, so it is updated, drawn and
	 * disposed with the monsters.
	 */
	public final void addObstacle(DataNode overlayData) {
		TimedAnimation timedAnim = new TimedAnimation(overlayData);
		entities.add(timedAnim);
	}

	/**
	 * The name is kept in currentMusic; startLevel clears it after stopping all sounds.
	 */
	public final void playMusic(String music) {
		currentMusic = music;
		SoundManager.getInstance().play(music);
	}

	/**
	 * Scores a victory and opens the result screen; a defeat scores 0. Every existing child is
	 * removed first, and this screen stays until the result screen fires back.
	 */
	public final void showResult(boolean victory) {
		int finalScore = 0;
		if(victory)
		{
			int base;
			// Time over scoreBase costs 5 points per whole scoreBase of overtime, capped at
			// baseScore. Example: base 60 s, elapsed 90 s gives int(0.5 * 5) = 2, so 100 becomes
			// 98.
			if(elapsedTime <= scoreBase) {
				base = baseScore + 0;
			} else
			{
				int penalty = (int) (((elapsedTime - scoreBase) / scoreBase) * 5F);
				if(penalty > baseScore)
					penalty = baseScore;
				base = (baseScore - penalty) + 0;
			}
			// Experience adds expRatio times multiplier; for example, 98 + 0.8 * 50 = 138.
			int total = (int) (base + player.getExpRatio() * multiplier);
			// Each hit over threshold costs one point of bonusA, down to 0. Example: threshold 3,
			// 5 hits and bonusA 10 give a bonus of 8, so the final score is 146.
			if(player.getHitCount() - threshold <= 0.0F) {
				finalScore = total + bonusA;
			} else
			{
				int bonus = bonusA - (player.getHitCount() - threshold);
				if(bonus < 0)
					bonus = 0;
				finalScore = total + bonus;
			}
			BarbarianGirlGame barbarianGirlGame = BarbarianGirlGame.getInstance();
			// Only a victory records the chapter and level in the save data.
			barbarianGirlGame.getSaveData().addTableEntry(barbarianGirlGame.getChapter(), barbarianGirlGame.getLevel());
		}
		if(getChildren() != null)
		{
			for(Iterator<Node> iterator = getChildren().iterator(); iterator.hasNext(); ((Node) iterator.next()).remove());
		}
		nextScreen = new GameScreen(victory, finalScore);
		((GameScreen) nextScreen).setCounts(elapsedTime, (int) (player.getExpRatio() * 100F), player.getHitCount(), baseScore, multiplier, bonusA);
		addChild(nextScreen);
	}

	@Override
	public final boolean touchUp(int x, int y, int pointer, int mouseButton)
	{
		// A release that lands on the same top button it was pressed on acts: button 0 opens the
		// menu, button 1 either asks to exit on Android or restarts the level elsewhere. Any other
		// release sets pullVector, zeroes velocity and clears the selection.
		if(autoScroll || inputLocked) {
			return false;
		} else
		{
			if(pointer < 2)
			{
				pinchZoomBase = 0F;
				cameraBaseZoom = camera.zoom;
			}
			if(!activePointers.isEmpty() && activePointers.containsKey(pointer))
				activePointers.remove(Integer.valueOf(pointer));
			// Every release clears touchPos and both touch slots, whichever pointer was lifted.
			touchPos.set(-1F, -1F, -1F);
			touchSlots[0] = null;
			touchSlots[1] = null;
			com.badlogic.gdx.math.Vector3 vector3 = new com.badlogic.gdx.math.Vector3(x, y, 0.0F);
			camera.unproject(vector3);
			BarbarianGirlGame barbarianGirlGame = BarbarianGirlGame.getInstance();
			Iterator<Integer> iterator = buttonPositions.keySet().iterator();
			Integer button;
			com.badlogic.gdx.math.Polygon polygon;
			do
			{
				if(!iterator.hasNext())
				{
					if(player.getHp() > 0.0F && !player.isSkillActive())
						pullVector.set(vector3.x, vector3.y, 0.0F);
					velocity.set(0.0F, 0.0F, 0.0F);
					if(handledTouch)
						return false;
					selectedButton = -1;
					return false;
				}
				button = iterator.next();
				com.badlogic.gdx.math.Vector3 vector = (com.badlogic.gdx.math.Vector3) buttonPositions.get(button);
				polygon = buttonAnim.getPolygon((int) vector.z, camera.position.x - (camera.viewportWidth / 2F - vector.x) * camera.zoom, camera.position.y - (camera.viewportHeight / 2F - vector.y) * camera.zoom, camera.zoom, camera.zoom, 0.0F, false, false);
			} while(polygon == null || !polygon.contains(vector3.x, vector3.y));
			// The click plays on any release over a top button, even when it does not match the
			// pressed one.
			SoundManager.getInstance().play("click.ogg");
			switch (button)
			{
				case 0:
				{
					if(selectedButton != 0)
						break;
					GameMenuScreen gameMenuScreen = new GameMenuScreen();
					gameMenuScreen.setup(1);
					addChild(gameMenuScreen);
					break;
				}

				case 1:
					if(selectedButton != 1)
						break;
					if(com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Android)
					{
						// A non-null builder means an exit dialog is already up, so a second one
						// is not started.
						if(exitDialogBuilder != null)
							break;
						AndroidApplication androidapplication = (AndroidApplication) com.badlogic.gdx.Gdx.app;
						androidapplication.runOnUiThread(new ShowExitDialogRunnable2(this, androidapplication, barbarianGirlGame));
						break;
					}
					barbarianGirlGame.restartLevel();
					break;

				default:
					break;
			}
			return false;
		}
	}

	public final PlayerGirl getPlayer()
	{
		return player;
	}

	/**
	 * Builds a ScenePropActor for each 1-based entry; a "level" of 0 puts it in lowObstacles, any
	 * other value in the parallax list highObstacles.
	 */
	public final void addChildren(DataNode childData)
	{
		for(int index = 1; index <= childData.size(); index++)
		{
			DataNode childConfig = (DataNode) childData.get(index);
			ScenePropActor scenePropActor = new ScenePropActor(childConfig);
			if(DataUtil.toNumber(childConfig.get("level")).doubleValue() == 0.0D)
				lowObstacles.add(scenePropActor);
			else
				highObstacles.add(scenePropActor);
		}

	}

	public final void setInputLocked(boolean inputLocked)
	{
		this.inputLocked = inputLocked;
	}

	public final Collection getEntities()
	{
		return entities;
	}

	/**
	 * Reads each zone's start and end x and packs the indices of checkpoints lying fully inside
	 * that range. It needs checkpoints from loadLevel to exist first.
	 */
	public final void loadZones(DataNode zoneConfig)
	{
		for(int i = 1; i <= zoneConfig.size(); i++)
		{
			DataNode enemyList = (DataNode) zoneConfig.get(i);
			float startX = DataUtil.toNumber(enemyList.get(1)).floatValue();
			float endX = DataUtil.toNumber(enemyList.get(2)).floatValue();
			// Up to three checkpoint indices packed one per byte
			int packed = 0;
			// Example: if checkpoints 2 and 4 fall inside, the first match stores 2, then the
			// second gives 2 << 8 | 5 = 517. The scan stops once all three low bytes are non-zero.
			for(int retry = 0; retry < checkpoints.length && ((packed & 0xff) == 0 || (packed >> 8 & 0xff) == 0 || (packed >> 16 & 0xff) == 0); retry++)
				if(checkpoints[retry].x >= startX && checkpoints[retry].y <= endX)
					if(packed == 0)
						packed = retry;
					else
						packed = packed << 8 | retry + 1;

			// Start x, end x, visited flag, packed checkpoint indices
			float[] zoneFloat = new float[4];
			zoneFloat[0] = startX;
			zoneFloat[1] = endX;
			zoneFloat[2] = 0.0F;
			zoneFloat[3] = packed;
			zones.add(zoneFloat);
		}

	}

	/**
	 * Disposes and clears every level list so a new level can be loaded. Because checkpoints
	 * becomes null, loadLevel has to run again before act reaches the checkpoint scan.
	 */
	@Override
	public final void onRemoved() {
		Iterator<Actor> iterator = entities.iterator();
		do
		{
			if(!iterator.hasNext())
				break;
			Actor actor = iterator.next();
			actor.dispose();
		} while(true);
		entities.clear();
		for(Object obj : resources)
		{
			GameBase.getRenderer().unload(obj);
		}
		resources.clear();
		enemyDataList.clear();
		zones.clear();
		lowObstacles.clear();
		highObstacles.clear();
		effects.clear();
		checkpoints = null;
		inZone = false;
		currentZone = -1;
		RippleWater.clearAll();
		overlayTimer = 0.0F;
		showOverlay = false;
		overlayType = 0;
	}

	/**
	 * The prop's config is the item's first entry, and the position comes from "posX" and "posY".
	 */
	public final void addItem(DataNode itemData)
	{
		AnimatedProp animatedProp = new AnimatedProp((DataNode) itemData.get(1));
		animatedProp.setPosition(new com.badlogic.gdx.math.Vector2(DataUtil.toNumber(itemData.get("posX")).floatValue(), DataUtil.toNumber(itemData.get("posY")).floatValue()));
		entities.add(animatedProp);
	}

	public final CollectionFactory getEffects()
	{
		return effects;
	}

	/**
	 * Like spawnEnemy for every 1-based entry, but startTime is ignored, and types missing from
	 * the pool are skipped.
	 */
	public final void spawnWave(DataNode waveData) {
		for(int x = 1; x <= waveData.size(); x++) {
			DataNode monsterData = (DataNode) waveData.get(x);
			Monster obj = Monster.findIdleByType(DataUtil.toNumber(((DataNode) monsterData.get("enemy")).get("type")).intValue());
			if(obj != null) {
				obj.loadFromConfig(monsterData);
				entities.add(obj);
			}
		}
	}

	/**
	 * Resets per-level state, runs the script's init, reads the event handler, and sets the button
	 * unlocks from the save's mode. Setup calls made by init land after the resets above them.
	 */
	public final void startLevel() {
		loadingDialog = null;
		BarbarianGirlGame barbarianGirlGame = BarbarianGirlGame.getInstance();
		if(com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Android)
		{
			((AndroidApplication) com.badlogic.gdx.Gdx.app).runOnUiThread(new ShowProgressRunnable(this));
		}
		inputLocked = false;
		pendingScript = null;
		spawnCount = 0;
		pendingEnemies.clear();
		spawnTimer = 0.0F;
		endTimer = 0.0F;
		inZone = false;
		flashing = false;
		currentMusic = null;
		goalPos[0] = 0.0F;
		goalPos[1] = 0.0F;
		ScriptEngine scriptEngine = barbarianGirlGame.getScriptEngine();
		// init runs after pendingScript and goalPos are cleared, so a goal it sets survives. It
		// also runs before savedPlayer is copied, so a player created by init is the one the
		// camera follows.
		scriptEngine.run((ScriptFunction) scriptEngine.getGlobals().get("init"), null, null, null);
		eventHandler = (ScriptFunction) scriptEngine.getGlobals().get("event");
		SoundManager soundManager = SoundManager.getInstance();
		soundManager.stopAll();
		soundManager.setVolume(0, 1.0F);
		// The mode sets the unlocks: 0 gives none, 1 button 2, 3 buttons 1 and 2, 7 all three. Any
		// other mode leaves the previous flags.
		byte state = barbarianGirlGame.getSaveData().getMode();
		if(state == 0)
		{
			unlocked1 = false;
			unlocked3 = false;
			unlocked2 = false;
		} else
		if(state == 1)
		{
			unlocked2 = true;
			unlocked1 = false;
			unlocked3 = false;
		} else
		if(state == 3)
		{
			unlocked1 = true;
			unlocked2 = true;
			unlocked3 = false;
		} else
		if(state == 7)
		{
			unlocked1 = true;
			unlocked3 = true;
			unlocked2 = true;
		}
		camera.zoom = 1.0F;
		savedPlayer = player;
		Bullet.freeAll();
		spawnCount = 0;
		// pendingEnemies was just cleared but never set to null, so the player's stats carry over
		// between levels; the time restarts with each level.
		if(player != null && pendingEnemies == null)
			player.resetStats();
		// elapsedTime is reset only when no goal script was set during init.
		if(pendingScript == null)
			elapsedTime = 0.0F;
		camera.position.set(screenWidth / 2.0F, screenHeight / 2.0F, 0.0F);
		updateCamera();
	}

	/**
	 * Reuses an idle pooled monster of type 8 and enrages it, or builds a new BossMonster when the
	 * pool has none; that new one is not enraged. Both get a smoke effect at mid-height when a
	 * bullet is free.
	 */
	public final void spawnSpecialEnemy(DataNode monsterData) {
		Monster boss = Monster.findIdleByType(8);
		if(boss != null) {
			boss.loadFromConfig(monsterData);
			Bullet smoke = Bullet.claimIdle(1);
			if(smoke != null)
				smoke.onEffect(9, boss.getPosition().cpy().add(0.0F, boss.getBounds()[3] / 2), 0.0F);
			((BossMonster) boss).enrage();
			entities.add(boss);
		}
		else {
			Monster newBoss = new BossMonster();
			newBoss.loadFromConfig(monsterData);
			entities.add(newBoss);
			Bullet smoke = Bullet.claimIdle(1);
			if(smoke != null)
				smoke.onEffect(9, newBoss.getPosition().cpy().add(0.0F, newBoss.getBounds()[3] / 2), 0.0F);
		}
	}

	/**
	 * Nulling the fields lets loadBackground load again and makes updateCamera and draw skip the
	 * map.
	 */
	public final void releaseAssets()
	{
		AssetManager assetManager = GameBase.getRenderer();
		assetManager.unload(backgroundTexture);
		assetManager.unload(tileMap);
		backgroundTexture = null;
		tileMap = null;
	}

	public final TileMap getTileMap()
	{
		return tileMap;
	}

	public final boolean isInZone()
	{
		return inZone;
	}

	public final byte getCurrentZone()
	{
		return currentZone;
	}

	public final float getScrollDelta()
	{
		return scrollDelta;
	}

	/**
	 * overlayTimer is in seconds of act time, so the combo count shows for one second.
	 */
	public final void triggerOverlay()
	{
		showOverlay = true;
		overlayTimer = 1.0F;
		overlayType = player.getComboCount();
	}

	/**
	 * act counts endTimer down and ends the level as a victory after 2 seconds.
	 */
	public final void startCountdown()
	{
		endTimer = 2.0F;
	}

	public final void resetElapsed()
	{
		elapsedTime = 0.0F;
	}

	/**
	 * Does nothing before startLevel has fetched the event function or when the script has none.
	 */
	public final void playEvent()
	{
		if(eventHandler != null)
		{
			BarbarianGirlGame.getInstance().getScriptEngine().run(eventHandler, new Double(0.0D), null, null);
		}
	}

	public final boolean isInputLocked()
	{
		return inputLocked;
	}

	/**
	 * Registers a RippleWater bound to this camera; act updates it, draw renders it, and onRemoved
	 * clears all of them.
	 */
	public final void addOverlay()
	{
		RippleWater.register(new RippleWater(camera, 40F, 41F));
	}

	/**
	 * Applies the same movement as act, without the dodge key and without the input lock, and
	 * returns true only when the player was moved left or right.
	 */
	public final boolean handleKeys() {
		if(com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop) {
			if(com.badlogic.gdx.Gdx.input.isKeyPressed(29))
				player.moveLeft();
			else
			if(com.badlogic.gdx.Gdx.input.isKeyPressed(32))
				player.moveRight();
			else {
				if(player.getStateId() == 3)
					if(player.isStanding()) {
						player.stop();
					} else {
						player.applyGravity();
					}
				return false;
			}
		} else
		if(tilt < -12F)
			player.moveLeft();
		else
		if(tilt > 7F)
			player.moveRight();
		else {
			if(player.getStateId() == 3)
				if(player.isStanding()) {
					player.stop();
				} else {
					player.applyGravity();
				}
			return false;
		}
		return true;
	}

	/**
	 * Shows the scored victory result, the same as reaching the goal.
	 */
	public final void retry()
	{
		showResult(true);
	}

	public final void setSensorSkip()
	{
		sensorSkip = true;
	}

	public final void unlockButton2()
	{
		unlocked2 = true;
	}

	public final void unlockButton1()
	{
		unlocked1 = true;
	}

	public final void unlockButton3()
	{
		unlocked3 = true;
	}

	/**
	 * The panel a death payment acts on (PurchaseCallback, PayResultRunnable): the player.
	 */
	public final PlayerGirl getCurrentPanel()
	{
		return player;
	}

	/**
	 * Leaves the current level: its background and tile map are released, so the next level
	 * loads its own.
	 */
	public final void clearScene()
	{
		releaseAssets();
	}

	/**
	 * The player's death stops the scene and shows the defeat result once; refresh runs it again.
	 */
	public final void setRunning(boolean running)
	{
		boolean stopping = this.running && !running;
		this.running = running;
		if(stopping)
			showResult(false);
	}

	/**
	 * Sets running without showing anything, so a later setRunning(false) shows the result again.
	 */
	public final void refresh()
	{
		running = true;
	}

	/**
	 * Drops the enemies still waiting to spawn.
	 */
	public final void clearEnemies()
	{
		// The pending list is what keeps zones and checkpoints from triggering; once it is empty,
		// act can trigger them again.
		pendingEnemies.clear();
	}

}
