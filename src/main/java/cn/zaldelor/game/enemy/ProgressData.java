/*
 * Mutable progress record: numeric and flag fields plus a table of int-keyed rows, each mapping
 * int keys to int values, that writeState and readState store and restore in one fixed binary
 * order. A new record has row 0 holding key 0 with value 0, six false flags at indices 0 to 5, an
 * eight-byte buffer, count 1, zoom 1 and enabled true. addTableEntry grows the table and getValue
 * reads from row 0. index is kept in memory only, as neither stream method touches it.
 */
package cn.zaldelor.game.enemy;

import util.collection.IntMap;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Set;

public final class ProgressData {
    private boolean enabled;
    private boolean locked;
    private byte[] buffer;
    private float scale;
    private float speed;
    private float zoom;
    private byte mode;
    private int level;
    private int slot;
    private float time;
    private int index;
    private int count;
    private IntMap table;
    private IntMap flags;

    public ProgressData() {
        this.table = new IntMap();
        this.count = 1;
        this.zoom = 1.0f;
        this.buffer = new byte[8];
        this.flags = new IntMap();
        for (int i = 0; i < 6; i++) {
            this.flags.put(i, Boolean.FALSE);
        }
        for (int i = 0; i <= 0; i++) {
            IntMap col = new IntMap();
            for (int j = 0; j <= 0; j++) {
                col.put(0, 0);
            }
            this.table.put(0, col);
        }
        this.enabled = true;
        this.mode = 0;
    }

    public final void setScale(float newScale) {
        this.scale = newScale;
    }

    public final void disable() {
        this.enabled = false;
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setFlag(int index) {
        this.flags.set(Integer.valueOf(index), Boolean.TRUE);
    }

    public final boolean isFlag(int index) {
        // Only flag indices 0 to 5 exist; any other index gets null, and unboxing it throws
        // NullPointerException.
        return (Boolean) this.flags.get(index);
    }

    /**
     * Reads fields in exactly writeState's order. Flags are read in this map's key order, so the
     * writer must have held the same six flag keys. Any exception is printed and swallowed,
     * leaving fields already read updated, the table possibly cleared or partly filled, and later
     * fields unchanged.
     */
    public final void readState(DataInputStream in) {
        try {
            this.enabled = in.readBoolean();
            this.locked = in.readBoolean();
            int x = in.readInt();
            this.table.clear();
            for (int i = 0; i < x; i++) {
                IntMap col = new IntMap();
                int y = in.readInt();
                for (int j = 0; j < y; j++) {
                    col.put(in.readInt(), in.readInt());
                }
                // the row key follows its entries
                this.table.put(in.readInt(), col);
            }
            this.count = in.readInt();
            this.scale = in.readFloat();
            this.speed = in.readFloat();
            this.zoom = in.readFloat();
            for (int j = 0; j < this.buffer.length; j++) {
                this.buffer[j] = in.readByte();
            }
            this.level = in.readInt();
            this.slot = in.readInt();
            this.time = in.readFloat();
            for (Integer num : (Set<Integer>) this.flags.keySet()) {
                this.flags.put(num, in.readBoolean());
            }
            this.mode = in.readByte();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void writeState(DataOutputStream out) {
        try {
            out.writeBoolean(this.enabled);
            out.writeBoolean(this.locked);
            // Each row is written as its entry count, then key-value pairs, then the row key
            // itself; rows and flags follow keySet order.
            out.writeInt(this.table.size());
            for (Integer num : (Set<Integer>) this.table.keySet()) {
                IntMap col = (IntMap) this.table.get(num);
                out.writeInt(col.size());
                for (Integer num2 : (Set<Integer>) col.keySet()) {
                    out.writeInt(num2.intValue());
                    out.writeInt(((Integer) col.get(num2)).intValue());
                }
                out.writeInt(num.intValue());
            }
            out.writeInt(this.count);
            out.writeFloat(this.scale);
            out.writeFloat(this.speed);
            out.writeFloat(this.zoom);
            for (int i = 0; i < this.buffer.length; i++) {
                out.writeByte(this.buffer[i]);
            }
            out.writeInt(this.level);
            out.writeInt(this.slot);
            out.writeFloat(this.time);
            for (Integer num2 : (Set<Integer>) this.flags.keySet()) {
                out.writeBoolean(((Boolean) this.flags.get(num2)).booleanValue());
            }
            out.writeByte(this.mode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setMode(byte m) {
        this.mode = m;
    }

    public final byte getMode() {
        return this.mode;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setLevel(int lvl) {
        this.level = lvl;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setSpeed(float spd) {
        this.speed = spd;
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getLevel() {
        return this.level;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getCount() {
        return this.count;
    }

    public final float getSpeed() {
        return this.speed;
    }

    public final void setSlot(int slot) {
        this.slot = slot;
    }

    public final int getSlot() {
        return this.slot;
    }

    public final void setTime(float value) {
        this.time = value;
    }

    public final float getTime() {
        return this.time;
    }

    public final void addTableEntry(int key1, int key2) {
        // If key2 + 1 is below 6, row key1 gets entry key2 + 1 set to 0 when that row exists and
        // lacks it, and count becomes key2 + 2. For example, key1 0 and key2 2 adds entry 3 and
        // sets count to 4. Otherwise only a negative key1 acts, making sure row key1 + 1 exists
        // with entry 0.
        if (key2 + 1 < 6) {
            IntMap col = (IntMap) this.table.get(Integer.valueOf(key1));
            if (col != null && col.get(Integer.valueOf(key2 + 1)) == null) {
                col.put(Integer.valueOf(key2 + 1), 0);
                this.count = key2 + 2;
            }
        } else if (key1 + 1 <= 0) {
            IntMap col = (IntMap) this.table.get(Integer.valueOf(key1 + 1));
            if (col == null) {
                col = new IntMap();
                col.put(0, 0);
                this.table.put(Integer.valueOf(key1 + 1), col);
            } else if (col.get(0) == null) {
                col.put(0, 0);
            }
        }
    }

    /**
     * Looks only in row 0 and returns -1 when the row or entry is absent; for example, a stored 35
     * (0x23) yields 3.
     */
    public final int getValue(int index) {
        IntMap col = (IntMap) this.table.get(0);
        Integer value;
        if (col == null) {
            value = -1;
        } else {
            value = (Integer) col.get(index);
            if (value == null) {
                value = -1;
            } else {
                // only the lower four bits are used
                value = value.intValue() & 0x0f;
            }
        }
        return value;
    }

    public final IntMap getTableRow(int index) {
        return (IntMap) this.table.get(index);
    }
}
