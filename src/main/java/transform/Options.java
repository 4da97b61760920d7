/*
 * Holds option-to-value settings in a map and turns them into cache-key bytes. updateDigest walks
 * the entries in map order and hands each option's key bytes and value to that option's updater.
 * getValue falls back to the option's default when the option is absent.
 */
package transform;

import androidx.annotation.NonNull;

import app.util.HashCachedArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {

  public final HashCachedArrayMap<Option<?>, Object> values =
          new HashCachedArrayMap<>();

  /**
   * 取出每个配置的Key、Value，并通过其updater执行自定义的散列化过程
   */
  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    for (int i = 0; i < values.size; i++) {
      Option option = values.keyAt(i);
      Object value = values.valueAt(i);
      Option.CacheKeyUpdater updater = option.cacheKeyUpdater;
      // The key bytes are encoded once and cached on the option, so later digests reuse them.
      if (option.keyBytes == null) {
        option.keyBytes = option.key.getBytes(Key.CHARSET);
      }
      updater.update(option.keyBytes, value, messageDigest);
    }
  }

  @SuppressWarnings("unchecked")
  public <T> T getValue(@NonNull Option<T> option) {
    // containsKey is checked first, so an explicitly stored null is returned rather than replaced
    // by the default.
    return values.containsKey(option)
            ? (T) values.getOrDefault(option, null)
            : option.defaultValue;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
