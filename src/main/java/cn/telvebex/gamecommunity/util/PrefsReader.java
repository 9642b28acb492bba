/*
 * Reads string values from the cache map under its read lock, which close releases; get returns
 * null for absent keys.
 */
package cn.telvebex.gamecommunity.util;

public final class PrefsReader {

  final PrefsCache cache;

  public PrefsReader(final PrefsCache cache) {
    this.cache = cache;
  }

  public final String get(final String key) {
    Object data = cache.map.get(key);
    return data == null ? null : (String) data;
  }

  public final void close() {
    cache.lock.readLock().unlock();
  }

}
