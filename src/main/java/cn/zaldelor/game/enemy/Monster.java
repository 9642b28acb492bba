/*
 * Abstract base for enemies kept in a shared static pool: createIdle builds a subclass by numeric
 * type code and adds it with stateId 0, and findIdleByType hands back a pooled one still in state
 * 0. loadFromConfig fills stats, sight box, drops and animation from a DataNode tree and then
 * calls setState(2). Each frame update counts down timers, ends stuns, switches dying monsters to
 * state 11, calls the subclass updateState, and applies attack and contact damage to the player.
 * takeDamage applies incoming hits; once the death animation finishes, dropItems spawns pickups
 * and reset returns the monster to state 0 for reuse, while dispose frees its animation and shadow
 * texture.
 */
package cn.zaldelor.game.enemy;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.animation.SoundManager;
import cn.zaldelor.animation.TileMap;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.screen.GameScreen2;
import cn.zaldelor.game.screen.RippleWater;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import java.util.Iterator;
import util.collection.CollectionFactory;
import util.collection.IntMap;
import util.math.MathUtil;

public abstract class Monster extends Actor
{
  /**
   * Holds every monster made by createIdle, whatever its state; entries stay until disposeAll
   * clears the list.
   */
  private static CollectionFactory pool = new CollectionFactory();

  protected int baseSpeed;
  /**
   * Set to 2 seconds on load and when a target is dropped; update only counts it down.
   */
  protected float chaseTimer;
  protected Vector2 origin;
  /**
   * Item index mapped to a Vector3 of (probability, min, max); stays null when the config has no
   * "item" list.
   */
  protected IntMap drops;
  protected float knockbackBase;
  protected float stunTimer;
  protected float shieldTimer;
  protected boolean hitFlash;
  protected float flashTimer;
  protected byte drawCount;
  protected float shadowAlpha;
  protected float hitStunTimer;
  protected byte attackType;
  protected float attackChance;
  protected byte currentAttackType;
  protected boolean hasCollideDamage;
  protected int collideDamage;
  protected int currentDefense;
  protected boolean hasDefenseOfLight;
  /**
   * Block chance compared against MathUtil.random(0, 1) in takeDamage; only read when
   * hasDefenseOfLight is set.
   */
  protected float defenseOfLight;
  protected float knockbackForce;
  protected float hurtTimer;
  protected boolean canAssault;
  protected int assaultRange;
  protected int[] attackCombo = { 3, 2, 1 };
  protected float assaultCooldown;
  protected float assaultCooldownMax;
  protected boolean stunned;
  protected boolean shielded;
  /**
   * In state 11, render uses half of this as the draw alpha: 2 after loading gives alpha 1, and 1
   * after reset gives 0.5.
   */
  protected float shadowWidth;
  protected boolean invincible;
  protected float hp;
  protected float maxHp;
  protected float hpGrowth;
  protected int baseDamage;
  protected int damage;
  protected int damageGrowth;
  protected int defense;
  protected int baseDefense;
  protected int defenseGrowth;
  /**
   * Four x,y offset pairs from position, read from "visualbox"; getHitBox2 turns them into the
   * sight polygon.
   */
  protected float[] visualBox;
  protected int patrolRange;
  protected float attackInterval;
  protected float attackCooldown;
  protected int attackRange;
  protected int level;
  protected com.badlogic.gdx.graphics.Texture shadowTexture;
  protected PlayerGirl target;
  protected boolean loaded;
  protected int variant = 0;
  protected int attackAnim = 16;
  protected int hurtAnim = 17; protected int deathAnim = 18;
  protected int walkAnim = 19; protected int idleAnim = 3;
  protected int unitIndex;
  protected int[] attackAnims = { 10, 11 };
  protected int moveAnim = 4;
  protected int idleState = 15;

  /**
   * -1 means the monster is counted against no checkpoint, so reset skips the checkpoint
   * bookkeeping.
   */
  protected int poolIndex = -1;

  /**
   * A null argument gives false; both shapes must be convex for the overlap test to be meaningful.
   */
  public static boolean overlapsRect(float[] points, Polygon rect) {
    if ((points == null) || (rect == null)) {
      return false;
    }
    Polygon poly = new Polygon(points);
    return Intersector.overlapConvexPolygons(poly, rect);
  }

