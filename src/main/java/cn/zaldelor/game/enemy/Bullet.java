/*
 * Pools bullets in one static collection. recycle marks a bullet idle and adds it, claimIdle hands
 * out the first idle bullet of a requested kind, and reset or freeAll mark bullets idle again.
 * Each frame updateAll counts down start delays and then updates busy bullets, while renderBehind
 * and renderOverlay draw busy, started bullets in two passes split by the overlay flag. Only
 * bullets with pooled cleared are updated or drawn, and claimIdle locks the same monitor that the
 * synchronized reset holds.
 */
package cn.zaldelor.game.enemy;

import cn.zaldelor.animation.SoundManager;
import com.badlogic.gdx.math.Vector2;
import java.util.Iterator;
import util.collection.CollectionFactory;

/**
 * Pooled bullet base. Idle bullets stay in the shared collection and are
 * claimed again through claimIdle instead of being reallocated.
 */
public abstract class Bullet extends Actor {
   private boolean pooled = true; // idle and available for reuse
   protected float posX;
   protected float posY;
   protected boolean boss;
   protected boolean overlay;
   protected float delay;
   /**
    * Pool key matched by claimIdle; kind 0 together with boss also triggers the start sound in
    * updateAll.
    */
   protected int kind;
   private static final CollectionFactory activeBullets = new CollectionFactory();

   /**
    * Disposes every bullet and then empties the collection, so claimIdle returns null until
    * bullets are recycled again.
    */
   public static void disposeAll() {
      Iterator it = activeBullets.iterator();

      while(it.hasNext()) {
         Bullet bullet = (Bullet)it.next();
         bullet.dispose();
      }

      activeBullets.clear();
   }

 /**
  * Marks the bullet idle before adding it, so it can be claimed at once.
  */
 public static void recycle(Bullet bullet) {
        bullet.pooled = true;
    activeBullets.add(bullet);
 }

    /**
     * The test-and-claim runs under the bullet's lock, so two callers cannot claim the same idle
     * bullet. The result is null when no idle bullet is of that kind.
     */
    public static Bullet claimIdle(int kind) {
        for (Object obj : activeBullets) {
            Bullet bullet = (Bullet) obj;
            // Claims the first idle bullet of the given kind.
            synchronized (bullet) {
                if (!bullet.pooled) continue;
                if (bullet.kind != kind) continue;
                bullet.pooled = false;
            }
            return bullet;
        }
        return null;
    }

 /**
  * Marks every bullet idle without removing or disposing any, so all stay in the collection for
  * reuse.
  */
 public static void freeAll() {
    Iterator it = activeBullets.iterator();

    while(it.hasNext()) {
       Bullet bullet = (Bullet)it.next();
             if(!bullet.pooled) {
                bullet.pooled = true;
            }
    }

 }

 public static void updateAll(float dt) {
    Iterator it = activeBullets.iterator();

    while(it.hasNext()) {
       Bullet bullet = (Bullet)it.next();
       if(!bullet.pooled) {
          // a delayed bullet only counts down until it starts
          if(bullet.delay > 0.0F) {
             bullet.delay -= dt;
             // The sound plays only on the tick the countdown reaches zero, and the continue means
             // update first runs on the next tick. Example: delay 0.05 with dt 0.016 ends on the
             // fourth tick at about -0.014.
             if(bullet.delay <= 0.0F && bullet.kind == 0 && bullet.boss) {
                SoundManager.getInstance().playSound("BOSS_death.ogg");
             }
             continue;
          }

          bullet.update(dt);
       }
    }
 }

 public static void renderBehind(com.badlogic.gdx.graphics.Camera sb, com.badlogic.gdx.graphics.g2d.SpriteBatch sr) {
    Iterator it = activeBullets.iterator();

      while(true) {
          Bullet bullet;
          // Skips idle bullets, bullets still waiting out their delay, and overlay bullets;
          // renderOverlay draws that last group.
          do {
             do {
                 do {
                    if(!it.hasNext()) {
                      return;
                    }

                    bullet = (Bullet)it.next();
                } while(bullet.pooled);
             } while(bullet.delay > 0.0F);
          } while(bullet.overlay);

         bullet.render(sb, sr);
      }
 }

 public static void renderOverlay(com.badlogic.gdx.graphics.Camera sb, com.badlogic.gdx.graphics.g2d.SpriteBatch sr) {
    Iterator it = activeBullets.iterator();

      while(true) {
          Bullet bullet;
          do {
              do {
                  do {
             if(!it.hasNext()) {
                return;
             }

             bullet = (Bullet)it.next();
          } while(bullet.pooled);
          } while(bullet.delay > 0.0F);
       } while(!bullet.overlay); // 只渲染覆盖层bullet

      bullet.render(sb, sr);
   }
 }

   public void onCollide(float dmg, float knockback, int[] durations) {
   }

   public void onEffect(int offsetPos, Vector2 offsetVec, float offsetY) {
   }

    @Override
    public void render(com.badlogic.gdx.graphics.Camera sb, com.badlogic.gdx.graphics.g2d.SpriteBatch sr) {
        if (animation == null) return;
        if (position == null) {
            // A bullet without a position is returned to the pool instead of drawn.
            reset();
        } else {
            // Flag value 4 mirrors the sprite horizontally.
            boolean flipX = (flags & 4) != 0;
            animation.draw(actionId, sr, position.x, position.y, posX, posY, rotation, flipX, false);
        }
    }

 public final void setPosition(float x, float y) {
    this.posX = x;
    this.posY = y;
 }

 public final void setDelay(float delay) {
    this.delay = delay;
 }

 /**
  * Holds the lock claimIdle takes, so a reset cannot interleave with a claim's test of this
  * bullet; clearing delay and overlay makes a reclaimed bullet draw in the behind pass straight
  * away.
  */
 public synchronized void reset() {
    this.pooled = true;
    this.delay = 0.0F;
    this.scale = 1.0F;
    this.posY = 1.0F;
    this.posX = 1.0F;
    this.overlay = false;
 }

 public final void setBoss() {
    this.boss = true;
 }
}
