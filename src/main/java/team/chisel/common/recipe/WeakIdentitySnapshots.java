/*
 * Maps objects by identity to values without keeping the key objects alive. Each entry key is a
 * weak reference registered with a queue, and every put or get first purges entries whose keys
 * were collected. Both public methods are synchronized on the instance.
 */
package team.chisel.common.recipe;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** Identity snapshots whose lifetime does not extend the identified object's lifetime. */
public final class WeakIdentitySnapshots<K, V> {

  private static final class Key<K> extends WeakReference<K> {

    /**
     * Captured at creation so the hash stays stable after the referent is cleared, which lets reap
     * find and remove retired keys.
     */
    private final int identityHash;

    Key(K key, ReferenceQueue<K> retired) {
      super(key, retired);
      identityHash = System.identityHashCode(key);
    }

    @Override
    public int hashCode() {
      return identityHash;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof Key<?> reference)) return false;
      K current = get();
      // A cleared key equals only itself, so lookups never match a dead entry, while reap still
      // removes it through the this == other check.
      return current != null && current == reference.get();
    }
  }

  private final ReferenceQueue<K> retired = new ReferenceQueue<>();
  private final Map<Key<K>, V> entries = new HashMap<>();

  @SuppressWarnings("unchecked")
  private void reap() {
    for (Reference<? extends K> reference = retired.poll(); reference != null;
        reference = retired.poll()) entries.remove((Key<K>) reference);
  }

  public synchronized void put(K key, V value) {
    if (key == null || value == null) throw new NullPointerException("Snapshot key/value");
    reap();
    entries.put(new Key<>(key, retired), value);
  }

  public synchronized V get(K key) {
    reap();
    // The probe key has no queue, so it is never enqueued and never reaped.
    return key == null ? null : entries.get(new Key<>(key, null));
  }
}
