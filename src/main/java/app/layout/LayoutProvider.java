/*
 * Supplies the ViewGroup to use as layout, annotated never null.
 */
package app.layout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface LayoutProvider {
   @NonNull
   ViewGroup getLayout();
}
