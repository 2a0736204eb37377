/*
 * Extends BaseCheckable with a toggle handler limited by RestrictTo scopes.
 */
package app.layout;

import androidx.annotation.RestrictTo;

public interface Checkable extends BaseCheckable {
   @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
   boolean handleToggle(boolean checked);
}
