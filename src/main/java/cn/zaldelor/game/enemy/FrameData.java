/*
 * Holds one frame's size, duration, offset and labels as plain fields.
 */
package cn.zaldelor.game.enemy;

import com.badlogic.gdx.math.Vector2;

final class FrameData {
   float height;
   float width;
   float duration;
   Vector2 offset;
   String[] labels;
}
