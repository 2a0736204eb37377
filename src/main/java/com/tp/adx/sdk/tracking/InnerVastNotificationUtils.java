/*
 * Sends VAST tracking notifications for a video ad config. Each public method picks one group of
 * trackers from the VastVideoConfig: companion creative-view or click, playback progress, pause,
 * resume, close, skip, or trackers the config reports as untriggered before a position. Each
 * tracker's content is passed to InnerTrackNotification.sendVideoProgressNotification, together
 * with the media URL that VastManager.getVastNetworkMediaUrl derives from the same config. Every
 * method returns without sending when the config is null, and null tracker lists are skipped. The
 * only state is the shared instance handed out by getInstance.
 */
package com.tp.adx.sdk.tracking;

import com.tp.vast.VastAbsoluteProgressTracker;
import com.tp.vast.VastCompanionAdConfig;
import com.tp.vast.VastFractionalProgressTracker;
import com.tp.vast.VastManager;
import com.tp.vast.VastTracker;
import com.tp.vast.VastVideoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class InnerVastNotificationUtils {
    /**
     * Shared instance, created on the first getInstance call; being public, other code can also
     * read or replace it directly.
     */
    public static InnerVastNotificationUtils instance;

    /**
     * Creates the instance lazily on first use and returns that same object on every later call
     * while the field stays non-null.
     */
    public static InnerVastNotificationUtils getInstance() {
        if (instance == null) {
            instance = new InnerVastNotificationUtils();
        }
        return instance;
    }

    /**
     * vast大图图片曝光
     */
    public void sendCompanionImpNotification(VastVideoConfig config) {
        if (config == null)
            return;
        Set<VastCompanionAdConfig> vastCompanionAdConfigs = config.getVastCompanionAdConfigs();
        if (vastCompanionAdConfigs != null) {
            // Null entries in the companion set are skipped. Every creative-view tracker of every
            // companion is sent, so two companions with two trackers each produce four
            // notifications.
            for (VastCompanionAdConfig vastCompanionAdConfig : vastCompanionAdConfigs) {
                if (vastCompanionAdConfig != null) {
                    List<VastTracker> creativeViewTrackers = vastCompanionAdConfig.getCreativeViewTrackers();
                    if (creativeViewTrackers != null) {
                        for (int i = 0; i < creativeViewTrackers.size(); i++) {
                            creativeViewTrackers.get(i).getContent();
                            // The media URL is recomputed from the config for each tracker and
                            // sent alongside the tracker content.
                            InnerTrackNotification.sendVideoProgressNotification(creativeViewTrackers.get(i).getContent(), VastManager.getVastNetworkMediaUrl(config));
                        }
                    }
                }
            }
        }
    }

    /**
     * vast大图点击
     */
    public void sendCompanionClickNotification(VastVideoConfig config) {
        if (config == null)
            return;
        Set<VastCompanionAdConfig> vastCompanionAdConfigs = config.getVastCompanionAdConfigs();
        if (vastCompanionAdConfigs != null) {
            // Same traversal as the companion impression method, but over each companion's click
            // trackers.
            for (VastCompanionAdConfig vastCompanionAdConfig : vastCompanionAdConfigs) {
                if (vastCompanionAdConfig != null) {
                    List<VastTracker> clickTrackers = vastCompanionAdConfig.getClickTrackers();
                    if (clickTrackers != null) {
                        for (int i = 0; i < clickTrackers.size(); i++) {
                            clickTrackers.get(i).getContent();
                            InnerTrackNotification.sendVideoProgressNotification(clickTrackers.get(i).getContent(), VastManager.getVastNetworkMediaUrl(config));
                        }
                    }
                }
            }
        }
    }

    /**
     * 进度通知
     *
     * @param progress 进度，取值为0、25、50、75、100
     */
    public void sendProgressNotification(int progress, VastVideoConfig config) {
        if (config == null)
            return;

        // A start call sends only the first absolute tracker, and any further absolute trackers
        // are ignored here. An empty or null list sends nothing.
        if (progress == 0) {
            ArrayList<VastAbsoluteProgressTracker> vastAbsoluteProgressTrackers = config.getAbsoluteTrackers();
            if (vastAbsoluteProgressTrackers != null && vastAbsoluteProgressTrackers.size() > 0) {
                vastAbsoluteProgressTrackers.get(0).getContent();
                InnerTrackNotification.sendVideoProgressNotification(vastAbsoluteProgressTrackers.get(0).getContent(), VastManager.getVastNetworkMediaUrl(config));
            }
        } else {
            // Quartiles map to list positions: 25 sends index 0, 50 sends index 1 and 75 sends
            // index 2. The size guards skip a quartile whose index is past the end, so with two
            // fractional trackers a 75 call sends nothing.
            ArrayList<VastFractionalProgressTracker> vastFractionalProgressTrackers = config.getFractionalTrackers();
            // 没有分段trackers时直接返回，完成进度除外
            if (progress != 100 && (vastFractionalProgressTrackers == null || vastFractionalProgressTrackers.size() <= 0))
                return;
            // Because of the early return above, the list is non-null here unless progress is 100,
            // and 100 matches none of these branches. Any value other than 0, 25, 50, 75 or 100,
            // such as 30, sends nothing.
            if (progress == 25 && vastFractionalProgressTrackers.size() > 0) {
                vastFractionalProgressTrackers.get(0).getContent();
                InnerTrackNotification.sendVideoProgressNotification(vastFractionalProgressTrackers.get(0).getContent(), VastManager.getVastNetworkMediaUrl(config));
            } else if (progress == 50 && vastFractionalProgressTrackers.size() > 1) {
                vastFractionalProgressTrackers.get(1).getContent();
                InnerTrackNotification.sendVideoProgressNotification(vastFractionalProgressTrackers.get(1).getContent(), VastManager.getVastNetworkMediaUrl(config));
            } else if (progress == 75 && vastFractionalProgressTrackers.size() > 2) {
                vastFractionalProgressTrackers.get(2).getContent();
                InnerTrackNotification.sendVideoProgressNotification(vastFractionalProgressTrackers.get(2).getContent(), VastManager.getVastNetworkMediaUrl(config));
            }
        }

        // This is reached for 100 whether or not fractional trackers exist, so a config with
        // complete trackers but no fractional trackers still reports completion.
        if (progress == 100) {
            // Completion sends every complete tracker, not just the first, after any quartile
            // handling above.
            ArrayList<VastTracker> vastTrackers = config.getCompleteTrackers();
            if (vastTrackers != null) {
                for (int i = 0; i < vastTrackers.size(); i++) {
                    vastTrackers.get(i).getContent();
                    InnerTrackNotification.sendVideoProgressNotification(vastTrackers.get(i).getContent(), VastManager.getVastNetworkMediaUrl(config));
                }
            }
        }
    }

    /**
     * 暂停通知
     */
    public void sendPauseNotification(VastVideoConfig config) {
        if (config == null)
            return;
        // Sends all pause trackers in list order.
        ArrayList<VastTracker> vastTrackers = config.getPauseTrackers();
        if (vastTrackers != null) {
            for (int i = 0; i < vastTrackers.size(); i++) {
                vastTrackers.get(i).getContent();
                InnerTrackNotification.sendVideoProgressNotification(vastTrackers.get(i).getContent(), VastManager.getVastNetworkMediaUrl(config));
            }
        }
    }

    /**
     * 恢复通知
     */
    public void sendResumeNotification(VastVideoConfig config) {
        if (config == null)
            return;
        // Sends all resume trackers in list order.
        ArrayList<VastTracker> vastTrackers = config.getResumeTrackers();
        if (vastTrackers != null) {
            for (int i = 0; i < vastTrackers.size(); i++) {
                vastTrackers.get(i).getContent();
                InnerTrackNotification.sendVideoProgressNotification(vastTrackers.get(i).getContent(), VastManager.getVastNetworkMediaUrl(config));
            }
        }
    }

    /**
     * 关闭通知
     */
    public void sendCloseNotification(VastVideoConfig config) {
        if (config == null)
            return;
        // Sends all close trackers; a null list sends nothing.
        ArrayList<VastTracker> vastTrackers = config.getCloseTrackers();
        if (vastTrackers != null)
            for (int i = 0; i < vastTrackers.size(); i++) {
                vastTrackers.get(i).getContent();
                InnerTrackNotification.sendVideoProgressNotification(vastTrackers.get(i).getContent(), VastManager.getVastNetworkMediaUrl(config));
            }
    }

    /**
     * 跳过通知
     */
    public void sendSkipNotification(VastVideoConfig config) {
        if (config == null)
            return;
        // Sends all skip trackers in list order.
        ArrayList<VastTracker> vastTrackers = config.getSkipTrackers();
        if (vastTrackers != null) {
            for (int i = 0; i < vastTrackers.size(); i++) {
                vastTrackers.get(i).getContent();
                InnerTrackNotification.sendVideoProgressNotification(vastTrackers.get(i).getContent(), VastManager.getVastNetworkMediaUrl(config));
            }
        }
    }

    /**
     * 上报之前未触发的进度trackers
     */
    public void sendUntriggerNotification(VastVideoConfig config, int duration, int currentPosition) {
        if (config == null)
            return;
        // The config decides which trackers count as untriggered before currentPosition for the
        // given duration. This method only sends the returned list, and a null result sends
        // nothing.
        List<VastTracker> vastTrackers = config.getUntriggeredTrackersBefore(duration, currentPosition);
        if (vastTrackers != null) {
            for (int i = 0; i < vastTrackers.size(); i++) {
                vastTrackers.get(i).getContent();
                InnerTrackNotification.sendVideoProgressNotification(vastTrackers.get(i).getContent(), VastManager.getVastNetworkMediaUrl(config));
            }
        }
    }
}
