/*
 * Plays a splash sequence of frames parsed from a DataNode: setData loads the Logos entries, and
 * draw shows the frame at currentIndex, advancing when it times out or its animations finish. A
 * frame is a full-screen texture, a single AnimationSlot, or a list of both shown together. In a
 * list, a slot may slide along a path or sit at a remembered position. Once the index runs past
 * the last frame, act adds a LoadScreen. Its fire message then swaps in the Title frames, or opens
 * the game menu when there are none. After the title frames are loaded, a touch replaces this
 * screen with the menu.
 */
package cn.zaldelor.game.screen;

import util.collection.CollectionFactory;
import util.collection.IntMap;
import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.AssetManager;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.scene.Group;
import cn.zaldelor.scene.Node;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public final class SplashScreen extends Group implements Node
{

	/**
	 * Seconds a texture frame stays up before draw advances.
	 */
	private static float FRAME_DURATION = 1.5f;
	private float stateTime;
	/**
	 * Stays -1 until the first draw, which resets stateTime and moves it to 0; draw advances it,
	 * and act clamps it back to the last frame once it reaches frames.size().
	 */
	private int currentIndex = -1;
	private OrthographicCamera camera;
	private SpriteBatch batch;

	private CollectionFactory frames;

	/**
	 * Maps an animation index to where its path ended, so later frames draw that animation there
	 * instead of at the screen centre.
	 */
	private IntMap positions;

	private LoadScreen loadScreen;

	private DataNode titleData;

	private boolean started;


	/**
	 * Stack of path maps, each from an index to a from/to pair; draw consults and removes only the
	 * last one.
	 */
	private CollectionFactory paths;

	/**
	 * Seconds of movement along the current path; shared by every sliding slot and reset to 0 when
	 * a path completes.
	 */
	private float pathProgress;

	// one bit per element of the current frame group that has finished
	private int finishedMask;

	public SplashScreen()
	{
		camera = new OrthographicCamera(GameBase.screenWidth,
				GameBase.screenHeight);
		camera.position.set(GameBase.screenWidth / 2, GameBase.screenHeight / 2, 0);
		camera.update();
		batch = new SpriteBatch();
		frames = new CollectionFactory();
		paths = new CollectionFactory();
		positions = new IntMap();
	}

	/**
	 * Entries are read 1-based. A string ending in png becomes a texture frame. A nested node
	 * holding an xani name becomes one AnimationSlot, using its second entry as index. Otherwise
	 * its png strings and its sub-nodes of (xani, index, optional from/to) form a frame list, and
	 * each from/to pair is pushed onto paths.
	 */
	private void loadFrames(DataNode node)
	{
		try
		{
			int l = node.size();
			for(int i = 1; i <= l; i++)
			{
				Object x = node.get(i);
				if(x instanceof String)
				{
					if(((String)x).endsWith("png"))
					{
						Texture tex = (Texture) GameBase.getRenderer().get(
								"data/" + (String)x, Texture.class);
						frames.add(tex);
					}
				}
				else if(x instanceof DataNode)
				{
					DataNode idx = ((DataNode)x);
					int ll = idx.size();
					CollectionFactory aniList = null;
					for(int j = 1; j <= ll; j++)
					{
						Object xxx = idx.get(j);
						if((xxx instanceof String) && ((String)xxx).endsWith("xani"))
						{
							Animation ani = (Animation) GameBase.getRenderer().get(
									(String)xxx, Animation.class);
							int index = (int)DataUtil.toNumber(
									idx.get(2)).longValue();
							AnimationSlot slot = new AnimationSlot(this, ani, index);
							frames.add(slot);
							// The whole node is one animation, so the remaining entries are not
							// read.
							break;
						}
						if(aniList == null)
							aniList = new CollectionFactory();
						if(xxx instanceof String)
						{
							if(((String)xxx).endsWith("png"))
							{
								Texture tex = (Texture) GameBase.getRenderer()
										.get("data/" + (String)xxx, Texture.class);
								aniList.add(tex);
							}
						}
						else if(xxx instanceof DataNode)
						{
							Object y = ((DataNode)xxx).get(1);
							if((y instanceof String) && ((String)y).endsWith("xani"))
							{
								Animation ani = (Animation) GameBase.getRenderer().get(
										(String)y, Animation.class);
								int index = (int)DataUtil.toNumber(((DataNode)xxx).get(2))
										.longValue();
								DataNode from = (DataNode) ((DataNode)xxx).get("from");
								DataNode to = (DataNode) ((DataNode)xxx).get("to");
								if(from != null && to != null)
								{
									Vector2 fromV = new Vector2(DataUtil.toNumber(
											from.get("x")).floatValue(), DataUtil.toNumber(
											from.get("y")).floatValue());
									Vector2 toV = new Vector2(DataUtil.toNumber(
											to.get("x")).floatValue(), DataUtil.toNumber(
											to.get("y")).floatValue());
									CollectionFactory list = new CollectionFactory();
									list.add(fromV);
									list.add(toV);
									IntMap map = new IntMap();
									map.put(index, list);
									paths.add(map);
								}
								AnimationSlot slot = new AnimationSlot(this, ani, index);
								aniList.add(slot);
							}
						}
					}
					if(aniList != null)
						frames.add(aniList);
				}
			}
		}
		catch(Exception ex)
		{

		}
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		camera.update();
		stateTime += delta;
		// draw increments past the last frame; hold on the last one and create the load screen
		// only once.
		if(currentIndex == frames.size())
		{
			currentIndex = frames.size() - 1;
			if(loadScreen == null)
			{
				loadScreen = new LoadScreen();
				addChild(loadScreen);
			}
		}
		if(Gdx.input.justTouched())
		{
			// Touches before the title frames are loaded are ignored.
			if(started)
			{
				remove();
				GameMenuScreen screen = new GameMenuScreen();
				screen.setup(0);
				BarbarianGirlGame.getInstance().addChild(screen);
			}
		}
	}

	@Override
	public void fire(int what, Object from, Object msg)
	{
		super.fire(what, from, msg);
		// Only message 0 sent by this screen's own LoadScreen is handled; msg must be an Integer
		// here.
		if(what == 0)
		{
			int mst = ((Integer)msg).intValue();
			if(mst == 0 && from == loadScreen)
			{
				if(titleData != null)
				{
					AssetManager assetMgr = GameBase.getRenderer();
					// Logo assets are disposed through the asset manager before the title frames
					// replace them.
					for(Object x: frames)
					{
						if(x instanceof CollectionFactory)
						{
							CollectionFactory list = (CollectionFactory)x;
							for(int i = 0; i < list.size(); i++)
								assetMgr.dispose(list.get(i));
						}
						else
							assetMgr.dispose(x);
					}
					frames.clear();
					loadFrames(titleData);
					started = true;
					// Restart at the first title frame; stateTime is not reset here.
					currentIndex = 0;
				}
				else
				{
					remove();
					GameMenuScreen screen = new GameMenuScreen();
					screen.setup(0);
					BarbarianGirlGame.getInstance().addChild(screen);
				}
			}
		}
	}

	public void setData(DataNode node)
	{
		if(node != null)
		{
			DataNode logos = (DataNode) node.get("Logos");
			loadFrames(logos);
			// Kept until the load screen reports done, then loaded by fire.
			titleData = (DataNode) node.get("Title");
		}
	}

	@Override
	public void draw(float delta)
	{
		super.draw(delta);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// First draw: start timing from zero at frame 0.
		if(currentIndex < 0)
		{
			stateTime = 0;
			currentIndex++;
		}

		if(currentIndex < frames.size())
		{
			Object x = frames.get(currentIndex);
			if(x instanceof Texture)
			{
				batch.draw((Texture)x, 0, 0, GameBase.screenWidth,
						GameBase.screenHeight);
				if(stateTime > FRAME_DURATION)
				{
					stateTime = 0;
					currentIndex++;
				}
			}
			else if(x instanceof AnimationSlot)
			{
				AnimationSlot slot = (AnimationSlot) x;
				slot.getAnimation().advance(delta);
				// Standalone animations play centred until isFinished reports true.
				slot.getAnimation().draw(slot.getIndex(), batch, GameBase.screenWidth / 2f,
						GameBase.screenHeight / 2f, false);
				if(slot.getAnimation().isFinished(slot.getIndex()))
				{
					stateTime = 0;
					currentIndex++;
				}
			}
			else if(x instanceof CollectionFactory)
			{
				CollectionFactory list = (CollectionFactory)x;
				for(int i = 0; i < list.size(); i++)
				{
					Object xx = list.get(i);
					if(xx instanceof Texture)
					{
						batch.draw((Texture)xx, 0, 0, GameBase.screenWidth,
								GameBase.screenHeight);
						// The texture counts as done after FRAME_DURATION but keeps drawing until
						// the whole group is done.
						if(stateTime > FRAME_DURATION)
						{
							finishedMask |= (1 << i);
						}
					}
					else if(xx instanceof AnimationSlot)
					{
						AnimationSlot slot = (AnimationSlot) xx;
						int index = slot.getIndex();
						// A slot slides only if the most recently loaded remaining path has an
						// entry for its index.
						if(paths.size() > 0 && ((IntMap)paths.last()).get(index) != null)
						{
							// slide the animation from its start point towards its end point
							CollectionFactory pathList = (CollectionFactory)((IntMap)paths.last()).get(index);
							Vector2 fromV = (Vector2)pathList.get(0);
							Vector2 toV = (Vector2)pathList.get(1);
							slot.getAnimation().advance(delta);
							if(pathProgress == 0)
							{
								slot.getAnimation().draw(slot.getIndex(), batch, fromV.x,
										fromV.y, false);
								pathProgress += delta;
							}
							else
							{
								Vector2 xPos = fromV.cpy();
								// Position moves left 300 units per second of progress, with y
								// unchanged. Example: from (600,200) to (300,200) is 300 away, so
								// after about 1 second the offset reaches 300 and the slot snaps
								// to the end point.
								Vector2 delta2 = xPos.add(pathProgress * -300, pathProgress * 0);
								if(fromV.dst(delta2) < fromV.dst(toV))
								{
									slot.getAnimation().draw(slot.getIndex(), batch, fromV.x + pathProgress * -300, fromV.y + pathProgress * 0, false);
									pathProgress += delta;
								}
								else
								{
									slot.getAnimation().draw(slot.getIndex(), batch, toV.x,
											toV.y, false);
									finishedMask |= (1 << i);
									// Drop the finished path so the next older one is used on
									// following draws, and remember the end point for later
									// frames.
									paths.removeLast();
									pathProgress = 0;
									positions.put(index, new Vector2(toV));
								}
							}
						}
						else
						{
							// Slots with no active path sit at their remembered end point, or at
							// the centre when there is none.
							Vector2 toV = (Vector2)positions.get(slot.getIndex());
							slot.getAnimation().advance(delta);
							if(toV != null)
							{
								slot.getAnimation().draw(slot.getIndex(), batch, toV.x,
										toV.y, false);
							}
							else
							{
								slot.getAnimation().draw(slot.getIndex(), batch, GameBase.screenWidth / 2f,
										GameBase.screenHeight / 2f, false);
							}
							if(slot.getAnimation().isFinished(slot.getIndex()))
								finishedMask |= (1 << i);
						}
					}
				}
				// The group advances only when every element has set its bit.
				boolean hit = true;
				for(int i = 0; i < list.size(); i++)
				{
					if((finishedMask & (1 << i)) == 0)
					{
						hit = false;
						break;
					}
				}
				if(hit)
				{
					stateTime = 0;
					currentIndex++;
					// Clear the bits so the next group starts with none set.
					finishedMask = 0;
				}
			}
		}
		batch.end();
	}
}
