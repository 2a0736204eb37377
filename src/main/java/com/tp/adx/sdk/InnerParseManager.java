/*
 * Turns a bid payload string into a ready-to-show ad. loadAd validates the ad unit id and payload,
 * parses the payload into a model, takes the first bid of the first seat bid, checks network and
 * expiry, and then hands the bid's markup to the subclass through parseAdm. For native markup,
 * parseNativeInfo reads the native object, maps its assets into an ad model, copies click and
 * impression tracker URLs into the bid's ext lists, sends the win notification and reports loaded,
 * either at once or after a VAST video is prepared. The fields payloadInfo, bidInfo, mNativeInfo
 * and innerNativeAd are filled in that order, and the later click, tracking and video-progress
 * helpers read them, so those helpers assume loading already ran.
 */
package com.tp.adx.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tp.adx.open.AdError;
import com.tp.adx.open.InnerSdk;
import com.tp.adx.open.TPInnerAdListener;
import com.tp.adx.open.TPInnerMediaView;
import com.tp.adx.open.TPInnerNativeAd;
import com.tp.adx.sdk.bean.TPNativeInfo;
import com.tp.adx.sdk.bean.TPPayloadInfo;
import com.tp.adx.sdk.event.InnerSendEventMessage;
import com.tp.adx.sdk.tracking.InnerTrackNotification;
import com.tp.adx.sdk.tracking.InnerVastNotificationUtils;
import com.tp.adx.sdk.ui.InnerWebViewActivity;
import com.tp.adx.sdk.util.InnerLog;
import com.tp.vast.VastManager;
import com.tp.vast.VastManagerFactory;
import com.tp.vast.VastTracker;
import com.tp.vast.VastVideoConfig;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.common.UrlAction;
import com.tradplus.ads.common.UrlHandler;
import com.tradplus.ads.common.serialization.JSON;
import com.tradplus.ads.common.util.DeviceUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

import report.AdReporter;

/**
 * Abstract: concrete ad formats implement parseAdm, checkVisible, onImpression, the two load-end
 * hooks and onJumpAction, while adListener, adUnitId, payload, bidCn, isTimeout, saveRequestId and
 * trackLoadStart are inherited from InnerBaseMgr.
 */
public abstract class InnerParseManager extends InnerBaseMgr {

    public static final String NATIVE_AD_PRIVACY_TAG = "tp_inner_privacy_tag";
    /**
     * Key of the object inside the bid's adm JSON that holds the native markup; parseNativeInfo
     * fails the load when it is missing or empty.
     */
    public static final String ADM_NATIVE_OBJ_KEY = "native";

    /**
     * Parsed from payload by checkAndParsePayloadData; the load fails there if it, its seat bids
     * or the first seat bid's bids are missing.
     */
    public TPPayloadInfo payloadInfo;
    /**
     * First bid of the first seat bid, set by parseBidInfo; its ext impurl and clkurl lists
     * collect tracker URLs from both the native markup and the VAST config.
     */
    public TPPayloadInfo.SeatBid.Bid bidInfo;
    /**
     * Native markup taken from the adm; parseAssets may create or overwrite its top-level Link.
     */
    public TPNativeInfo mNativeInfo;
    public TPInnerMediaView tpInnerMediaView;
    /**
     * Ad model built by parseAssets; its VAST config is set only once parseVast succeeds.
     */
    public TPInnerNativeAd innerNativeAd;
    /**
     * Created in checkAndParsePayloadData, so methods that call it without a null check depend on
     * that having run first.
     */
    public InnerSendEventMessage innerSendEventMessage;
    /**
     * Set true only on a successful load: a native ad without video, a prepared VAST video, or a
     * payload whose first seat bid has iscn 1 and a bidCn.
     */
    public boolean isReady;

    public final int TYPE_NORMAL = 0;
    public final int TYPE_NATIVE = 1;
    public final int TYPE_INTERSTITIAL = 2;
    public boolean isMute = true;

    /**
     * Nothing is parsed here; parsing starts in loadAd.
     */
    public InnerParseManager(String adUnitId, String payload) {
        super(adUnitId, payload);
    }

