/*
 * Runs a pooled projectile through its life: update waits out a start timer, moves it by type,
 * tests hits, and frees it with reset on a hit, when a piercing type's animation finishes, or when
 * it leaves the camera view. Mode 0 projectiles damage monsters and cancel other overlapping
 * projectiles; mode 1 projectiles push the player. Impacts go through spawnEffect, which claims a
 * pooled effect and picks its index from the type. Types 4, 7 and 9 pierce: they record victims in
 * hitMap and spawnEffect does not free them.
 */
package cn.zaldelor.game.enemy;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.animation.SoundManager;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.screen.GameScreen2;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import java.util.Collection;
import util.collection.CollectionFactory;
import util.collection.IntMap;

/**
 * Pooled projectile.
 * mode: 0 = hits monsters, 1 = hits the player.
 */
public final class Projectile extends Actor {
   public static int[] TYPES;
   private boolean free = true;
   private Actor target;
   private int power;
   /**
    * Start delay for nonzero types; motion, hit tests and drawing wait until it reaches zero.
    */
   private float timer;
   private Vector2 targetPos;
   private float elapsed = 0.0F;
   private boolean reversed;
   private byte mode;
   private float offsetX;
   private float offsetY;
   /**
    * Actors already hit by a piercing projectile, keyed by actor and emptied by reset.
    */
   private IntMap hitMap = new IntMap();
   /**
    * Set when a type 9 timer runs out; until then render pins the projectile to a screen edge.
    */
   private boolean exploded;
   private Actor hitTarget;
   private static final CollectionFactory instances;
   private static float[] buffer;
   private boolean armed;

   /**
    * Frees the projectile and clears its per-shot hit state; position, speed, target and animation
    * are left as they are.
    */
   public final synchronized void reset() {
      this.timer = 0.0F;
      this.hitTarget = null;
      this.free = true;
      this.hitMap.clear();
   }