  /**
   * After this the pool is empty, so findIdleByType returns null until createIdle runs again.
   */
  public static void disposeAll() {
    Iterator i=pool.iterator();
    while (i.hasNext()) {
      Monster mons = (Monster)i.next();
      mons.dispose();
    }
    pool.clear();
  }
 
  /**
   * Codes 10, 11 and 12 all build MonsterAi, with arguments 1 to 3. Any code not listed leaves ret
   * null, and the assignment below then throws NullPointerException. Every call adds another
   * instance, so several of one type can coexist.
   */
  public static void createIdle(int type)
  {
    Monster ret = null;
    if (type == 1) {
      ret = new BossAi();
    } else if (type == 2) {
      ret = new ChaserEnemy();
    } else if (type == 5) {
      ret = new DashEnemy();
    } else if (type == 10) {
      ret = new MonsterAi(1);
    } else if (type == 11) {
      ret = new MonsterAi(2);
    } else if (type == 12) {
      ret = new MonsterAi(3);
    } else if (type == 4) {
      ret = new CircleEnemy();
    } else if (type == 7) {
      ret = new RushEnemy();
    } else if (type == 8) {
      ret = new BossMonster();
    } else if (type == 3) {
      ret = new LimbEnemy();
    } else if (type == 9) {
      ret = new PatrolEnemy();
    }
     ret.stateId = 0;
     ret.type = type;
    pool.add(ret);
  }

  /**
   * Returns the first monster in pool order with state 0 and the given type, or null.
   */
  public static Monster findIdleByType(int type)
  {
    Iterator i = pool.iterator();
    while (i.hasNext()) {
      Monster e = (Monster)i.next();
      synchronized (e) {
        if (e.stateId != 0) {
          continue;
        }
        if (e.type != type) {
          continue;
        }
         // The state stays 0, so the caller must change it before a later lookup, or the same
         // object is handed out again.
         e.stateId = 0;
         return e;
      }
    }
    return null;
  }

  @Override
  public void update(float delta)
  {
    // Input lock plus invincibility freezes the whole frame, timers included.
    if ((BarbarianGirlGame.getInstance().getScene().isInputLocked()) && (invincible)) {
      return;
    }
    if (flashTimer > 0.0F) {
      flashTimer -= delta;
      if (flashTimer <= 0.0F) {
        hitFlash = false;
      }
    }
    // While stunned, nothing else runs: no death check, no updateState, no animation, and render
    // hides the monster.
    if (stunTimer > 0.0F) {
      stunTimer -= delta;
      // On stun end, every type except 7 and 8 heads for the player and emits effect 9 with a
      // sound.
      if ((stunTimer <= 0.0F) && (type != 8) && (type != 7)) {
        Vector2 playerPos = BarbarianGirlGame.getInstance().getScene().getPlayer().getPosition();
        moveTo(playerPos.x, playerPos.y);

        Bullet flare = Bullet.claimIdle(1);
        if (flare != null) {
          flare.onEffect(9, position.cpy().add(0.0F, getBounds()[3] / 2), 0.0F);
          SoundManager.getInstance().play("effect6.ogg");
        }
      }
    }
    else {
      // Without an animation there is nothing to check hits against.
      if (animation == null) {
        return;
      }

      if (hurtTimer > 0.0F) {
        hurtTimer -= delta;
      }

      if (chaseTimer > 0.0F) {
        chaseTimer -= delta;
      }

      if (attackCooldown > 0.0F) {
        attackCooldown -= delta;
      }

      // Excluding 11 runs the death effects only once, and excluding 0 skips pooled idle monsters.
      // Returning skips updateState for that frame.
      if ((hp <= 0.0F) && (stateId != 11) && (stateId != 0)) {
        setState(11);
        // Type 8 gets five staggered bursts and type 7 gets eight, each with a camera ripple;
        // other types pick one of two death sounds at random and show effect 16 at mid-height.
        if (type == 8) {
          SoundManager.getInstance().play("BossDie.ogg");
          spawnDeathEffects(5);
          RippleWater.register(new RippleWater(BarbarianGirlGame.getInstance().getScene().getCamera(), 25.0F, 7.0F));
          return;
        }if (type == 7) {
          setState(11);
          SoundManager.getInstance().play("sound4.ogg");
          spawnDeathEffects(8);
          RippleWater.register(new RippleWater(BarbarianGirlGame.getInstance().getScene().getCamera(), 25.0F, 7.0F));
          return;
        }
        if (MathUtil.random(0, 1) == 0) {
          SoundManager.getInstance().play("death1.ogg");
        }
        else {
          SoundManager.getInstance().play("death2.ogg");
        }

        Bullet de = Bullet.claimIdle(0);
        if (de != null) {
          de.onEffect(16, position.cpy().add(0.0F, getBounds()[3] / 2), 0.0F);
        }
        return;
      }
      // Runs the subclass logic before the animation advances, so a state change shows from its
      // first frame.
      updateState();
      if (animation != null) {
        animation.advance(delta);
      }
      if (hitStunTimer > 0.0F) {
        hitStunTimer -= delta;
      }

      // gravityScale and maxFallSpeed only count down here; maxFallSpeed acts as the cooldown
      // between attack hits.
      if (gravityScale > 0.0F) {
        gravityScale -= delta;
      }

      if (maxFallSpeed > 0.0F) {
        maxFallSpeed -= delta;
      }

      // subState 4 is the attack mode set by startAggro. The hit test uses the current frame's
      // attack polygon, not the body box.
      if ((subState == 4) && (maxFallSpeed <= 0.0F)) {
        Polygon boundingBox = getHitBox();
        if (boundingBox != null) {
          PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
          // As in startAggro, a swing lands on no target with no hp left.
          if (player.getHp() > 0.0F && Intersector.overlapConvexPolygons(boundingBox, player.getBoundingBox())) {
            // Blocks further hits for 0.3 s; at 60 fps that is about 18 frames of one swing.
            maxFallSpeed = 0.3F;
            player.takeHit(this, currentAttackType, baseDamage);
          }
        }

      }

      // Contact damage tests the body box and uses friction as a 0.5 s cooldown, dealing unguarded
      // damage.
      if (hasCollideDamage) {
        if (friction <= 0.0F) {
          Polygon boundingBox = getBoundingBox();
          if (boundingBox != null) {
            PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
            if (Intersector.overlapConvexPolygons(boundingBox, player.getBoundingBox())) {
              friction = 0.5F;
              player.takeUnguardedHit(collideDamage);
            }
          }
        }
        else {
          friction -= delta;
        }
      }
    }
  }