    /**
     * Returns true once the native ad is parsed, even though with a video the load is only
     * reported later by parseVast; returns false after reporting a failure. A non-JSON adm, a null
     * bidInfo or any other exception lands in the catch with the same no-fill report.
     */
    public boolean parseNativeInfo() {
        try {
            JSONObject jsonObject = new JSONObject(bidInfo.getAdm());
            // optString returns an empty string for a missing key, so an absent or empty native
            // object fails here.
            if (TextUtils.isEmpty(jsonObject.optString(ADM_NATIVE_OBJ_KEY))) {
                adListener.onAdLoadFailed(new AdError(1100, "no fill，adm parse error"));
                innerSendEventMessage.sendLoadAdNetworkEnd(17);
                return false;
            }

            //parse native str
            mNativeInfo = JSON.parseObject(jsonObject.optJSONObject(ADM_NATIVE_OBJ_KEY).toString(), TPNativeInfo.class);
            // An empty assets list counts as no fill; a null assets list throws and is handled by
            // the catch.
            if (mNativeInfo == null || mNativeInfo.getAssets().size() <= 0) {
                adListener.onAdLoadFailed(new AdError(1100, "no fill, native is null"));
                innerSendEventMessage.sendLoadAdNetworkEnd(17);
                return false;
            }

            //parse assets
            innerNativeAd = parseAssets();
            InnerLog.v("InnerSDK", "parseAssets " + JSON.toJSONString(innerNativeAd));
            // checkNativeAdValid reports its own failure, so nothing more is sent on this path.
            if (!checkNativeAdValid(innerNativeAd)) {
                return false;
            }
            // Native click and impression trackers are copied into bidInfo's ext before the win
            // notification receives that same bid.
            getTrackUrlToBidInfo();

            // The network-end event with status 1 is sent here on both branches, before any video
            // is prepared.
            innerSendEventMessage.sendLoadAdNetworkEnd(1);

            // Without a VAST tag the ad is ready now. With one, isReady and onAdLoaded wait for
            // parseVast's listener, while the win notification goes out right away in both cases.
            if (innerNativeAd.getVideoVast() == null) {
                isReady = true;
                sendWinNotification();
                adListener.onAdLoaded();
                loadDataEnd();
                return true;
            } else {
                parseVast();
                sendWinNotification();
                return true;
            }
        } catch (Throwable throwable) {
            AdReporter.report(1100, "no fill，adm parse error", adListener);
            innerSendEventMessage.sendLoadAdNetworkEnd(17);
            return false;
        }
    }

    /**
     * Requires call to action, icon URL and title to be non-null, and all other fields are
     * optional. An empty string still passes, since only null is checked.
     */
    public boolean checkNativeAdValid(TPInnerNativeAd innerNativeAd) {
        boolean offerValid = innerNativeAd != null;
        offerValid = offerValid && innerNativeAd.getCallToAction() != null
                && innerNativeAd.getIconUrl() != null && innerNativeAd.getTitle() != null;
        if (!offerValid) {
            AdReporter.report(1100, "no fill, parse assets no matched resource", adListener);
            innerSendEventMessage.sendLoadAdNetworkEnd(17);
        }
        return offerValid;
    }

