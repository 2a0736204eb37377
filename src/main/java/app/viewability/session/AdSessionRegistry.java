package app.viewability.session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * 保存广告会话的两个列表：全部会话和被跟踪的会话。
 */
public class AdSessionRegistry {

    public static AdSessionRegistry instance = new AdSessionRegistry();

    /**
     * 全部 AdSession
     */
    public final ArrayList<m0.f_2> allSessions = new ArrayList<>();

    /**
     * 被跟踪的 AdSession
     */
    public final ArrayList<m0.f_2> trackedSessions = new ArrayList<>();


    /**
     * 获取被跟踪的 AdSession 实例，只读.
     *
     * @return 已跟踪 AdSession 的集合.
     */
    public Collection<m0.f_2> getTrackedSessions() {
        // Callers get a read-only view of the live list, not a copy, so later changes to the list
        // show through it.
        return Collections.unmodifiableCollection(this.trackedSessions);
    }

    /**
     * 获取所有 AdSession 实例，只读.
     *
     * @return AdSession 实例的集合.
     */
    public Collection<m0.f_2> getAllSessions() {
        // Same read-only live view as getTrackedSessions, over every session.
        return Collections.unmodifiableCollection(this.allSessions);
    }

    /**
     * 是否有被跟踪的 AdSession.
     *
     * @return {@code true} 如果至少有一个已被跟踪, {@code false} 否则
     */
    public boolean hasTrackedSessions() {
        // An empty tracked list means false.
        return (this.trackedSessions.size() > 0);
    }

}