  @Override
  public abstract void setState(int paramInt);

  /**
   * Fresh vectors are allocated on each call, so position, velocity and target reset. The Hp,
   * Damage, Defense, visualbox and velocity nodes and aniFile are read without null checks.
   */
  public void loadFromConfig(DataNode config)
  {
    visualBox = new float[8];
    loaded = true;
    flags = 8;
    velocity = new Vector2();
    targetPosition = new Vector2();
    position = new Vector2();
    origin = new Vector2();
    gravityEnabled = true;
    DataNode enemyNode = (DataNode)config.get("enemy");

    DataNode hpNode = (DataNode)enemyNode.get("Hp");
    // Stats pass through intValue, so a config hp of 12.7 becomes 12. The growth values are stored
    // but not applied here.
    hp = (maxHp = DataUtil.toNumber(hpNode.get("hp")).intValue());
    hpGrowth = DataUtil.toNumber(hpNode.get("hpGrowth")).intValue();

    DataNode damageNode = (DataNode)enemyNode.get("Damage");
    baseDamage = (damage = DataUtil.toNumber(damageNode.get("damage")).intValue());
    damageGrowth = DataUtil.toNumber(damageNode.get("damageGrowth")).intValue();

    DataNode defenseNode = (DataNode)enemyNode.get("Defense");
    defense = (baseDefense = DataUtil.toNumber(defenseNode.get("defense")).intValue());
    currentDefense = baseDefense;
    defenseGrowth = DataUtil.toNumber(defenseNode.get("defenseGrowth")).intValue();

    // A value of 0 or less leaves light defense off.
    if ((enemyNode.get("defenseOfLight") != null) && (DataUtil.toNumber(enemyNode.get("defenseOfLight")).floatValue() > 0.0F)) {
      hasDefenseOfLight = true;

      defenseOfLight = DataUtil.toNumber(enemyNode.get("defenseOfLight")).floatValue();
    }

    Object attackRangeNode = enemyNode.get("attackRange");
    attackRange = DataUtil.toNumber(attackRangeNode).intValue();

    DataNode visualBoxNode = (DataNode)enemyNode.get("visualbox");

    // DataNode lists are 1-based, hence i + 1. More than eight entries would overrun the
    // eight-slot array.
    for (int i = 0; i < visualBoxNode.size(); i++) {
      visualBox[i] = DataUtil.toNumber(visualBoxNode.get(i + 1)).floatValue();
    }

    Object konckFlyNode = enemyNode.get("konckFly");
    knockbackForce = DataUtil.toNumber(konckFlyNode).floatValue();

    DataNode velocityNode = (DataNode)enemyNode.get("velocity");
    velocity.x = DataUtil.toNumber(velocityNode.get("x")).floatValue();
    velocity.y = DataUtil.toNumber(velocityNode.get("y")).floatValue();

    Object patrolRangeNode = enemyNode.get("patrolRange");
    patrolRange = DataUtil.toNumber(patrolRangeNode).intValue();

    Object attackIntervalNode = enemyNode.get("frequence");
    attackInterval = DataUtil.toNumber(attackIntervalNode).floatValue();

    DataNode posNode = (DataNode)config.get("position");
    // Without a "position" node the monster starts at (0,0); origin below copies whichever
    // applies.
    if (posNode != null) {
      position.x = DataUtil.toNumber(posNode.get("x")).floatValue();
      position.y = DataUtil.toNumber(posNode.get("y")).floatValue();
    }

    chaseTimer = 2.0F;
    origin = position.cpy();

    DataNode skillAttack = (DataNode)enemyNode.get("skillAssult");
    if (skillAttack != null) {
      canAssault = true;
      Object n = skillAttack.get("assultRange");
      assaultRange = DataUtil.toNumber(n).intValue();
      n = skillAttack.get("skillAssultCooldown");
      assaultCooldownMax = DataUtil.toNumber(n).floatValue();
    }

    DataNode items = (DataNode)enemyNode.get("item");
    if (items != null) {
      drops = new IntMap();

      // Each entry holds the item index first, plus named probability, min and max. A repeated
      // index overwrites the earlier one.
      for (int i = 1; i <= items.size(); i++) {
        DataNode item = (DataNode)items.get(i);
        byte itemIndex = DataUtil.toNumber(item.get(1)).byteValue();
        float probability = DataUtil.toNumber(item.get("probability")).floatValue();
        float min = DataUtil.toNumber(item.get("min")).floatValue();
        float max = DataUtil.toNumber(item.get("max")).floatValue();

        drops.put(itemIndex, new com.badlogic.gdx.math.Vector3(probability, min, max));
      }

    }

    // A chance of 0 gives only STATE_WALK and 1 gives only STATE_IDLE. Any value in between sets
    // both bits, and attack() then picks per swing.
    Object attackTypeNode = enemyNode.get("AttackType");
    attackChance = DataUtil.toNumber(attackTypeNode).floatValue();

    if (attackChance == 0.0F)
      attackType = STATE_WALK;
    else if (attackChance == 1.0F)
      attackType = STATE_IDLE;
    else {
      attackType = (byte)(STATE_IDLE | STATE_WALK);
    }

    currentAttackType = attackType;

    if (enemyNode.get("collideDamage") != null) {
      hasCollideDamage = true;
      Object n = enemyNode.get("collideDamage");
      collideDamage = DataUtil.toNumber(n).intValue();
    }

    Object aniFile = enemyNode.get("aniFile");
    animation = Animation.load(DataUtil.toStr(aniFile));
    animation.reset();

    if (config.get("level") != null) {
      Object levelNode = config.get("level");
      level = DataUtil.toNumber(levelNode).intValue();
    }

    // Released again in dispose.
    shadowTexture = ((com.badlogic.gdx.graphics.Texture)GameBase.getRenderer().get("data/D_Shade.png", com.badlogic.gdx.graphics.Texture.class));

    shadowWidth = 2.0F;
    // Called last so that subclass setState code sees fully loaded fields.
    setState(2);
  }

