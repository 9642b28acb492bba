/*
 * A collectible orb that, depending on its type, restores health, restores energy or levels up the
 * player. It reads its settings from a named script node, flies off in a random burst for a fixed
 * time, then accelerates toward the middle of the player's box on each update. On touching the
 * player's bounding box it applies its effect, removes itself from the scene's effects list and
 * unloads its animation, after which render draws nothing.
 */
package cn.zaldelor.game.enemy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import util.math.MathUtil;
import cn.zaldelor.animation.Animation;
import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.ScriptEngine;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.screen.GameScreen2;

public final class RecoveryPickup {
	private short type;
	private String name;
	private float duration;
	private Vector2 position;
	private float flyTime;
	private com.badlogic.gdx.math.Vector2 velocity;
	private float spin;
	private float acceleration;
	private float speed;
	private Animation animation;
	private int animId;

	public RecoveryPickup(final short type, Vector2 position) {
		this.type = type;
		ScriptEngine engine = BarbarianGirlGame.getInstance().getScriptEngine();
		DataNode node = null;
		// Only types 6, 7 and 8 have a config node; the name and the optional duration come from
		// it.
		switch(type) {
			case 6:
				node = (DataNode) engine.getRoot().get("Item_Hp_Recover");
				break;
			case 7:
				node = (DataNode) engine.getRoot().get("Item_Mp_Recover");
				break;
			case 8:
				node = (DataNode) engine.getRoot().get("Item_Exp_Recover");
				break;
		}
		name = DataUtil.asString(node.get("name"));
		if(node.get("duration") != null) {
			duration = DataUtil.asNumber(node.get("duration")).floatValue();
		}
		animation = Animation.load("E_Light.xani");
		animation.reset();
		// The animation action that is drawn and collided with equals the pickup type.
		animId = type;
		this.position = position;
		// Length in seconds of the scatter phase, counted down by delta.
		flyTime = 0.220f;
		velocity = new Vector2();
		spin = MathUtil.random(-115.0f, 115.0f);
		acceleration = MathUtil.random(0.2f, 0.6f);
		speed = 10.0f;
	}

	// Scatters briefly in a random direction, then homes in on the player's center.
	public final void update(float delta) {
		if(animation != null) {
			animation.advance(delta);
		}
		spin+=spin;
		GameScreen2 screen = BarbarianGirlGame.getInstance().getScene();
		PlayerGirl player = screen.getPlayer();
		if(flyTime > 0.0f) {
			flyTime-= delta;
			float shootAngle;
			Vector2 entryPoint;
			entryPoint = player.getPosition().cpy().add(0.0f, player.getBounds()[3]/2);
			// A random 0 to 360 degrees is added to the bearing toward the player, which makes the
			// burst direction effectively random; the velocity is picked only once, while it is
			// still zero.
			shootAngle = MathUtil.random(0.0f, 360.0f) + entryPoint.sub(position).angle();
			if(velocity.x == 0.0f && velocity.y == 0.0f)
            {
                float f2 = MathUtil.random(5.5F, 8.5F);
                velocity.x = (float)((double)f2 * Math.cos(Math.toRadians(shootAngle)));
                velocity.y = (float)((double)f2 * Math.sin(Math.toRadians(shootAngle)));
            }
			position.x+=velocity.x;
			position.y+=velocity.y;
		}
		else
		{
			float angle;
			angle = player.getPosition().cpy().add(0.0f, player.getBounds()[3]/2).sub(position).angle();
			// Speed starts at 10 and grows by acceleration (0.2 to 0.6) on every update; at 0.4 it
			// runs 10.4, 10.8, 11.2.
			speed+= acceleration;
			position.x += (float)((double)speed * Math.cos(Math.toRadians(angle)));
			position.y += (float)((double)speed * Math.sin(Math.toRadians(angle)));
		}
		if (com.badlogic.gdx.math.Intersector.overlapConvexPolygons(player.getBoundingBox(), animation.getPolygon(animId, position.x,
				position.y, 1.0f, 1.0f, 0, false, false))) {
			switch(type) {
				case 6:
					// Restores a tenth of the maximum, for example 30 on a maximum of 300.
					player.setHp(player.getHp()+ (player.getMaxHp()/10.0f));
					break;
				case 7:
					player.setEnergy(player.getEnergy()+ (player.getMaxEnergy()/10.0f));
					break;
				case 8:
					player.levelUp();
					break;
			}
			screen.getEffects().remove(this);
			if(animation != null) {
				Animation.unload(animation);
			}
			animation = null;
		}
	}
	
	public final void render(SpriteBatch batch) {
		if(animation != null) {
			animation.draw(animId, batch, position.x, position.y, 1.0f, 1.0f, spin, false, false);
		}
	}
}