   @Override
   public final void update(float dt) {
      // Type 0 counts its timer down without waiting on it, so it moves from the first tick.
      if(this.type == 0) {
         this.timer -= dt;
      } else if(this.timer > 0.0F) {
         this.timer -= dt;
         // The tick that empties the timer still returns, so movement starts on the next tick.
         if(this.type == 9 && this.timer <= 0.0F) {
            this.exploded = true;
            SoundManager.getInstance().playSound("Laser1.ogg");
         }

         if(this.type == 8 && this.timer <= 0.0F) {
            SoundManager.getInstance().playSound("fire2.ogg");
         }

         return;
      }

      if(this.type == 8) {
         this.elapsed += dt;
         // Fall speed grows with the square of the time flown: at elapsed 1.0 speedY drops by 0.5
         // that tick, at 2.0 by 2.0, before both axes are clamped to plus or minus 15.
         this.speedY -= 0.5F * this.elapsed * this.elapsed;
         if(this.speedX > 15.0F) {
            this.speedX = 15.0F;
         } else if(this.speedX < -15.0F) {
            this.speedX = -15.0F;
         }

         if(this.speedY > 15.0F) {
            this.speedY = 15.0F;
         } else if(this.speedY < -15.0F) {
            this.speedY = -15.0F;
         }
      } else if(this.type == 9) {
         float sd = BarbarianGirlGame.getInstance().getScene().getScrollDelta();
         // Grows the speed's magnitude by the scroll in either direction: speedX 5 with sd 2 gives
         // 7, while speedX -5 with sd 2 gives a negative product, so 2 is subtracted and it
         // becomes -7.
         if(this.speedX * sd > 0.0F) {
            this.speedX += sd;
         } else {
            this.speedX -= sd;
         }
      }

      this.updatePhysics();
      if(this.animation != null) {
         this.animation.advance(dt);
      }

      if((this.type == 8 || this.type == 9) && this.target != null) {
         this.targetPos = this.target.getPosition().cpy();
      }

      Polygon hitBox = this.getHitBox();
      GameScreen2 scene = BarbarianGirlGame.getInstance().getScene();
      if(this.mode == 0) {
         if((this.type == 9 || this.type == 4 || this.type == 7) && this.animation.isFinished(this.actionId)) {
            this.reset();
            return;
         }

         if(this.type != 8) {
            for(Actor entity : (Collection<Actor>)scene.getEntities()) {
               // Only overlapping monsters outside states 0, 1 and 11 and not stunned can be hit;
               // bullets and scene props are excluded first.
               if(entity instanceof Bullet || entity instanceof ScenePropActor || !Intersector.overlapConvexPolygons(hitBox, entity.getBoundingBox())
                     || !(entity instanceof Monster) || entity.getStateId() == 1 || entity.getStateId() == 11 || entity.getStateId() == 0 || ((Monster)entity).getStunTimer() > 0.0F) {
                  continue;
               }

               // piercing types hit each monster only once
               if(this.type == 9 || this.type == 4 || this.type == 7) {
                  if(this.hitMap.containsKey(entity)) {
                     continue;
                  }

                  this.hitMap.put(entity, 0);
               }

               ((Monster)entity).takeDamage((byte)this.type, this.power, this.reversed, scene.getPlayer());
               // Types 3 and 6 also reset the monster's shield and draw count and set its shadow
               // alpha to the projectile's power.
               if(this.type == 3 || this.type == 6) {
                  ((Monster)entity).resetShield();
                  ((Monster)entity).setShadowAlpha((float)this.power);
                  ((Monster)entity).resetDrawCount();
               }

               if(this.target != null) {
                  this.target = null;
               }

               if(this.type != 6) {
                  this.spawnEffect(entity);
               } else {
                  // Type 6 instead spawns an area effect from the kind 2 bullet pool at the
                  // contact point, and frees itself only if an effect was available, so with none
                  // it can hit again next tick.
                  HitAreaEffect areaEffect = (HitAreaEffect)Bullet.claimIdle(2);
                  if(areaEffect != null) {
                     Vector2 contact = new Vector2();
                     polygonsIntersect(this.getBoundingBox().getTransformedVertices(), entity.getBoundingBox().getTransformedVertices(), contact);
                     areaEffect.onCollide(contact.x, contact.y, new int[]{9});
                     this.reset();
                  }
               }
               // At most one monster is hit per tick.
               break;
            }

            // Type 9 cancels every overlapping busy projectile except type 0, armed or not; other
            // types cancel only armed ones, each spawning its impact effect on this projectile.
            if(this.type == 9) {
               for(Projectile other : (Iterable<Projectile>)instances) {
                  if(!other.free && other.type != 0 && Intersector.overlapConvexPolygons(hitBox, other.getBoundingBox())) {
                     other.spawnEffect(this);
                     other.reset();
                  }
               }
            } else {
               for(Projectile other : (Iterable<Projectile>)instances) {
                  if(other.armed && !other.free && Intersector.overlapConvexPolygons(hitBox, other.getBoundingBox())) {
                     other.spawnEffect(this);
                     other.reset();
                  }
               }
            }
         }
      } else if(this.mode == 1) {
         if((this.type == 9 || this.type == 4 || this.type == 7) && this.animation.isFinished(this.actionId)) {
            this.reset();
            return;
         }

         PlayerGirl player = scene.getPlayer();
         if(Intersector.overlapConvexPolygons(hitBox, player.getBoundingBox())) {
            // Type 4 pushes and spawns its effect once per player through hitMap; other types do
            // so on every overlapping tick, though spawnEffect frees all but types 7 and 9 on the
            // first.
            if(this.type == 4) {
               if(!this.hitMap.containsKey(player)) {
                  this.hitMap.put(player, 0);
                  // The push is skipped while the player is invincible or counter-ready, but the
                  // effect still spawns; flag value 4 sends it left by 8, otherwise right.
                  if(!player.isInvincible() && !player.isCounterReady()) {
                     if((this.flags & 4) != 0) {
                        player.pushHorizontal(-8);
                     } else {
                        player.pushHorizontal(8);
                     }
                  }

                  this.spawnEffect(player);
               }
            } else {
               if(!player.isInvincible() && !player.isCounterReady()) {
                  if((this.flags & 4) != 0) {
                     player.pushHorizontal(-8);
                  } else {
                     player.pushHorizontal(8);
                  }
               }

               this.spawnEffect(player);
            }
         }
      }

      // leaving the visible camera area frees the projectile
      Vector3 screenPos = new Vector3(this.position.cpy().x, this.position.cpy().y, 0.0F);
      OrthographicCamera camera = scene.getCamera();
      Vector2 point = new Vector2(screenPos.x, screenPos.y);
      // Keeps the projectile only while x is at least 0 and inside the zoomed view width, and y
      // lies between 0 and the view's top edge. Example: camera x 400, viewport 800, zoom 1 keeps
      // x from 0 to 800.
      if(!(point.x < 0.0F) && !(point.x < camera.position.x - camera.viewportWidth * camera.zoom / 2.0F) && !(point.x > camera.position.x + camera.viewportWidth * camera.zoom / 2.0F) && !(point.y < 0.0F) && !(point.y > camera.position.y + camera.viewportHeight * camera.zoom / 2.0F)) {
         return;
      }

      this.reset();
   }