  /**
   * Only the first PlayerGirl sticks; later calls, or other actor types, are ignored while a
   * target is held.
   */
  public final void attachTarget(Actor player)
  {
    if ((target == null) && ((player instanceof PlayerGirl))) {
      target = ((PlayerGirl)player);
      moveTo(player.getPosition().x, player.getPosition().y);
    }
  }

  @Override
  public void render(com.badlogic.gdx.graphics.Camera camera, com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
    // Pooled idle monsters and stunned ones are not drawn.
    if ((stateId == 0) || (stunTimer > 0.0F)) return; 
    // Culls anything left of x = 0, more than a screen width from the camera horizontally, below y
    // = 0, or more than half a screen above the camera.
    if ((position.x < 0.0F) || (position.x < camera.position.x - GameBase.screenWidth) || (position.x > camera.position.x + GameBase.screenWidth) || (position.y < 0.0F) || (position.y > camera.position.y + GameBase.screenHeight / 2))
    {
      return;
    }
    Color tmp = batch.getColor().cpy();
    if ((stateId == 11) && (shadowWidth > 0.0F)) {
      batch.setColor(tmp.r, tmp.g, tmp.b, shadowWidth / 2.0F);

    }

    // While the flash timer runs, hitFlash flips on each draw, so the sprite alternates red and
    // normal colour frame by frame.
    if (flashTimer > 0.0F) {
      hitFlash = (!hitFlash);
    }

    if (hitFlash) {
      batch.setColor(Color.RED);
      animation.draw(actionId, batch, position.x * GameBase.scaleX, position.y * GameBase.scaleY, scale, scale, rotation, (flags & 0x4) != 0, false);
      batch.setColor(tmp);
      drawCount = ((byte)(drawCount + 1));
    }
    else {
      animation.draw(actionId, batch, position.x * GameBase.scaleX, position.y * GameBase.scaleY, scale, scale, rotation, (flags & 0x4) != 0, false);
    }

    batch.setColor(tmp);
  }

