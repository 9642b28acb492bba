package cn.zaldelor.game.enemy;

import com.badlogic.gdx.graphics.g2d.r;
import com.badlogic.gdx.math.i;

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
	private i position;
	private float flyTime;
	private com.badlogic.gdx.math.i velocity;
	private float spin;
	private float acceleration;
	private float speed;
	private Animation animation;
	private int animId;

	public RecoveryPickup(final short type, i position) {
		this.type = type;
		ScriptEngine engine = BarbarianGirlGame.getInstance().getScriptEngine();
		DataNode node = null;
		// Only types 6, 7 and 8 are handled. Any other type leaves node null and fails on the line
		// that follows.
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
		animId = type;
		this.position = position;
		// Scatter phase length, in the same units as delta.
		flyTime = 0.220f;
		velocity = new i();
		spin = MathUtil.random(-115.0f, 115.0f);
		acceleration = MathUtil.random(0.2f, 0.6f);
		speed = 10.0f;
	}

	// Scatters briefly in a random direction, then homes in on the player's center.
	public final void update(float delta) {
		if(animation != null) {
			animation.advance(delta);
		}
		// The value doubles every update, so the spin angle grows exponentially.
		spin+=spin;
		GameScreen2 screen = BarbarianGirlGame.getInstance().getScene();
		PlayerGirl player = screen.getPlayer();
		if(flyTime > 0.0f) {
			flyTime-= delta;
			float shootAngle;
			i entryPoint;
			// The homing target is the player's position raised by half the bounds height.
			entryPoint = player.getPosition().a().b(0.0f, player.getBounds()[3]/2);
			shootAngle = MathUtil.random(0.0f, 360.0f) + entryPoint.b(position).d();
			// The random direction is chosen only once, on the first scatter update; after that
			// the same velocity is reused.
			if(velocity.e == 0.0f && velocity.f == 0.0f)
            {
                float f2 = MathUtil.random(5.5F, 8.5F);
                velocity.e = (float)((double)f2 * Math.cos(Math.toRadians(shootAngle)));
                velocity.f = (float)((double)f2 * Math.sin(Math.toRadians(shootAngle)));
            }
			position.e+=velocity.e;
			position.f+=velocity.f;
		}
		else
		{
			float angle;
			angle = player.getPosition().a().b(0.0f, player.getBounds()[3]/2).b(position).d();
			// Speed grows by a random 0.2 to 0.6 per update, so the pickup always catches the
			// player.
			speed+= acceleration;
			position.e += (float)((double)speed * Math.cos(Math.toRadians(angle)));
			position.f += (float)((double)speed * Math.sin(Math.toRadians(angle)));
		}
		if (com.badlogic.gdx.math.b_2.a(player.getBoundingBox(), animation.getPolygon(animId, position.e,
				position.f, 1.0f, 1.0f, 0, false, false))) {
			switch(type) {
				case 6:
					// Grants a tenth of the maximum, for example 10 HP when max is 100.
					player.setHp(player.getHp()+ (player.getMaxHp()/10.0f));
					break;
				case 7:
					player.setEnergy(player.getEnergy()+ (player.getMaxEnergy()/10.0f));
					break;
				case 8:
					player.levelUp();
					break;
			}
			// After removal, animation is null, so a later update call would fail on getPolygon.
			screen.getEffects().remove(this);
			if(animation != null) {
				Animation.unload(animation);
			}
			animation = null;
		}
	}
	
	public final void render(r batch) {
		if(animation != null) {
			animation.draw(animId, batch, position.e, position.f, 1.0f, 1.0f, spin, false, false);
		}
	}
}