   @Override
   public final void setState(int sid) {
      if(sid == 0) {
         this.reset();
      } else {
         this.stateId = sid;
      }
   }

   public final void spawnEffect(Actor target) {
      int idx = 0;
      // The effect copies this projectile's flags, so its flip bit matches.
      if(target != null) {
         Bullet effect = AreaAttack.claimIdle(0);
         if(effect != null) {
            effect.flags = this.flags;
            // Maps type to effect index, for example type 14 to 11 and type 12 to 12; types 0, 1,
            // 2 and 8 keep the default 0.
            switch(this.type) {
            case 3:
               idx = 1;
               break;
            case 4:
               idx = 2;
               break;
            case 5:
               idx = 3;
               break;
            case 6:
               idx = 4;
               break;
            case 7:
               idx = 5;
               break;
            case 9:
               idx = 8;
               break;
            case 10:
               idx = 9;
               break;
            case 11:
               idx = 10;
               break;
            case 12:
               idx = 12;
               break;
            case 13:
               idx = 13;
               break;
            case 14:
               idx = 11;
               break;
            case 15:
               idx = 14;
               break;
            case 16:
               idx = 15;
               break;
            default:
               break;
            }

            Vector2 contact = new Vector2();
            polygonsIntersect(this.getBoundingBox().getTransformedVertices(), target.getBoundingBox().getTransformedVertices(), contact);
            effect.onEffect(idx, contact, this.rotation);
         }
      }

      // Non-piercing types are freed here even when no effect was claimed or the target is null.
      if(this.type != 9 && this.type != 4 && this.type != 7) {
         this.reset();
      }

   }

   @Override
   public final void render(com.badlogic.gdx.graphics.Camera sb, com.badlogic.gdx.graphics.g2d.SpriteBatch sr) {
      // Type 9 stays hidden until its timer drops below 0.3 and, before it explodes, sits on the
      // left or right screen edge by the sign of speedX, half screenWidth from the camera centre.
      if(this.type == 9) {
         if(this.timer >= 0.3F) {
            return;
         }

         if(!this.exploded) {
            if(this.speedX < 0.0F) {
               this.position.set(BarbarianGirlGame.getInstance().getScene().getCamera().position.x - GameBase.screenWidth / 2, this.position.y);
            } else {
               this.position.set(BarbarianGirlGame.getInstance().getScene().getCamera().position.x + GameBase.screenWidth / 2, this.position.y);
            }
         }
      } else if(this.timer > 0.0F) {
         return;
      }

      if(this.animation != null) {
         this.animation.draw(this.actionId, sr, this.position.x, this.position.y, this.offsetX, this.offsetY, this.rotation, true, false);
      }
   }

   @Override
   public final Polygon getHitBox() {
      // Both shapes come from the current animation frame; getBoundingBox passes one more false
      // flag, and both are null without an animation.
      return this.animation == null?null:this.animation.getPolygon(this.actionId, this.position.x, this.position.y, this.offsetX, this.offsetY, this.rotation, true);
   }

   @Override
   public final Polygon getBoundingBox() {
      return this.animation == null?null:this.animation.getPolygon(this.actionId, this.position.x, this.position.y, this.offsetX, this.offsetY, this.rotation, true, false);
   }

   @Override
   public final void dispose() {
      if(this.animation != null) {
         Animation.unload(this.animation);
      }

      this.animation = null;
   }

   public static CollectionFactory getInstances() {
      return instances;
   }

   public final int getPower() {
      return this.power;
   }

   public final boolean isReversed() {
      return this.reversed;
   }

   public final boolean isFree() {
      return this.free;
   }

   public final byte getMode() {
      return this.mode;
   }

   static {
      TYPES = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
      instances = new CollectionFactory();
      buffer = new float[19];
   }
}
