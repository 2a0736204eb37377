/*
 * Takes the context from the parent so the row is inflated with the list's theme. root and
 * attachToRoot go straight to LayoutInflater, which returns root instead of the new view when
 * attaching.
 */
package app.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates an adapter's item layout with the context of the list it goes into.
 */
public final class ItemViewInflater {

    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }
}
