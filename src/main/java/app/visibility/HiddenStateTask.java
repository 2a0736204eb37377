/*
 * Hides ad sessions. The background step only serializes the payload. Then, on the main thread,
 * each registered session whose id is in the task's set has its publisher state changed to
 * AD_STATE_NOTVISIBLE, and the serialized JSON is passed to setNativeViewHierarchy through
 * OmidBridge.
 */
package app.visibility;

import com.iab.omid.library.tradplus.publisher.AdSessionStatePublisher;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import session.AdSession;
import app.viewability.session.AdSessionRegistry;
import app.viewability.session.OmidBridge;

/**
 * Marks sessions as hidden.
 */
public class HiddenStateTask extends VisibilityTask {
    public HiddenStateTask(TaskHost destination, HashSet<String> sessions,
                           JSONObject data, long time) {
        super(destination, sessions, data, time);
    }

    @Override
    public String doInBackground(Object ... ignore) {
        return json.toString();
    }

    @Override
    public void onPostExecute(String result) {
        AdSessionRegistry registry = AdSessionRegistry.instance;
        if (registry != null) {
            Collection<AdSession> list = registry.getAllSessions();
            for (AdSession sess : list) {
                if (ids.contains(sess.sessionId)) {
                    AdSessionStatePublisher pub = sess.adSessionStatePublisher;
                    // Skips a session when pub.e is later than this task's timestamp or when it is
                    // already not visible, so a repeated hide sends nothing.
                    if (timestamp >= pub.e &&
                        pub.d != AdSessionStatePublisher.a_2.AD_STATE_NOTVISIBLE) {
                        pub.d = AdSessionStatePublisher.a_2.AD_STATE_NOTVISIBLE;
                        OmidBridge bridge = OmidBridge.instance;
                        bridge.invokeBridgeMethod(pub.f(), "setNativeViewHierarchy", result);
                    }
                }
            }
        }
        // Called last so the owning queue clears current and starts the next task only after this
        // task's work is finished.
        super.onPostExecute(result);
    }
}