    /**
     * Walks every asset and maps it by numeric id: 100 title, 201 icon, 202 logo (read from data,
     * not img), 203 image, 300 VAST tag, 401 sponsored, 402 subtitle, 403 rating, 404 likes, 412
     * call to action. A later asset with the same id overwrites the earlier value. When an id
     * matches but its sub-object is null, continue skips the rest of that asset, including its
     * link.
     */
    public TPInnerNativeAd parseAssets() {
        TPInnerNativeAd response = new TPInnerNativeAd();
        for (TPNativeInfo.Asset asset : mNativeInfo.getAssets()) {
            if (100 == asset.getId()) {
                if (asset.getTitle() == null) {
                    continue;
                }
                response.setTitle(asset.getTitle().getText());
            }
            if (203 == asset.getId()) {
                if (asset.getImg() == null) {
                    continue;
                }
                response.setImageUrl(asset.getImg().getUrl());
            }
            if (402 == asset.getId()) {
                if (asset.getData() == null) {
                    continue;
                }
                response.setSubTitle(asset.getData().getValue());
            }
            if (412 == asset.getId()) {
                if (asset.getData() == null) {
                    continue;
                }
                response.setCallToAction(asset.getData().getValue());
            }
            if (300 == asset.getId()) {
                if (asset.getVideo() == null) {
                    continue;
                }
                response.setVideoVast(asset.getVideo().getVasttag());
            }
            if (403 == asset.getId()) {
                if (asset.getData() == null) {
                    continue;
                }
                response.setRating(asset.getData().getValue());
            }
            if (404 == asset.getId()) {
                if (asset.getData() == null) {
                    continue;
                }
                response.setLikes(asset.getData().getValue());
            }
            if (401 == asset.getId()) {
                if (asset.getData() == null) {
                    continue;
                }
                response.setSponsored(asset.getData().getValue());
            }
            if (201 == asset.getId()) {
                if (asset.getImg() == null) {
                    continue;
                }
                response.setIconUrl(asset.getImg().getUrl());
            }
            if (202 == asset.getId()) {
                if (asset.getData() == null) {
                    continue;
                }
                response.setLogoUrl(asset.getData().getValue());
            }
            // Any asset may carry a link. Each qualifying one overwrites url, fallback and click
            // trackers on the shared top-level link, so the last such asset wins.
            if (asset.getLink() != null) {
                // A link with both url and fallback empty is ignored and leaves any existing
                // top-level link unchanged.
                if (TextUtils.isEmpty(asset.getLink().getUrl()) && TextUtils.isEmpty(asset.getLink().getFallback())) {
                    continue;
                }
                // When the native info has no top-level link, a fresh Link is built and stored on it.
                TPNativeInfo.Link link = mNativeInfo.getLink();
                if (link == null) {
                    link = new TPNativeInfo.Link();
                    mNativeInfo.setLink(link);
                }
                link.setClicktrackers(asset.getLink().getClicktrackers());
                link.setFallback(asset.getLink().getFallback());
                link.setUrl(asset.getLink().getUrl());
            }
        }
        return response;
    }

