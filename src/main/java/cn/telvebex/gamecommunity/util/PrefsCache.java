/*
 * Keeps string preferences in an in-memory map guarded by a read-write lock, and persists the
 * whole map to a private app file with Java serialization. The constructor loads the file once.
 * read() and edit() lock before returning a PrefsReader or PrefsEditor, and those objects release
 * the lock in close() or commit(), so every call to read() or edit() needs its matching release.
 */
package cn.telvebex.gamecommunity.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class PrefsCache {

  HashMap map;
  ReentrantReadWriteLock lock;
  private Context context;

  public PrefsCache(Context context) {
    this.context = context;
    map = new HashMap();
    lock = new ReentrantReadWriteLock();
    map = null;
    // Load the saved preferences.
    long start = System.currentTimeMillis();
    File prefsFile = this.context.getFileStreamPath("gamecommunity_prefs");
    lock.writeLock().lock();
    try {
      // Any missing, unreadable or non-map file gives null, which becomes an empty map.
      map = loadMap(prefsFile);
      if (map == null) {
        map = new HashMap();
      }
    } catch (Exception e) {
      // nop
    } finally {
      lock.writeLock().unlock();
    }
    long duration = System.currentTimeMillis() - start;
    String log = "Loading prefs took " + (new Long(duration)).toString() + " millis";

  }

  private static HashMap loadMap(File prefsFile) {
    HashMap map = null;
    ObjectInputStream in = null;
    InputStream fis = null;

    try {
      fis = new FileInputStream(prefsFile);
      in = new ObjectInputStream(fis);
      Object obj = in.readObject();
      if (obj == null || !(obj instanceof HashMap)) {
        map = null;
      } else {
        map = (HashMap) obj;
      }
    } catch (FileNotFoundException fnfe) {
      // If no preferences file stored yet, initialize empty map.
      map = null;
    } catch (StreamCorruptedException sce) {
      map = null;
    } catch (IOException ioe) {
      map = null;
    } catch (ClassNotFoundException cnfe) {
      map = null;
    } finally {
      try {
        // Closing the object stream also closes the file stream, so only one close is needed; fis
        // alone is closed when the object stream failed to open.
        if (in != null) {
          in.close();
        } else if (fis != null) {
          fis.close();
        }
      } catch (IOException e) {
        // nop
      }
    }

    return map;
  }

  /** Retrieve an editor to save preferences. */
  public final PrefsEditor edit() {
    // The write lock stays held after return and is released only by PrefsEditor.commit. A thread
    // still holding a PrefsReader would block here, since a read lock cannot be upgraded.
    lock.writeLock().lock();
    return new PrefsEditor(this);
  }

  /** Returns a multi-threaded connection for multiple reader threads. */
  public final PrefsReader read() {
    lock.readLock().lock();
    return new PrefsReader(this);
  }

  /** Writes out our map to file. */
  public final void save() {
    OutputStream fos = null;
    ObjectOutputStream out = null;
    // A thread holding the write lock may also take the read lock, so commit can call this from
    // inside an edit.
    lock.readLock().lock();
    try {
      fos = context.openFileOutput("gamecommunity_prefs", Context.MODE_PRIVATE);
      out = new ObjectOutputStream(fos);
      out.writeObject(map);
    } catch (IOException ioe) {
      // ignored
    } finally {
      try {
        if (out != null) {
          out.close();
        } else if (fos != null) {
          fos.close();
        }
      } catch (IOException e) {
        // nop
      } finally {
        lock.readLock().unlock();
      }
    }

  }

}
