/*
 * Changes the cache map while the caller holds its write lock; commit writes the file and then
 * releases that lock.
 */
package cn.telvebex.gamecommunity.util;

public final class PrefsEditor {

  final PrefsCache cache;

  public PrefsEditor(final PrefsCache cache) {
    this.cache = cache;
  }

  public final void commit() {
    cache.save();
    cache.lock.writeLock().unlock();
  }

  public final void remove(final String key) {
    cache.map.remove(key);
  }

  public final void put(final String key, final String value) {
    cache.map.put(key, value);
  }

}
