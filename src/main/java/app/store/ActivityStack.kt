/*
 * Each created activity is appended inside a WeakReference, so this list never keeps a destroyed
 * activity from being collected, and the last entry is always the newest.
 */
package app.store

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * The app's live activities, oldest first, filled by callbacks the Application registers.
 */
object ActivityStack {
    @JvmField
    val activities = ArrayList<WeakReference<Activity>>()

    @JvmField
    val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activities.add(WeakReference(activity))
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Matches by identity and also sweeps out entries whose activity was already
            // collected, so no dead references are left after any destroy.
            activities.removeAll { it.get() == null || it.get() === activity }
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