  /**
   * Hit stun adds up over repeated calls. With knockbackForce 2 the push is speedX ±6 away from
   * the attacker and speedY 11.
   */
  public final void knockback(Vector2 attacker) {
    hitStunTimer += 2.5F;
    if (attacker.x <= position.x)
      speedX = (3.0F * knockbackForce);
    else {
      speedX = (-3.0F * knockbackForce);
    }

    speedY = (5.5F * knockbackForce);
  }

  /**
   * Returns false only when light defense blocks the hit; speedX is zeroed either way. Source is
   * dereferenced, so it must not be null.
   */
  public boolean takeDamage(byte layer, float incomingDamage, boolean shouldKnockback, Actor source)
  {
    boolean damageApplied = true;
    // stays 1 only when the light defense blocks the hit
    int tmpTmp = 1;
    speedX = 0.0F;

    if (!hasDefenseOfLight) {
      tmpTmp = 0;
    }
    else if ((layer != STATE_IDLE) || (MathUtil.random(0, 1) > defenseOfLight) || 
      (!isDifferentLayer(source))) {
      tmpTmp = 0;
    }
    else
    {
      Bullet hitEffect = Bullet.claimIdle(1);
      if (hitEffect != null) {
        hitEffect.onEffect(11, position.cpy(), 0.0F);
      }
      damageApplied = false;
    }

    // Flag 0x4 on the source pushes the monster 20 units left and 0x8 pushes it right, unless the
    // spot is blocked.
    if (tmpTmp == 0) {
      if ((this instanceof RushEnemy)) {
        ((RushEnemy)this).resetPhase();
      }

      if ((source.getFlags() & 0x4) != 0) {
        if (!isBlockedAt(-20))
          position.x += -20.0F;
      }
      else if (((source.getFlags() & 0x8) != 0) && 
        (!isBlockedAt(20))) {
        position.x += 20.0F;
      }

      // Here the flag only spawns ten effect-4 particles at random angles; knockback() itself is
      // not called.
      if (shouldKnockback) {
        for (int i = 0; i < 10; i++) {
          AnimatedEffect woodSlice = (AnimatedEffect)Bullet.claimIdle(1);
          if (woodSlice != null) {
            woodSlice.onEffect(4, position.cpy().add(0.0F, getBounds()[3] / 2), MathUtil.random(0, 360));
            woodSlice.setPosition(MathUtil.random(0.8F, 1.0F), 1.0F);
          }

        }

      }

      // The slash and star effects are shown only if both pool slots could be claimed.
      AnimatedEffect slashFlare = (AnimatedEffect)Bullet.claimIdle(1);
      AnimatedEffect star = (AnimatedEffect)Bullet.claimIdle(1);
      if ((slashFlare != null) && (star != null)) {
        slashFlare.onEffect(2, position.cpy().add(0.0F, getBounds()[3] / 2), 0.0F);

        float s = MathUtil.random(0.8F, 1.0F);
        slashFlare.setPosition(s, s);

        star.onEffect(3, position.cpy().add(0.0F, getBounds()[3] / 2), MathUtil.random(0, 360));

        star.setPosition(MathUtil.random(0.8F, 1.0F), 1.0F);
      }

      // Every landed player hit counts a kill; a continued combo also raises the player's level
      // and shows the overlay.
      if ((source instanceof PlayerGirl)) {
        if (((PlayerGirl)source).continueCombo()) {
          ((PlayerGirl)source).addLevel();
          BarbarianGirlGame.getInstance().getScene().triggerOverlay();
        }

        ((PlayerGirl)source).addKill();
      }

      attachTarget(source);

      // Defense is a percentage capped at 100: defense 30 on 50 incoming deals 0.7 × 50 = 35, and
      // defense 100 or more deals 0.
      float dealt = (1 - (defense > 100 ? 100 : defense) / 100F) * incomingDamage;
      hp -= dealt;
      DamageNumberManager.getInstance().add((int) dealt, position.x, position.y + getBounds()[3]);
      setState(8);
      // The damage number shows the value truncated to int, while hp keeps the fraction.
      hurtTimer = 0.5F;

      SoundManager.getInstance().play("hurt1.ogg");

      damageApplied = true;
    }

    return damageApplied;
  }

