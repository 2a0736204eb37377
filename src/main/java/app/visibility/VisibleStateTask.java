/*
 * Shows ad sessions and sends only changed payloads. The background step compares the payload with
 * the last JSON stored on the target holder and returns it serialized only when it differs. Then,
 * on the main thread, each matching session whose pub.e is no later than the timestamp is set to
 * AD_STATE_VISIBLE and receives the JSON through setNativeViewHierarchy.
 */
package app.visibility;

import android.text.TextUtils;

import com.iab.omid.library.tradplus.publisher.AdSessionStatePublisher;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import session.AdSession;
import state.ViewStateHolder;
import util.JsonComparator;
import app.viewability.session.AdSessionRegistry;
import app.viewability.session.OmidBridge;

/**
 * Marks sessions as visible.
 */
public class VisibleStateTask extends VisibilityTask {
    public VisibleStateTask(TaskHost destination, HashSet<String> sessions,
                            JSONObject data, long time) {
        super(destination, sessions, data, time);
    }

    @Override
    public String doInBackground(Object ... ignore) {
        String result = null;
        ViewStateHolder holder = (ViewStateHolder) target;
        if (!JsonComparator.isEqual(json, holder.lastJson)) {
            result = json.toString();
            // Storing the payload makes an identical next payload return null, which is then not
            // sent; ClearTask resets this field to null so the next payload is sent.
            holder.lastJson = json;
        }
        return result;
    }

    @Override
    public void onPostExecute(String result) {
        // A null or empty result skips every session but still reaches super, so the queue
        // advances.
        if (!TextUtils.isEmpty(result)) {
            AdSessionRegistry registry = AdSessionRegistry.instance;
            if (registry != null) {
                Collection<AdSession> list = registry.getAllSessions();
                for (AdSession sess : list) {
                    if (ids.contains(sess.sessionId)) {
                        AdSessionStatePublisher pub = sess.adSessionStatePublisher;
                        // Unlike hiding, a session that is already visible is updated again.
                        if (timestamp >= pub.e) {
                            pub.d = AdSessionStatePublisher.a_2.AD_STATE_VISIBLE;
                            OmidBridge bridge = OmidBridge.instance;
                            bridge.invokeBridgeMethod(pub.f(), "setNativeViewHierarchy", result);
                        }
                    }
                }
            }
        }
        super.onPostExecute(result);
    }
}
