/*
 * Keeps a thread-safe set of Disposables that are released together. Items go into a lazily
 * created OpenHashSet guarded by the group's monitor. A volatile disposed flag is checked both
 * before and after taking the lock, so calls on a disposed group return without locking. Once
 * dispose runs, the set is detached and every stored item is disposed outside the lock. Later adds
 * dispose their argument at once instead of storing it.
 */
package disposables;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import collections.OpenHashSet;
import disposal.DisposableContainer;
import app.player.ArraysKtBase;

public final class DisposableGroup implements Disposable, DisposableContainer {

    /**
     * Null until the first add and null again after dispose; only read or replaced while holding
     * this.
     */
    public OpenHashSet<Disposable> items;

    /**
     * Set only inside dispose's synchronized block; volatile so the unlocked fast-path checks see
     * the change.
     */
    public volatile boolean disposed;

    @Override
    public boolean add(Disposable d) {
        Objects.requireNonNull(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                // Re-checked under the lock because dispose may have run between the first check
                // and acquiring the monitor.
                if (!disposed) {
                    OpenHashSet<Disposable> set = items;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        items = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }
        // Reached only when the group is disposed. The item is disposed right away so it is not
        // left alive, and false tells the caller it was not kept.
        d.dispose();
        return false;
    }

    /**
     * Unlike delete, this also disposes the item, but only when it was actually present; absent
     * items are left untouched.
     */
    @Override
    public boolean remove(Disposable d) {
        if (delete(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    /**
     * Removes without disposing. Returns false when the group is disposed, holds no set yet, or
     * lacks the item.
     */
    @Override
    public boolean delete(Disposable d) {
        Objects.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> set = items;
            if (set == null) {
                return false;
            }
            // Linear probing from the hashed slot until the item or an empty slot is found
            Object[] keys = set.keys;
            int mask = set.mask;
            // The probe must start where OpenHashSet placed the item, the mixed hash masked by
            // set.mask, or it will miss the entry.
            int pos = OpenHashSet.mix(d.hashCode()) & mask;
            Object current = keys[pos];
            if (current == null) {
                return false;
            }
            // equals, not identity, decides a match; each step wraps around through the mask.
            while (!current.equals(d)) {
                pos = (pos + 1) & mask;
                current = keys[pos];
                if (current == null) {
                    return false;
                }
            }
            // Hands the slot removal to the set, passing the same keys array and mask that located
            // the entry.
            set.removeEntry(pos, keys, mask);
        }
        return true;
    }

    /**
     * Returns 0 after disposal or before the first add; otherwise the set's current count.
     */
    public int size() {
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }
            OpenHashSet<Disposable> set = items;
            return set != null ? set.size : 0;
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // Flagging and detaching under the lock makes concurrent add and delete see the
            // disposed state and stop touching the set being drained.
            disposed = true;
            set = items;
            items = null;
        }

        // Items are disposed after the monitor is released, so their dispose code does not run
        // while holding the group's lock.
        if (set != null) {
            List<Throwable> errors = null;
            // keys is the raw table, so empty slots hold null and the instanceof check skips them.
            for (Object o : set.keys) {
                if (o instanceof Disposable) {
                    try {
                        ((Disposable) o).dispose();
                    } catch (Throwable ex) {
                        // Fatal throwables propagate at once; others are collected so the
                        // remaining items still get disposed.
                        ArraysKtBase.rethrowIfFatal(ex);
                        if (errors == null) {
                            errors = new ArrayList<>();
                        }
                        errors.add(ex);
                    }
                }
            }
            // A single failure is rethrown through wrapOrThrow; several are bundled into one
            // CompositeException.
            if (errors != null) {
                if (errors.size() == 1) {
                    throw ExceptionHelper.wrapOrThrow(errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