  /**
   * Returns true only when the target is within attackRange and startAggro was called.
   */
  public boolean updateAggro(PlayerGirl player)
  {
    boolean engaged = false;
    float[] hitbox = getHitBox2();

    // The sight polygon from visualBox is tested against the player's body.
    if (overlapsRect(hitbox, player.getBoundingBox())) {
      if (target == null) {
        target = player;
      }

      if (position.dst(target.getPosition()) < attackRange) {
        startAggro();
        engaged = true;
      } else {
        // A charge, state 9, needs assault enabled, the target inside assaultRange, no charge
        // already running and the assault cooldown at or below 0.
        if ((canAssault) && (position.dst(target.getPosition()) < assaultRange) && (stateId != 9) && 
          (assaultCooldown <= 0.0F)) {
          setState(9);
        }

        // Aims at the target's mid-height. resetSubState leaves attack mode while closing in.
        moveTo(target.getX(), target.getY() + target.getBounds()[3] / 2);
        resetSubState();
      }
    }
    else if (target != null) {
      // The target is dropped once the horizontal gap exceeds the span between sight points 0 and
      // 3; for x offsets -100 and 100 that is 200 units.
      if (MathUtil.abs(target.getX() - position.x) > MathUtil.abs(visualBox[6] - visualBox[0])) {
        stop();
        target = null;
        if (loaded) {
          chaseTimer = 2.0F;
        }
      }
      else if (loaded) {
        moveTo(target.getX(), target.getY());
      }
    }
    return engaged;
  }

  public final void setShadowAlpha(float alpha) {
    shadowAlpha = alpha;
  }

  /**
   * Uses the current frame's polygon with rotation and facing flip; null when no animation is
   * loaded.
   */
  @Override
  public Polygon getHitBox()
  {
    return animation == null ? null : animation.getPolygon(actionId, position.x, position.y, scale, scale, rotation, (flags & 0x4) != 0);
  }

  public final void setStunTimer(float t)
  {
    stunTimer = t;
  }

  /**
   * Same frame polygon, but unrotated and unflipped.
   */
  @Override
  public Polygon getBoundingBox() {
    return animation == null ? null : animation.getPolygon(actionId, position.x, position.y, scale, scale, 0.0F, false, false);
  }

  public final void setPoolIndex(int index) {
    poolIndex = index;
  }

  @Override
  public final void dispose()
  {
    // State 15 is neither 0 nor a live state, so findIdleByType never returns a disposed monster.
    stateId = 15;
    if (animation != null) Animation.unload(animation);
    animation = null;

    GameBase.getRenderer().unload(shadowTexture);
  }

