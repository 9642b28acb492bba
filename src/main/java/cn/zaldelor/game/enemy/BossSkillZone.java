/*
 * Boss skill area of kind 3 that plays an animation and, during actions 1, 2 and 4, damages the
 * player when its hit box overlaps the player's bounding box. Damage comes from the script
 * engine's BOSS_SKILL data. hitTargets records the player so each run of a damaging action hits at
 * most once. The record is cleared when a non-zero action finishes and the zone resets, while
 * action 0 just loops from frame 0.
 */
package cn.zaldelor.game.enemy;

import util.collection.IntMap;
import cn.zaldelor.animation.Animation;
import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

public final class BossSkillZone extends Bullet {
    /**
     * Holds the player once hit during the current action run; only the key is checked, and the
     * stored 0 is never read.
     */
    private IntMap hitTargets;

    public BossSkillZone(String animationName) {
        this.kind = 3;
        this.animation = Animation.load(animationName);
        this.hitTargets = new IntMap();
    }

    @Override
    public final void onEffect(int act, Vector2 position, float rotation) {
        this.actionId = act;
        this.position = position.cpy();
        this.scale = 1.0f;
        this.posY = 1.0f;
        this.posX = 1.0f;
        this.rotation = rotation;
        if (this.animation != null) {
            this.animation.setFrame(this.actionId, 0);
        }
    }

    @Override
    public final void update(float delta) {
        this.animation.advance(delta);
        if (this.actionId == 1 || this.actionId == 4 || this.actionId == 2) {
            Polygon hitBox = getHitBox();
            if (hitBox != null) {
                PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
                // the player is damaged at most once per animation run
                if (Intersector.overlapConvexPolygons(hitBox, player.getBoundingBox()) && !this.hitTargets.containsKey(player)) {
                    DataNode zoneData = (DataNode) BarbarianGirlGame.getInstance().getScriptEngine().getData().get("BOSS_SKILL");
                    // Action 1 reads BOSS_SKILL entry 1 and actions 2 and 4 read entry 2, so if
                    // entry 2 held 300, action 4 would deal 300.
                    int zoneType;
                    if (this.actionId == 1) {
                        zoneType = 1;
                    } else if (this.actionId == 4 || this.actionId == 2) {
                        zoneType = 2;
                    } else {
                        zoneType = 1;
                    }
                    int damage = DataUtil.asInteger(zoneData.get(zoneType)).intValue();
                    this.hitTargets.put(player, 0);
                    player.takeUnguardedHit(damage);
                }
            }
        }
        if (this.animation.isFinished(this.actionId)) {
            if (this.actionId != 0) {
                reset();
                // Cleared as the run ends so the next damaging action can hit the player again.
                this.hitTargets.clear();
            } else {
                this.animation.setFrame(0, 0);
            }
        }
    }

    @Override
    public final void dispose() {
        if (this.animation != null) {
            Animation.unload(this.animation);
        }
        this.animation = null;
    }

    @Override
    public final void setState(int state) {
    }
}