    /**
     * Only the UrlAction values listed here are enabled on the handler built for this one URL.
     */
    public void openDeepLink(Context context, String url) {
        UrlHandler urlHandler = new UrlHandler.Builder()
                .withSupportedUrlActions(
                        EnumSet.of(UrlAction.IGNORE_ABOUT_SCHEME, UrlAction.OPEN_NATIVE_BROWSER,
                                UrlAction.OPEN_IN_APP_BROWSER, UrlAction.HANDLE_SHARE_TWEET,
                                UrlAction.FOLLOW_DEEP_LINK_WITH_FALLBACK, UrlAction.FOLLOW_DEEP_LINK
                        )).build();
        urlHandler.handleUrl(context, url);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the intent. startActivity throws if
     * no installed app handles the URI.
     */
    public void openMarket(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Order matters: checkAndParsePayloadData creates payloadInfo and innerSendEventMessage, which
     * parseBidInfo and parseAdm rely on. Exceptions from bid parsing or parseAdm are reported as a
     * payload parse error, while checkAndParsePayloadData runs outside the try.
     */
    @Override
    public void loadAd() {
        if (!checkAndParsePayloadData()) {
            return;
        }
        try {
            if (!parseBidInfo()) {
                return;
            }
            parseAdm();
        } catch (Exception e) {
            AdReporter.report(1005, "payload parse error", adListener);
        }
    }

    /**
     * Subclass parses bidInfo's adm for its ad format; loadAd ignores the returned value.
     */
    public abstract boolean parseAdm();

    public abstract void checkVisible(ViewGroup viewGroup);

    public abstract void onImpression();

    /**
     * The two get(0) calls are safe only after checkAndParsePayloadData confirmed both lists are
     * non-empty. The checks then run in order: null adm, no network, expired bid. Only the first
     * failure is reported, each with its own error code and network-end status.
     */
    public boolean parseBidInfo() {
        //check native asset
        bidInfo = payloadInfo.getSeatBid().get(0).getBid().get(0);
        if (bidInfo.getAdm() == null) {
            AdReporter.report(1100, "no fill，adm is null", adListener);
            innerSendEventMessage.sendLoadAdNetworkEnd(12);
            return false;
        }

        //network
        if (!DeviceUtils.isNetworkAvailable(GlobalTradPlus.getInstance().getContext())) {
            AdReporter.report(1002, "network is not connection", adListener);
            innerSendEventMessage.sendLoadAdNetworkEnd(7);
            return false;
        }
        //check timeout
        if (isTimeout(bidInfo)) {
            AdReporter.report(1004, "payload is timeout", adListener);
            innerSendEventMessage.sendLoadAdNetworkEnd(16);
            return false;
        }
        return true;
    }

    /**
     * Prepares the VAST video through a listener. startTime is captured up front so the
     * download-end event receives it. onVastVideoConfigurationPrepared alone decides success or
     * failure.
     */
    public void parseVast() {
        final long startTime = System.currentTimeMillis();
        trackLoadStart(innerSendEventMessage);
        VastManager manager = VastManagerFactory.create(GlobalTradPlus.getInstance().getContext(), true);
        String videoVast = innerNativeAd.getVideoVast();
        VastManager.VastManagerListener vastNetworkListener =
                new VastManager.VastManagerListener() {
                    @Override
                    public void onVastVideoConfigurationPrepared(final VastVideoConfig vastVideoConfig) {
                        InnerLog.v("InnerSDK",
                                "onVastVideoConfigurationPrepared " + (vastVideoConfig == null ? "null" : vastVideoConfig.toJsonString()));
                        // Falls back to an empty request id when no event sender exists.
                        String requestId = innerSendEventMessage != null ? innerSendEventMessage.getRequestId() : "";
                        saveRequestId(requestId);
                        // Success needs a config with a non-null disk media file URL; anything
                        // else fails the load with a media download error.
                        if (vastVideoConfig != null && vastVideoConfig.getDiskMediaFileUrl() != null) {
                            // copy the VAST impression and click trackers into the bid info
                            TPPayloadInfo.SeatBid.Bid currentBid = bidInfo;
                            if (currentBid != null) {
                                // Ext is created on demand so the tracker lists can be appended
                                // to. URLs already added from the native markup stay, and
                                // duplicates are not filtered.
                                if (currentBid.getExt() == null) {
                                    currentBid.setExt(new TPPayloadInfo.SeatBid.Bid.Ext());
                                }
                                for (VastTracker tracker : vastVideoConfig.getImpressionTrackers()) {
                                    if (!TextUtils.isEmpty(tracker.getContent())) {
                                        currentBid.getExt().getImpurl().add(tracker.getContent());
                                    }
                                }
                                for (VastTracker tracker : vastVideoConfig.getClickTrackers()) {
                                    if (!TextUtils.isEmpty(tracker.getContent())) {
                                        currentBid.getExt().getClkurl().add(tracker.getContent());
                                    }
                                }
                            }
                            // isReady, the config on the ad and onAdLoaded are all set before
                            // loadVastDataEnd, so the subclass hook sees a complete ad.
                            isReady = true;
                            if (innerNativeAd != null) {
                                innerNativeAd.setVastVideoConfig(vastVideoConfig);
                            }
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                            if (null != innerSendEventMessage) {
                                innerSendEventMessage.sendDownloadAdEnd("5840", 1, startTime);
                            }
                            loadVastDataEnd();

                        } else {
                            // On failure isReady stays false and innerNativeAd gets no config, so
                            // pushErrorNotification later sends nothing.
                            if (adListener != null) {
                                AdReporter.report(1006, "ad media source download fail", adListener);
                            }
                            if (null != innerSendEventMessage) {
                                innerSendEventMessage.sendDownloadAdEnd("5840", 18, startTime);
                            }
                        }
                    }

                    @Override
                    public void onVastVideoDownloadStart() {
                        // Paired with the sendDownloadAdEnd calls above, which use the same code
                        // string.
                        innerSendEventMessage.sendDownloadAdStart("5830");
                    }
                };
        // The bid's creative id is passed along with the tag and the listener.
        manager.prepareVastVideoConfiguration(videoVast, vastNetworkListener, bidInfo.getCrid(),
                GlobalTradPlus.getInstance().getContext());
    }

    public abstract void loadVastDataEnd();

    public abstract void loadDataEnd();

    /**
     * Appends to bidInfo's ext lists. Click trackers of the top-level link go to clkurl; event
     * trackers whose event equals 1 and every imptrackers entry go to impurl. Empty URLs are
     * dropped. Because parseAssets copies an asset link onto the top-level link first, that
     * asset's click trackers are included.
     */
    public void getTrackUrlToBidInfo() {
        if (this.bidInfo != null && mNativeInfo != null) {
            if (this.bidInfo.getExt() == null) {
                this.bidInfo.setExt(new TPPayloadInfo.SeatBid.Bid.Ext());
            }
            if (mNativeInfo.getLink() != null) {
                ArrayList<String> linkTracker = mNativeInfo.getLink().getClicktrackers();
                if (linkTracker != null) {
                    for (String url : linkTracker) {
                        if (!TextUtils.isEmpty(url)) {
                            this.bidInfo.getExt().getClkurl().add(url);
                        }
                    }
                }
            }
            if (mNativeInfo.getEventTrackers() != null) {
                for (TPNativeInfo.EventTracker eventTracker : mNativeInfo.getEventTrackers()) {
                    if ((eventTracker.getEvent() == 1) && !TextUtils.isEmpty(eventTracker.getUrl())) {
                        this.bidInfo.getExt().getImpurl().add(eventTracker.getUrl());
                    }
                }
            }
            if (mNativeInfo.getImptrackers() != null) {
                ArrayList<String> imptrackers = mNativeInfo.getImptrackers();
                if (imptrackers != null) {
                    for (String url : imptrackers) {
                        if (!TextUtils.isEmpty(url)) {
                            this.bidInfo.getExt().getImpurl().add(url);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces a null listener with a default TPInnerAdListener so the reports below have a
     * target. Returns false after reporting when the ad unit id or payload is empty, when
     * checkCNPayloadValid has already ended the load, or when there is no seat bid or no bid in
     * the first seat bid.
     */
    public boolean checkAndParsePayloadData() {
        if (adListener == null) {
            adListener = new TPInnerAdListener();
        }

        //check load params
        if (adUnitId == null || adUnitId.length() <= 0) {
            AdReporter.report(1000, "adUnitId is null", adListener);
            return false;
        }

        //check payload
        if (payload == null || payload.length() <= 0) {
            AdReporter.report(1001, "payload is null", adListener);
            return false;
        }
        InnerLog.v("InnerSDK", "payload:" + payload + " adUnitId:" + adUnitId);

        //payload model
        payloadInfo = JSON.parseObject(payload, TPPayloadInfo.class);
        // The event sender is built right after parsing and before validation, so every later
        // failure path can send its network-end status.
        innerSendEventMessage = new InnerSendEventMessage(GlobalTradPlus.getInstance().getContext(), adUnitId, payloadInfo);
        innerSendEventMessage.sendLoadAdNetworkStart();

        // A true result means the load already ended, as a success or a failure, so the normal
        // checks are skipped.
        if (checkCNPayloadValid()) {
            return false;
        }

        // Only the first seat bid and its first bid are checked, matching exactly what
        // parseBidInfo reads.
        if (payloadInfo == null || payloadInfo.getSeatBid() == null || payloadInfo.getSeatBid().size() <= 0
                || payloadInfo.getSeatBid().get(0).getBid() == null || payloadInfo.getSeatBid().get(0).getBid().size() <= 0) {
            AdReporter.report(1100, "no fill, payload is null", adListener);
            innerSendEventMessage.sendLoadAdNetworkEnd(12);
            return false;
        }
        return true;
    }

    /**
     * Returns false here, so checkCNPayloadValid does nothing unless a subclass overrides this.
     */
    public boolean needToGetBidCn() {
        return false;
    }

    /**
     * Returns true when it has ended the load itself. If the first seat bid's iscn is 1, it
     * reports loaded without bid parsing, or fails when bidCn is null. Any other iscn returns
     * false and loading continues. A null payloadInfo or seat bid list throws into the catch and
     * is reported as a null payload.
     */
    public boolean checkCNPayloadValid() {
        if (needToGetBidCn()) {
            try {
                TPPayloadInfo.SeatBid seatBid = payloadInfo.getSeatBid().get(0);
                if (seatBid == null) {
                    if (adListener != null) {
                        adListener.onAdLoadFailed(new AdError(1001, "payload is null"));
                    }
                    innerSendEventMessage.sendLoadAdNetworkEnd(12);
                    return true;
                }
                int isCn = seatBid.getIscn();
                // bidCn is assigned before iscn is checked, so it holds the seat bid's value even
                // when loading continues normally.
                bidCn = seatBid.getBidcn();
                if (isCn == 1) {
                    if (bidCn == null) {
                        if (adListener != null) {
                            adListener.onAdLoadFailed(new AdError(1001, "payload is null"));
                        }
                        innerSendEventMessage.sendLoadAdNetworkEnd(12);
                        return true;
                    }
                    isReady = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    innerSendEventMessage.sendLoadAdNetworkEnd(1);
                    return true;
                }
            } catch (Throwable e) {
                if (adListener != null) {
                    AdReporter.report(1001, "payload is null", adListener);
                }
                innerSendEventMessage.sendLoadAdNetworkEnd(12);
                return true;
            }
        }
        return false;

    }

    /**
     * Called from parseNativeInfo on both the video and non-video paths, before any video is
     * ready.
     */
    public void sendWinNotification() {
        //win noti
        InnerTrackNotification.sendWinNotification(bidInfo, "");
    }

    /**
     * Reads the dsp ad type from the payload's ext tp object. It falls back to 0, the value of
     * TYPE_NORMAL, whenever payloadInfo, ext or tp is null.
     */
    public int getAdmType() {
        if (payloadInfo == null) {
            return 0;
        } else {
            TPPayloadInfo.Ext ext = payloadInfo.getExt();
            if (ext == null) {
                return 0;
            } else {
                TPPayloadInfo.Ext.Tp tp = ext.getTp();
                return tp == null ? 0 : tp.getDsp_ad_type();
            }
        }
    }

    public boolean isReady() {
        return isReady;
    }

    /**
     * Collects the non-empty error tracker URLs of the prepared VAST config into a set, so each
     * distinct URL is sent once, together with the error code and the config's media URL. Nothing
     * is sent when there is no video config.
     */
    public void pushErrorNotification(String errorCode) {
        //video
        if (innerNativeAd != null && innerNativeAd.getVastVideoConfig() != null) {
            HashSet<String> pushSet = new HashSet<>();
            for (VastTracker errorTracker : innerNativeAd.getVastVideoConfig().getErrorTrackers()) {
                if (!TextUtils.isEmpty(errorTracker.getContent())) {
                    pushSet.add(errorTracker.getContent());
                }
            }
            InnerTrackNotification.sendErrorNotification(pushSet, errorCode, VastManager.getVastNetworkMediaUrl(innerNativeAd.getVastVideoConfig()));
        }
    }

    /**
     * When InnerSdk.isJumpWebViewOutSide() is true, the URL opens in an external browsable app.
     * Otherwise InnerWebViewActivity opens with the URL and payloadInfo as extras, plus the
     * request id and ad unit id only when both are non-null. The new-task flag lets a non-Activity
     * context start either intent.
     */
    public void startHtmlActivity(Context context, String url, String requestId, String adUnitId) {
        Intent i;
        if (InnerSdk.isJumpWebViewOutSide()) {
            i = new Intent("android.intent.action.VIEW", Uri.parse(url));
            i.addCategory("android.intent.category.BROWSABLE");
        } else {
            //activity html activity
            i = new Intent(context, InnerWebViewActivity.class);
            i.putExtra("inner_adx_url", url);
            i.putExtra("inner_adx_tp", payloadInfo);
            if (requestId != null && adUnitId != null) {
                i.putExtra("inner_adx_request_id", requestId);
                i.putExtra("inner_adx_pid", adUnitId);
            }
        }

        //start activity
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public abstract boolean onJumpAction(Context context, String actionType, String clickUrl,
                                         String jumpType);

    /**
     * With triggerViews, only views that are also in clickViews get the listener, so an empty
     * triggerViews list registers nothing. With null triggerViews, every click view gets it.
     */
    public void registerViewClick(ArrayList<View> clickViews, List<View> triggerViews, View.OnClickListener listener) {
        if (triggerViews != null) {
            for (View view : triggerViews) {
                if (!clickViews.contains(view)) {
                    continue;
                }
                view.setOnClickListener(listener);
            }
        } else {
            for (View view : clickViews) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Appends click URLs in this order: the native link URL, its fallback, then the VAST
     * click-through URL when a prepared video has one. Empty values are skipped, and urlList is
     * not cleared first.
     */
    public void getClickUrlByNativeInfo(TPNativeInfo nativeInfo, ArrayList<String> urlList) {
        TPNativeInfo.Link link = nativeInfo.getLink();
        if (link != null) {
            if (!TextUtils.isEmpty(link.getUrl())) {
                urlList.add(link.getUrl());
            }
            if (!TextUtils.isEmpty(link.getFallback())) {
                urlList.add(link.getFallback());
            }
        }

        if (innerNativeAd != null && innerNativeAd.getVastVideoConfig() != null
                && !TextUtils.isEmpty(innerNativeAd.getVastVideoConfig().getClickThroughUrl())) {
            urlList.add(innerNativeAd.getVastVideoConfig().getClickThroughUrl());
        }
    }

    /**
     * Depth-first: a nested group's descendants are added before the group itself, and the root e
     * is never added. Example: e holding group g that holds text view t yields [t, g].
     */
    public void getAllChildByViewGroup(ViewGroup e, ArrayList<View> set) {
        for (int i = 0; i < e.getChildCount(); i++) {
            View child = e.getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) child;
                getAllChildByViewGroup(viewGroup, set);
            }
            set.add(child);
        }
    }

    /**
     * Forwards player events as VAST progress notifications, using 0 at start and 100 at
     * completion, and passes start and end on to adListener. The update, mute and unmute callbacks
     * do nothing here.
     */
    public TPInnerMediaView.OnPlayerListener onPlayerListener = new TPInnerMediaView.OnPlayerListener() {
        @Override
        public void onVideoPlayProgress(int currentPosition) {
            notifyVideoProgress(InnerParseManager.this, currentPosition);
        }

        @Override
        public void onVideoPlayStart() {
            notifyVideoProgress(InnerParseManager.this, 0);
            if (adListener != null) {
                adListener.onVideoStart();
            }
        }

        @Override
        public void onVideoPlayCompletion() {
            notifyVideoProgress(InnerParseManager.this, 100);
            if (adListener != null) {
                adListener.onVideoEnd();
            }
        }

        @Override
        public void onVideoUpdateProgress(int duration, int currentPosition) {

        }

        @Override
        public void onVideoMute() {

        }

        @Override
        public void onVideoNoMute() {

        }

        // A failed show sends a show-end event with status 24 and fires the VAST error trackers
        // with code 405.
        @Override
        public void onVideoShowFailed() {
            if (null != innerSendEventMessage) {
                innerSendEventMessage.sendShowEndAd(24);
            }
            pushErrorNotification("405");
        }

    };

    /**
     * Static so the listener can pass its enclosing manager; nothing is sent while mNativeInfo is
     * null.
     */
    public static void notifyVideoProgress(InnerParseManager innerParseManager, int progress) {
        if (innerParseManager.mNativeInfo != null) {
            InnerVastNotificationUtils.getInstance().
                    sendProgressNotification(progress, innerParseManager.innerNativeAd.getVastVideoConfig());
        }
    }
}