  /**
   * Spreads count bursts over the monster's width and from a quarter height below to three
   * quarters above its position. Each one is delayed 0.1 s more than the last, starting at 0.2 s.
   */
  public final void spawnDeathEffects(int count) {
    float delay = 0.2F;
    byte counter = 0;
    for (int i = 0; i < count; i++) {
      AreaAttack particle = (AreaAttack)Bullet.claimIdle(0);
      if (particle != null) {
        float x = MathUtil.random(position.x - getBounds()[2] / 2, position.x + getBounds()[2] / 2);

        float y = MathUtil.random(position.y - getBounds()[3] / 4, position.y + getBounds()[3] * 0.75F);

        particle.onEffect(16, new Vector2(x, y), MathUtil.random(0.85F, 1.35F));

        particle.setDelay(delay);
        delay += 0.1F;

        // For types 7, 8 and 3, counter picks bursts for setBoss. With count 8 it marks the 4th
        // and 8th, as counter resets at 4. With count 3 it marks the 2nd, where counter equals
        // count - 1. Unclaimed bursts do not advance counter.
        if ((type == 7) || (type == 8) || (type == 3)) {
          counter = (byte)(counter + 1);
          if ((count <= 4) || (counter != 4))
          {
            if (counter == count - 1)
              particle.setBoss();
          }
          else {
            particle.setBoss();
            counter = 0;
          }
        }
      }
    }
  }

  public final float getHp() {
    return hp;
  }

  public final void resetShield() {
    shieldTimer = 3.0F;
  }

  public final void resetDrawCount() {
    drawCount = 0;
  }

  public final float getHitStunTimer() {
    return hitStunTimer;
  }

  public final float getStunTimer() {
    return stunTimer;
  }

  /**
   * Returns the monster to state 0 so the pool can hand it out again. Hp, timers and target are
   * left as they are.
   */
  public final void reset() {
    position.x = 0.0F;
    position.y = 0.0F;
    stateId = 0;
    shieldTimer = 0.0F;
    hitFlash = false;
    drawCount = 0;
    shadowAlpha = 0.0F;
    shadowWidth = 1.0F;
    shielded = false;
    invincible = false;

    GameScreen2 scene = BarbarianGirlGame.getInstance().getScene();
    // Also detaches the monster from the player if it was the player's target.
    scene.getEntities().remove(this);

    if (scene.getPlayer().getTarget() == this) {
      scene.getPlayer().clearTarget();
      scene.getPlayer().stop();
    }
    // Resetting poolIndex to -1 afterwards keeps a second reset from decrementing the checkpoint
    // twice. spawnCount drops only for monsters in the current zone.
    if (poolIndex != -1) {
      scene.decrementCheckpoint(poolIndex);
      if (poolIndex == scene.getCurrentZone()) {
        GameScreen2.spawnCount -= 1;
      }
    }
    poolIndex = -1;
  }

  /**
   * Needs a non-null target, as set by updateAggro. A dead target never triggers an attack.
   */
  public void startAggro()
  {
    if (target.getHp() <= 0.0F) {
      return;
    }

    // Skipped while already in mode 4 so a running swing is not restarted. subState is set after
    // setState(2), so 4 is the value left in place.
    if (subState != 4) {
      setState(2);
      subState = 4;
    }
  }

  /**
   * Allocates a new array on each call. X offsets are added when facing flag 0x8 is set and
   * subtracted otherwise, while y offsets are always added: offset 50 at x = 200 gives 250 or 150.
   */
  public final float[] getHitBox2() {
    float[] hitbox = new float[visualBox.length];

    if ((flags & 0x8) != 0) {
      for (int i = 0; i < hitbox.length; i++) {
        if (i % 2 == 0) {
          hitbox[i] = (position.x + visualBox[i]);
        }
        else {
          hitbox[i] = (position.y + visualBox[i]);
        }
      }
    }
    else {
      for (int i = 0; i < hitbox.length; i++) {
        if (i % 2 == 0) {
          hitbox[i] = (position.x - visualBox[i]);
        }
        else {
          hitbox[i] = (position.y + visualBox[i]);
        }
      }
    }

    return hitbox;
  }

  public final boolean isAtWaypoint() {
    boolean reached = false;
    // Only walking to a point (state 3) or charging (state 9) can report arrival.
    if ((stateId != 3) && (stateId != 9)) {
      return reached;
    }

    // Checks only the axis with the larger speed.
    if (Math.abs(speedX) > Math.abs(speedY)) {
      // With gravity on, clipMovementX returning 0 (movement blocked) counts as arrival too.
      if ((!gravityEnabled) || (clipMovementX(speedX, speedY) != 0.0F)) {
        if (speedX > 0.0F) {
          if (position.x >= targetPosition.x) {
            reached = true;
          } else if (targetPosition.x - position.x < speedX) {
            speedX = (targetPosition.x - position.x);
          }
        } else if (position.x <= targetPosition.x) {
          reached = true;
        } else if (position.x - targetPosition.x < -speedX) {
          speedX = (targetPosition.x - position.x);
        }
      }
      else {
        reached = true;
      }

    }
    else if ((!gravityEnabled) || (speedY != 0.0F)) {
      if (speedY > 0.0F) {
        if (position.y >= targetPosition.y) {
          reached = true;
        } else if (targetPosition.y - position.y < speedY) {
          speedY = (targetPosition.y - position.y);
        }
      } else if (position.y <= targetPosition.y) {
        reached = true;
      } else if (position.y - targetPosition.y < -speedY) {
        speedY = (targetPosition.y - position.y);
      }
    }
    else {
      reached = true;
    }

    return reached;
  }

