/*
 * Keeps at most maxSize string-keyed values and evicts the least recently used. The LinkedHashMap
 * is access-ordered, so get and put move an entry to the end and the iterator's first entry is the
 * eldest; every entry counts as 1, so size equals the entry count. put and remove adjust size
 * under the lock, and put then calls trimToSize, which relocks for each eviction.
 */
package com.quatatec.finance.core.span;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<T> {

    private final LinkedHashMap<String, T> map;
    private int size;
    private final int maxSize;

    /**
     * Create a cache of size {@code maxSize}.
     */
    public LruCache2(int maxSize) {
        this.maxSize = maxSize;
        // The true flag turns on access order; with insertion order, reads would not protect an
        // entry from eviction.
        this.map = new LinkedHashMap<String, T>(0, 0.75f, true);
    }

    /**
     * Evicts eldest entries until size <= maxSize. A negative size, or a nonzero size on an empty map,
     * is reported as IllegalStateException.
     */
    private void trimToSize(int maxSize) {
        while (true) {
            synchronized (this) {
                if (this.size < 0 || (this.map.isEmpty() && this.size != 0)) {
                    throw new IllegalStateException(this.getClass().getName() + ".sizeOf()");
                }

                if (this.size <= maxSize || this.map.isEmpty()) {
                    break;
                }

                Map.Entry<String, T> eldest = this.map.entrySet().iterator().next();
                if (eldest != null) {
                    String key = eldest.getKey();
                    this.map.remove(key);
                    this.size -= this.sizeOf2();
                    continue;
                } else {
                    break;
                }
            }
        }

    }

    private int sizeOf2() {
        return 1;
    }

    /**
     * Returns the value for {@code key}, or null if it is not cached.
     */
    public final T get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        synchronized (this) {
            // Locked even for reads because an access-ordered get reorders the map.
            return map.get(key);
        }
    }

    public Collection<String> snapshotKeys() {
        synchronized (this) {
            // Copied under the lock so callers can iterate the keys without holding it.
            return new HashSet<String>(map.keySet());
        }
    }

    public final boolean put(String key, T value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        synchronized (this) {
            // Counted before the put and taken back when an old value is replaced, so replacing a
            // key leaves size unchanged; with maxSize 2, putting a and b, reading a, then putting
            // c evicts b.
            this.size += this.sizeOf2();
            if (map.put(key, value) != null) {
                size -= sizeOf2();
            }
        }
        trimToSize(maxSize);
        return true;
    }

    public final T remove(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        synchronized (this) {
            T previous = map.remove(key);
            if (previous != null) {
                size -= sizeOf2();
            }
            return previous;
        }
    }

    public void evictAll() {
        trimToSize(-1); // -1 evicts every entry
    }

}
