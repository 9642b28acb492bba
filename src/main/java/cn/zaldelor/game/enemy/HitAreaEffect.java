package cn.zaldelor.game.enemy;

import util.collection.IntMap;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.r;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

public final class HitAreaEffect extends Effect {
    private ParticleEffect batch;
    private com.badlogic.gdx.utils.a_2 regions;
    private IntMap hitTargets;
    private boolean hitEnabled;

    @Override
    public final void onCollide(float x, float y, int[] tileIndices) {
        for (int i = 0; i < tileIndices.length; i++) {
            // Each index chooses an emitter from regions and adds it to the batch before it is
            // positioned and started.
            this.batch.c().a((ParticleEmitter) this.regions.a(tileIndices[i]));
        }
        this.batch.a(x, y);
        this.batch.a();
    }

    @Override
    public final void render(com.badlogic.gdx.graphics.a_2 camera, r screenBatch) {
        this.batch.draw(screenBatch, Gdx.b.f());
    }

    @Override
    public final void act(float delta) {
        // Damage is applied only after enable() is called, and reset turns it off again.
        if (this.hitEnabled) {
            PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
            if (!this.hitTargets.containsKey(player)) {
                // 60x60 square around the first emitter
                Vector2 center = new Vector2(((ParticleEmitter) this.batch.c().a(0)).e(), ((ParticleEmitter) this.batch.c().a(0)).f());
                if (Intersector.overlapConvexPolygons(new Polygon(new float[]{center.e - 30.0f, center.f - 30.0f, center.e - 30.0f, center.f + 30.0f, center.e + 30.0f, center.f + 30.0f, center.e + 30.0f, center.f - 30.0f}), player.getBoundingBox())) {
                    this.hitTargets.put(player, 0);
                    // This effect always deals a fixed 250 damage, unlike the boss zone, which
                    // reads its damage from config.
                    player.touchesTileType(250);
                }
            }
        }
        // Once the particles are done, the emitters are cleared and the effect goes back through
        // reset.
        if (this.batch.b()) {
            this.batch.c().c();
            reset();
        }
    }

    @Override
    public final void dispose() {
        this.regions.c();
        this.batch.dispose();
    }

    @Override
    public final synchronized void reset() {
        this.hitEnabled = false;
        this.hitTargets.clear();
        // Reset clears the emitters added by onCollide so a reused effect does not build up old
        // ones.
        this.batch.c().c();
        super.reset();
    }

    @Override
    public final void setState(int state) {
    }

    public final void enable() {
        this.hitEnabled = true;
    }
}
