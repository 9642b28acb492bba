/*
 * A static scene decoration placed from a level config. The config's type names a script
 * definition that supplies the animation file and action, while the config itself gives scale,
 * position, flips and level. The prop only advances and draws its animation, applying both flips
 * when drawing and when building its bounding box, and moveBy can shift it horizontally.
 */
package cn.zaldelor.game.enemy;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;

public final class ScenePropActor extends Actor {
	private String typeName;
	private boolean flipX;
	private boolean flipY;
	private int level;
	private DataNode config;
	private boolean active;

	public ScenePropActor(DataNode conf) {
		// The definition is looked up by the same type string that is kept in typeName.
		DataNode node = (DataNode) BarbarianGirlGame.getInstance().getScriptEngine().getRoot().get(DataUtil.asString(conf.get("type")));
		typeName = DataUtil.asString(conf.get("type"));
		animation = Animation.load(DataUtil.asString(node.get("aniFile")));
		animation.reset();
		actionId = DataUtil.asNumber(node.get("act")).intValue();
		scale = DataUtil.asNumber(conf.get("scale")).floatValue();
		node = (DataNode) conf.get("position");
		position = new Vector2();
		position.x = DataUtil.asNumber(node.get("x")).floatValue();
		position.y = DataUtil.asNumber(node.get("y")).floatValue();
		flipX = (Boolean) conf.get("overturnX");
		flipY = (Boolean) conf.get("overturnY");
		level = DataUtil.asNumber(conf.get("level")).intValue();
		active = false;
		config = conf;
	}

	public final void update(final float delta) {
		if (animation != null) {
			animation.advance(delta);
		}
	}

	public final void setState(final int state) {
	}

	public final void render(Camera camera, SpriteBatch batch) {
		if (animation != null) {
			animation.draw(actionId, batch, position.x, position.y, scale, scale, 0, flipX, flipY);
		}
	}

	public final void moveBy(final float distance) {
			position.x += distance;
			position.y += 0;
	}

	public final Polygon getBoundingBox() {
		// Unlike the base class, this polygon follows flipX and flipY, so collisions match the
		// drawn image.
		return animation == null ? null : animation.getPolygon(actionId, position.x, position.y,
				scale, scale, rotation, flipX, flipY);
	}

	public final void dispose() {
		if (animation != null) {
			Animation.unload(animation);
		}
		animation = null;
	}
}
