/*
 * Contract for scene-graph elements: lifecycle flags, per-frame act and draw, event firing,
 * attachment and child management, and removal; Group provides the shared implementation.
 */
package cn.zaldelor.scene;

import java.util.Collection;

public interface Node {
    public boolean isDirty();
    public boolean isActive();
    public boolean isScheduled();
    public void setScheduled(boolean scheduled);
    public Collection getChildren();
    public void act(float delta);
    public void draw(float delta);
    public void fire(int type, Object source, Object dispatcher);
    public void attach(Node node);
    public void onRemoved();
    public void clearChildren();
    public void remove();
    public void reset();
}
