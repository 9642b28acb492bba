/*
 * A decorative actor built from a config node's type and animation file; it only advances its
 * animation, has no states, and unloads the animation through the renderer on dispose.
 */
package cn.zaldelor.game.enemy;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.DataNode;

public final class AnimatedProp extends Actor {
	public AnimatedProp(DataNode node) {
		type = DataUtil.asNumber(node.get("type")).intValue();
		animation = (Animation) GameBase.getRenderer().load(DataUtil.asString(node.get("aniFile")), Animation.class);
		animation.reset();
	}

	public final void update(final float delta) {
			if (animation != null) {
				animation.advance(delta);
		}
	}

	public final void setState(int state) {
	}

	public final void dispose() {
		if(animation != null) {
			GameBase.getRenderer().unload(animation);}
		// Cleared even when already null, so a second dispose does nothing.
		animation = null;
	}
}
