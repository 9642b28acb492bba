/*
 * Particle-based hit area. onCollide fills the particle effect with emitters picked by index from
 * regions and starts it at (x, y), and render draws it. Once enable is called, update deals a
 * fixed 250 unguarded damage the first time the player's bounding box overlaps a 60-by-60 square
 * centred on the first emitter. When the particles complete, the effect resets, which turns
 * hitting off and forgets who was hit.
 */
package cn.zaldelor.game.enemy;

import util.collection.IntMap;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

public final class HitAreaEffect extends Bullet {
    private ParticleEffect batch;
    private com.badlogic.gdx.utils.Array regions;
    private IntMap hitTargets;
    private boolean hitEnabled;

    @Override
    public final void onCollide(float x, float y, int[] tileIndices) {
        for (int i = 0; i < tileIndices.length; i++) {
            // Each index picks an emitter from regions and that same object is added, so repeating
            // an index adds the emitter twice.
            this.batch.getEmitters().add((ParticleEmitter) this.regions.get(tileIndices[i]));
        }
        this.batch.setPosition(x, y);
        this.batch.start();
    }

    @Override
    public final void render(com.badlogic.gdx.graphics.Camera camera, SpriteBatch screenBatch) {
        this.batch.draw(screenBatch, Gdx.graphics.getDeltaTime());
    }

    @Override
    public final void update(float delta) {
        if (this.hitEnabled) {
            PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
            if (!this.hitTargets.containsKey(player)) {
                // 60x60 square around the first emitter
                Vector2 center = new Vector2(((ParticleEmitter) this.batch.getEmitters().get(0)).getX(), ((ParticleEmitter) this.batch.getEmitters().get(0)).getY());
                if (Intersector.overlapConvexPolygons(new Polygon(new float[]{center.x - 30.0f, center.y - 30.0f, center.x - 30.0f, center.y + 30.0f, center.x + 30.0f, center.y + 30.0f, center.x + 30.0f, center.y - 30.0f}), player.getBoundingBox())) {
                    this.hitTargets.put(player, 0);
                    player.takeUnguardedHit(250);
                }
            }
        }
        if (this.batch.isComplete()) {
            this.batch.getEmitters().clear();
            reset();
        }
    }

    @Override
    public final void dispose() {
        this.regions.clear();
        this.batch.dispose();
    }

    @Override
    public final synchronized void reset() {
        this.hitEnabled = false;
        this.hitTargets.clear();
        this.batch.getEmitters().clear();
        super.reset();
    }

    @Override
    public final void setState(int state) {
    }

    /**
     * Hitting stays off until this is called after the effect starts; reset turns it off again.
     */
    public final void enable() {
        this.hitEnabled = true;
    }
}
