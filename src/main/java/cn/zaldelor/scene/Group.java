/*
 * Base scene-graph node holding two lazily created collections: children, managed by addChild,
 * remove and clearChildren with events fired up the parent chain, and attachments, the only nodes
 * that act and draw forward to. attach and addChild both cast the added node to Group to set its
 * parent link, so each node added must be a Group. fire forwards each event through every parent
 * to the root. Every input callback reports the event as unhandled unless a subclass overrides it.
 */
package cn.zaldelor.scene;

import util.collection.CollectionFactory;

import com.badlogic.gdx.InputProcessor;

import java.util.Collection;
import java.util.Iterator;

public abstract class Group implements Node, InputProcessor {
    private Collection attachments;
    private Collection children;

    private boolean active = true;
    private boolean scheduled;
    private boolean dirty = false;
    private Group parent;

    @Override
    public final boolean isDirty() {
        return this.dirty;
    }

    public final void clearDirty() {
        this.dirty = false;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final boolean isScheduled() {
        return this.scheduled;
    }

    @Override
    public final Collection getChildren() {
        return this.children;
    }

    @Override
    public void act(float delta) {
        if (this.attachments != null) {
            Iterator iter = this.attachments.iterator();
            while(iter.hasNext()) {
                ((Node)iter.next()).act(delta);
            }
        }
    }

    @Override
    public void fire(int type, Object source, Object dispatcher) {
        if (this.parent != null) {
            this.parent.fire(type, source, dispatcher);
        }
    }

    @Override
    public final void attach(Node node) {
        if (this.attachments == null) {
            this.attachments = new CollectionFactory().create();
        }

        ((Group)node).parent = this;
        this.attachments.add(node);
    }

    @Override
    public void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean keyDown(int keyCode) {
        return false;
    }

    @Override
    public boolean keyUp(int keyCode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void draw(float delta) {
        if (this.attachments != null) {
            Iterator iter = this.attachments.iterator();
            while(iter.hasNext()) {
                ((Node)iter.next()).draw(delta);
            }
        }
    }

    public final void addChild(Node node) {
        if (this.children == null) {
            this.children = new CollectionFactory().create();
        }

        this.children.add(node);
        ((Group)node).parent = this;
        // Fires type 0 with the new node as source and Integer 1 as dispatcher; remove uses
        // Integer 0, so listeners can tell the two cases apart.
        this.fire(0, node, new Integer(1));
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void onRemoved() {
        this.clearChildren();
    }

    @Override
    public final void remove() {
        if (this.parent != null) {
            boolean removedFromGroup = this.parent.removeFromGroup(this);
            if (removedFromGroup) {
                this.parent.fire(0, this, new Integer(0));
            } else {
                this.parent.removeFromAttachments(this);
            }
        }
    }

    /**
     * Returns true only when node was a child, after running its onRemoved and clearing its
     * scheduled flag.
     */
    final boolean removeFromGroup(Node node) {
        if (this.children != null && this.children.remove(node)) {
            node.onRemoved();
            if (node.isScheduled()) {
                node.setScheduled(false);
            }

            return true;
        }

        return false;
    }

    final void removeFromAttachments(Node node) {
        if (this.attachments != null && node != null && this.attachments.remove(node)) {
            node.onRemoved();
        }
    }

    @Override
    public final void clearChildren() {
        if (this.children != null) {
            Iterator iter1 = this.children.iterator();
            Node node1 = null;
            while(iter1.hasNext()) {
                node1 = (Node)iter1.next();
                this.children.remove(node1);
                node1.clearChildren();
                node1.onRemoved();
                if (node1.isScheduled()) {
                    node1.setScheduled(false);
                }

                node1.fire(0, this, new Integer(0));
            }

            this.children.clear();
        }

        if (this.attachments != null) {
            Iterator iter2 = this.attachments.iterator();
            while(iter2.hasNext()) {
                Node node2 = (Node)iter2.next();
                node2.onRemoved();
            }

            this.attachments.clear();
        }
    }
}
