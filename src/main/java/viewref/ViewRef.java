/*
 * Holds a View weakly, so this reference never keeps it alive.
 */
package viewref;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewRef extends WeakReference<View> {
    public ViewRef(View referent) {
        super(referent);
    }

}