  protected final void dropItems()
  {
    // Waits for the current action, the death animation, to finish. drops must be non-null here,
    // which needs an item list in the config.
    if (animation.isFinished(actionId)) {
      Iterator i = drops.keySet().iterator();
      while (i.hasNext()) {
        byte drop = ((Byte)i.next()).byteValue();
        com.badlogic.gdx.math.Vector3 params = (com.badlogic.gdx.math.Vector3)drops.get(drop);

        if (MathUtil.random(0.0F, 1.0F) <= params.x) {
          // Spawns one pickup for each whole value from min to max inclusive, not a random amount:
          // min 2 and max 3 give two pickups.
          for (byte count = (byte)(int)params.y; count <= params.z; count = (byte)(count + 1)) {
            BarbarianGirlGame.getInstance().getScene().getEffects().add(new RecoveryPickup(drop, position.cpy()));
          }

        }

      }

      // Pickups are spawned first, then reset releases the monster back to the pool.
      reset();
      hitStunTimer = 0.0F;
    }
  }

  /**
   * The cooldown gate makes repeat calls within attackInterval do nothing.
   */
  public void attack() {
    if (attackCooldown > 0.0F) return; 
    attackCooldown = attackInterval;
    // With both bits set, attackChance 0.7 gives STATE_IDLE 70% of the time. STATE_WALK swings
    // play a sound about 30% of the time.
    if (attackType == (STATE_IDLE | STATE_WALK)) {
      if (MathUtil.random(0.0F, 1.0F) <= attackChance) {
        currentAttackType = STATE_IDLE;
      } else {
        currentAttackType = STATE_WALK;

        if (MathUtil.random(0.0F, 1.0F) <= 0.3F) {
          SoundManager.getInstance().play("sound4.ogg");
        }
      }

    }

    // Rewinds to frame 0 so the swing always starts from the beginning.
    setAction(attackAnim);
    animation.setFrame(attackAnim, 0);
  }

  /**
   * Tries to step one tile ahead in the facing direction onto ground, first in the box height
   * above, then below. Returns true if either snap worked.
   */
  protected final boolean tryEvadeObstacle()
  {
    boolean didMove = false;

    int[] bounds = getBounds();
    // Height from the first two visualBox y values.
    int boxHeight = (int)(visualBox[3] - visualBox[1]);

    TileMap tmap = BarbarianGirlGame.getInstance().getScene().getTileMap();

    if (target == null) {
      return didMove;
    }

    // Within a third of attackRange horizontally (30 units for range 90), it walks straight at the
    // target and returns false.
    if (MathUtil.abs(target.position.x - position.x) < attackRange / 3) {
      moveTo(target.position.x, target.position.y);
      return didMove;
    }

    if ((flags & 0x4) != 0) {
      if (!snapToGround((int)(bounds[0] - tmap.getTileWidth()), bounds[1], bounds[1] + boxHeight))
      {
        if (snapToGround((int)(bounds[0] - tmap.getTileWidth()), bounds[1], bounds[1] - boxHeight))
          didMove = true;
      }
      else didMove = true;
    }
    else
    {
      // Facing neither flag 0x4 nor 0x8 means no direction to try.
      if ((flags & 0x8) == 0) {
        return didMove;
      }

      // Probes one tile past the right edge, bounds[0] + bounds[2].
      if (!snapToGround((int)(bounds[0] + bounds[2] + tmap.getTileWidth()), bounds[1], bounds[1] + boxHeight))
      {
        if (snapToGround((int)(bounds[0] + bounds[2] + tmap.getTileWidth()), bounds[1], bounds[1] - boxHeight))
          didMove = true;
      }
      else didMove = true;
    }

    return didMove;
  }

  public final boolean isShielded() {
    return shielded;
  }

  /**
   * Called by update once per frame, after the death check and before the animation advances.
   */
  public abstract void updateState();
}
