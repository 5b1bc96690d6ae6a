/*
 * Static entry points that a calling game layer uses to request ads, purchases, in-app reviews,
 * analytics events and device info. Results go back by name through an AdPlatform's sendMessage,
 * or as events posted to the main handler. Most requests only log and post an AdAction or event
 * task to MainHandler, so the real work runs later on the main thread. The After* methods are the
 * return path: they turn int result codes or booleans into "success"/"fail" or a payload. Banner,
 * interstitial and video requests share one per-type throttle and record timing values for
 * analytics. Purchase and order queries keep their order id and callback in static fields of
 * GooglePaySDK, so each new call overwrites the previous call's state.
 */
package com.torvotia.general.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import billing.SkuQueryParams;

import bridge.AdEvent;
import bridge.AdPlatform;
import bridge.AdPlatformImpl;

import callbacks.AdCallbacks;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.lifecycle.AppState;

import review.ReviewFlowListener;

import sdk.GooglePaySDK;
import sdk.PayOrderQueryListener;
import sdk.ProductDetailsListener;
import sdk.SdkInit;
import sdk.SubsQueryListener;

import task.AdAction;
import task.KeyValueEvent;

import core.AnalyticsTracker;
import core.AppContext;
import core.LaunchTracker;
import core.Logger;
import core.MainHandler;
import util.BundleUtil;
import util.NetworkUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class  AdSDK{
    /**
     * Bridge used by most After* methods to send a named string message back; AfterPay posts an
     * AdEvent instead.
     */
    private static final AdPlatform platform = new AdPlatformImpl();
    /**
     * Result codes compared against the int result of the After* callbacks. Only iSuccess counts
     * as success, so any other code, including iError, is reported as a failure.
     */
    private static final int iSuccess = 0;
    private static final int iFail = 1;
    private static final int iError = 2;
    /**
     * Interstitial timing state. nextTime is the second of the last forwarded request (0 before
     * the first), interTime is the gap to it, and firstTime is the first request's offset from
     * SdkInit.startTime. isFirstUp ensures firstTime is set only once.
     */
    private static int nextTime = 0;
    private static int interTime = 0;
    private static int firstTime = 0;
    private static boolean isFirstUp = true;
    /**
     * The same timing state, kept separately for rewarded-video requests made through ShowVideo.
     */
    private static int nextTime2 = 0;
    private static int interTime2 = 0;
    private static int firstTime2 = 0;
    private static boolean isFirstUp2 = true;
    public static final String TIPS_RV_ERROR = "Rewards are not ready, please try it later.";
    /**
     * Last-call timestamps in milliseconds, read by isTooFrequently: slot 0 for banners, 1 for
     * interstitials and 2 for videos. A slot holding 0 means no earlier call, so the first call of
     * each type always passes.
     */
    private static long[] beforeTimes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Throttle window in milliseconds: a repeat call of the same type less than 100 ms after the
     * previous one is dropped.
     */
    private static int frequentlyTime = 100;

    /**
     * On success the payload is the order id; any other code sends an empty string, so the
     * receiver must read an empty payload as failure.
     */
    public static void AfterCheckPayOrder(int result, String msg) {
        Logger.debug("AfterCheckPayOrder,code=" + result + ",orderId=" + msg);
        if (result == iSuccess) {
            platform.sendMessage("AfterCheckPayOrder", msg);
        } else platform.sendMessage("AfterCheckPayOrder", "");
    }

    /**
     * msg is only logged; the receiver gets nothing but "success" or "fail".
     */
    public static void AfterCheckSubscribeState(int result, String msg) {
        Logger.debug("AfterCheckSubscribeState,code=" + result + ",msg=" + msg);
        if (result == iSuccess)
            platform.sendMessage("AfterCheckSubscribeState", "success");
        else platform.sendMessage("AfterCheckSubscribeState", "fail");
    }

    public static void AfterFetchConfig() {
        Logger.debug("AfterFetchConfig");
        platform.sendMessage("AfterFetchConfig", "success");
    }

    public static void AfterGooglePlayAssess(boolean s) {
        Logger.debug("AfterGooglePlayAssess");
        if (s) platform.sendMessage("AfterGooglePlayAssess", "success");
        else platform.sendMessage("AfterGooglePlayAssess", "fail");
    }

    /**
     * Unlike the other After* methods, this result goes through MainHandler as an AdEvent, so it
     * arrives later on the main thread, and the order id is attached on both outcomes.
     */
    public static void AfterPay(int result, String msg) {
        Logger.debug("AfterPay,code=" + result + ",OrderId=" + msg);
        if (result == iSuccess) MainHandler.post(new AdEvent("AfterPay", "success", msg, 0));
        else MainHandler.post(new AdEvent("AfterPay", "fail", msg, 0));
    }

    public static void AfterPlayInterstitial(boolean s) {
        Logger.debug("AfterPlayInterstitial： " + s);
        if (s) platform.sendMessage("AfterPlayInterstitial", "success");
        else platform.sendMessage("AfterPlayInterstitial", "fail");
    }

    /**
     * A failed video also shows TIPS_RV_ERROR as a toast before "fail" is sent.
     */
    public static void AfterPlayVideo(boolean s) {
        Logger.debug("AfterPlayVideo");
        if (s) platform.sendMessage("AfterPlayVideo", "success");
        else {
            showToast(TIPS_RV_ERROR);
            platform.sendMessage("AfterPlayVideo", "fail");
        }
    }

    public static void AftergetPayPrice(int result, String msg) {
        Logger.debug("AftergetPayPrice,code=" + result + ",price=" + msg);
        if (result == iSuccess) platform.sendMessage("AftergetPayPrice", msg);
        else platform.sendMessage("AftergetPayPrice", "");
    }

    public static void CloseBanner() {
        Logger.debug("CloseBanner");
        MainHandler.post(AdAction.closeBanner);
    }

    /**
     * Nothing is fetched here; the completion message is sent at once, on the calling thread.
     */
    public static void FetchConfig() {
        Logger.debug("FetchConfig");
        AfterFetchConfig();
    }

    public static boolean GetConnectNet() {
        Logger.debug("GetConnectNet");
        boolean back = GetConnectNet(false);
        Logger.debug("GetConnectNet,back=" + back);
        return back;
    }

    /**
     * The return value is the state read before any reconnect request. With forceUpdate true and
     * no network it still returns false, so callers have to ask again later to see a new state.
     */
    public static boolean GetConnectNet(boolean forceUpdate) {
        Logger.debug("GetConnectNet," + forceUpdate);
        boolean isConnected = NetworkUtil.isConnected(null);
        if (forceUpdate && !isConnected) {
            NetworkUtil.requestConnection();
        }
        Logger.debug("GetConnectNet,back=" + isConnected);
        return isConnected;
    }

    public static String GetOnlineValue(String key) {
        AdLog.logWithPrefix("GetOnlineValue: ", key);
        return LaunchTracker.Holder.INSTANCE.getValue(key);
    }

    /**
     * Returns the current activity's intent data URI as a string, or "" when there is none. Any
     * exception, such as a null current activity making getIntent throw, also yields "". The
     * parsed URI parts are only logged.
     */
    public static String GetOpenAppointLevel() {
        Logger.debug("GetOpenAppointLevel");
        Logger.info("DeepLinkSDK.getUrl");
        String url = "";
        try {
            Intent intent = AppState.getCurrentActivity().getIntent();
            Uri data = intent.getData();
            if (data != null) {
                url = data.toString();
                String result = "url=" + url +
                        "\nschemes=" + data.getScheme() +
                        "\nhost=" + data.getHost() +
                        "\nport=" + data.getPort() +
                        "\npath" + data.getPath() +
                        "\npath1=" + data.getEncodedPath() +
                        "\nqueryString=" + data.getQuery() +
                        "\nsystemInfo=" + data.getQueryParameter(/*key=*/"pack");
                Logger.info("DeepLinkSDK." + result);
            }
        } catch (Exception e) {
            Logger.info("DeepLinkSDK.error，e=" + e);
            url = "";
        }
        AdLog.logWithPrefix("GetOpenAppointLevel,back=", url);
        return url;
    }

    public static String GetPhoneLanguage() {
        Logger.debug("GetPhoneLanguage");
        String language = AppContext.context.getResources().getConfiguration().locale.getLanguage();
        AdLog.logWithPrefix("GetPhoneLanguage,back=", language);
        return language;
    }

    /**
     * Each LogEvent overload only logs and queues a task on MainHandler; the analytics event is
     * built and sent later on the main thread.
     */
    public static void LogEvent(String eventName) {
        Logger.debug("LogEvent: " + eventName);
        MainHandler.post(new SimpleEventTask(eventName, 0));
    }

    public static void LogEvent(String eventName, int firebaseIndex) {
        Logger.debug("LogEvent: " + eventName + ",type=" + firebaseIndex);
        MainHandler.post(new IntEventTask(eventName, firebaseIndex));
    }

    public static void LogEvent(String eventName, String jsonParams, int firebaseIndex) {
        Logger.debug("LogEvent:name=" + eventName + ",param=" + jsonParams + ",type=" + firebaseIndex);
        MainHandler.post(new BundleEventTask(eventName, jsonParams, firebaseIndex));
    }

    public static void LogEvent(String eventName, String log1, String log2, int firebaseIndex) {
        Logger.debug("LogEvent:name=" + eventName + ",key=" + log1 + "value=" + log2 + ",type=" + firebaseIndex);
        MainHandler.post(new KeyValueEvent(eventName, log1, log2, firebaseIndex));
    }

    /**
     * The Vibrator is looked up once, lazily, and cached in Logger.vibrator, all on the main
     * thread. time goes to Vibrator.vibrate as milliseconds, and devices without a vibrator skip
     * the call.
     */
    public static void PhoneShake(int time) {
        Logger.debug("PhoneShake: " + time);
        MainHandler.post(() -> {
            if (Logger.vibrator == null) {
                Logger.vibrator = (Vibrator) AppContext.context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (Logger.vibrator.hasVibrator()) {
                Logger.vibrator.vibrate(time);
            }
        });
    }

    /**
     * Reuses SimpleEventTask with code 3; LogEvent uses the same task with code 0 and showToast
     * with code 1.
     */
    public static void SetConfigVersion(String version) {
        Logger.debug("SetConfigVersion: " + version);
        MainHandler.post(new SimpleEventTask(version, 3));
    }

    /**
     * A throttled call returns before adBannerRequest is logged, so analytics counts only the
     * requests that are forwarded.
     */
    public static void ShowBanner() {
        Logger.debug("ShowBanner");
        if (isTooFrequently("ShowBanner")) return;
        Bundle bundle = new Bundle();
        bundle.putString("medSource", "Max");
        AnalyticsTracker.logEvent("adBannerRequest",bundle);
        MainHandler.post(AdAction.showBanner);
    }

    /**
     * Shares the "ShowBanner" throttle slot with the no-argument form, but passes s in a
     * SimpleEventTask with code 2 instead of posting AdAction.showBanner.
     */
    public static void ShowBanner(String s) {
        AdLog.logWithPrefix("ShowBanner ", s);
        if (isTooFrequently("ShowBanner")) return;
        Bundle bundle = new Bundle();
        bundle.putString("medSource", "Max");
        AnalyticsTracker.logEvent("adBannerRequest",bundle);
        SimpleEventTask event = new SimpleEventTask(s, 2);
        MainHandler.post(event);
    }

    /**
     * Posts an AdEvent of kind 1, while AfterPay uses kind 0 for the same event type.
     */
    public static void ShowFeedNative(String adId, String style, String premium) {
        Logger.debug("ShowFeedNative,position=" + adId + ",type=" + style + ",folder=" + premium);
        MainHandler.post(new AdEvent(adId, style, premium, 1));
    }

    public static void ShowInterstitial(String location) {
        ShowInterstitial(location, null);
    }

    /**
     * Worked timing: if SdkInit.startTime holds 1000 and the first forwarded call happens at
     * second 1030, firstTime is 30 and interTime is 0. A next call at 1075 gives interTime 45.
     * Both values go into adInterRequest as strings.
     */
    public static void ShowInterstitial(String location, String gameSpot) {
        Logger.debug("ShowInterstitial: " + (TextUtils.isEmpty(location) ? "normal" : location) + ",gameSpot=" + gameSpot);
        if (isTooFrequently("ShowInterstitial")) return;

        // Epoch seconds cast to int, so every timing field counts whole seconds.
        int newNextTime = (int) (System.currentTimeMillis() / 1000);
        if (isFirstUp) {
            isFirstUp = false;
            firstTime = newNextTime - SdkInit.startTime;
            Logger.debug("Interstitial firstTime=" + firstTime);
        }

        // nextTime is 0 only before the first forwarded request, so the first gap is reported as 0
        // rather than as a full epoch value.
        if (nextTime == 0) interTime = 0;
        else interTime = newNextTime - nextTime;
        nextTime = newNextTime;
        Logger.debug("Interstitial interTime=" + interTime);

        Bundle bundle = new Bundle();
        bundle.putString("intertime", "" + interTime);
        bundle.putString("firsttime", "" + firstTime);
        bundle.putString("medSource", "Max");
        if (gameSpot != null) {
            bundle.putString("gameSpot", gameSpot);
        }
        AnalyticsTracker.logEvent("adInterRequest", bundle);
        // A null or empty location is sent as "normal".
        String place;
        if (TextUtils.isEmpty(location)) place = "normal";
        else place = location;
        SimpleEventTask event = new SimpleEventTask(place, 4);
        // The show task runs 200 ms later, while the timing values above are taken at request
        // time.
        MainHandler.handler.postDelayed(event, 200);
    }

    /**
     * When isSquare is set, location_cd must hold "CD:<int>", e.g. "CD:30" sets interDefaultCdTime to
     * 30. Only the text after the first colon is parsed, and a non-numeric value throws
     * NumberFormatException. location_cd is not read when isSquare is false.
     */
    public static void ShowInterstitial(String location, boolean isSquare, String location_cd) {
        Logger.debug("ShowInterstitial: para=" + isSquare);
        if (isTooFrequently("ShowInterstitial")) return;
        if (isSquare) {
            // Without "CD:" in location_cd, the cooldown keeps its current value and the request
            // still goes ahead.
            if (location_cd.contains("CD:")) {
                String cd = location_cd.split(":")[1];
                Logger.debug("cd=" + cd);
                AdManager.interDefaultCdTime = Integer.parseInt(cd);
            }
        }
        // This call was throttled above, so its slot is cleared for the call below.
        beforeTimes[1] = 0;
        // Forwarded with no gameSpot, so this path never puts a gameSpot key in adInterRequest.
        ShowInterstitial(location);
    }

    public static void ShowNative() {
        Logger.debug("ShowNative");
        MainHandler.post(AdAction.showNative);
    }

    /**
     * A paramString of length 0 or 1 is a short id, resolved through the "google" array in
     * iap.json to a type and a ProductID; for example, "3" selects the entry whose id equals "3".
     * Longer strings are used directly as product ids and bought as "inapp". A null paramString
     * throws and ends in the catch block.
     */
    public static void ShowPay(String paramString, String orderId) {
        Logger.debug("showPay,goodsId=" + paramString + ",OrderId=" + orderId);
        AdCallbacks payCallback = AdCallbacks.pay;
        try {
            // Starts as "subs" and is switched to "inapp" below for any payType other than "subs".
            String skuType = "subs";
            // These GooglePaySDK fields are shared statics; a later ShowPay, checkPayOrder or
            // checkSubscribeState call overwrites them.
            GooglePaySDK.orderId = orderId;
            GooglePaySDK.callback = payCallback;
            if (paramString.length() <= 1) {
                // short ids are looked up in iap.json to get the real product id
                String allPayStr = Logger.readAsset(AppState.getCurrentActivity(), "iap.json");
                Logger.debug("GooglePaySDK.allPayStr = " + allPayStr);
                JSONArray products = new JSONObject(allPayStr).getJSONArray("google");
                JSONObject product = new JSONObject();
                // If several entries share the id, the last one wins. If none matches, product
                // stays empty, getString throws, and the catch block reports the failure.
                for (int i = 0; i < products.length(); i++) {
                    JSONObject item = products.getJSONObject(i);
                    if (item.get("id").equals(paramString)) {
                        product = item;
                    }
                }
                GooglePaySDK.payType = product.getString("type");
                paramString = product.getString("ProductID");
            } else {
                GooglePaySDK.payType = "inapp";
            }
            Logger.debug("GooglePaySDK.pay start,type=" + GooglePaySDK.payType + ",ProductId=" + paramString);
            ArrayList<String> productIds = new ArrayList<>();
            productIds.add(paramString);
            ArrayList<String> skuList;
            // payType read from iap.json can be any string. Only "subs" takes this branch; every
            // other value sets the in-app events and is queried as "inapp".
            if (GooglePaySDK.payType.equals("subs")) {
                GooglePaySDK.failEvent = "iapSubsFailed";
                GooglePaySDK.errorEvent = "iapSubsFailed";
                GooglePaySDK.cancelEvent = "iapSubsCancel";
                AnalyticsTracker.logEvent("iapSubsRequest", Bundle.EMPTY);
                skuList = new ArrayList<>(productIds);
            } else {
                GooglePaySDK.failEvent = "iapInAppFailed";
                GooglePaySDK.errorEvent = "iapInAppFailed";
                GooglePaySDK.cancelEvent = "iapInAppCancel";
                AnalyticsTracker.logEvent("iapInAppRequest", Bundle.EMPTY);
                skuList = new ArrayList<>(productIds);
                skuType = "inapp";
            }
            Logger.debug("GooglePaySDK.Get product id");
            com.android.billingclient.api.a_2 billingClient = GooglePaySDK.billingClient;
            SkuQueryParams params = new SkuQueryParams();
            params.skuType = skuType;
            params.skuList = skuList;
            // The purchase continues asynchronously in ProductDetailsListener, which receives
            // orderId; this method returns before any result.
            billingClient.c(params, new ProductDetailsListener(orderId));
        } catch (Exception e) {
            Logger.info("GooglePaySDK.pay error,e=" + e);
            GooglePaySDK.reportError("unknown error");
            if (GooglePaySDK.callback != null) {
                GooglePaySDK.reportError("error");
                PayCallback callback = GooglePaySDK.callback;
                String payOrderId = GooglePaySDK.orderId;
                callback.onResult(iFail, payOrderId);
            }
        }
    }

    public static void ShowVideo() {
        ShowVideo(null);
    }

    public static void ShowVideo(String gameSpot) {
        AdLog.logWithPrefix("ShowVideo,gameSpot=", gameSpot);
        if (isTooFrequently("ShowVideo")) return;

        // Same counting as ShowInterstitial but with the *2 fields, so video and interstitial gaps
        // stay independent; here the show task is posted with no delay.
        int newNextTime = (int) (System.currentTimeMillis() / 1000);
        if (isFirstUp2) {
            isFirstUp2 = false;
            firstTime2 = newNextTime - SdkInit.startTime;
            Logger.debug("ShowVideo firstTime=" + firstTime2);
        }

        if (nextTime2 == 0) interTime2 = 0;
        else interTime2 = newNextTime - nextTime2;
        nextTime2 = newNextTime;
        Logger.debug("ShowVideo interTime=" + interTime2);

        Bundle bundle = new Bundle();
        bundle.putString("intertime", "" + interTime2);
        bundle.putString("firsttime", "" + firstTime2);
        bundle.putString("medSource", "Max");
        if (gameSpot != null) {
            bundle.putString("gameSpot", gameSpot);
        }
        AnalyticsTracker.logEvent("adRVRequest", bundle);
        MainHandler.post(AdAction.showVideo);
    }

    /**
     * Uses the "ShowVideo" throttle slot but updates none of the timing fields, so these requests
     * never appear in ShowVideo's interTime.
     */
    public static void ShowVideoUntilTimeout() {
        if (isTooFrequently("ShowVideo")) return;
        Bundle bundle = new Bundle();
        bundle.putString("medSource", "Max");
        AnalyticsTracker.logEvent("adRVRequest", bundle);
        MainHandler.post(AdAction.showVideoUntilTimeout);
    }

    public static void logAnalyticsEvent(String eventName) {
        AnalyticsTracker.logEvent(eventName, Bundle.EMPTY);
    }

    public static void runVideoUntilTimeout() {
        RewardVideoAdHelper.showUntilTimeout(AdCallbacks.videoUntilTimeout, 5);
    }

    public static void displayBanner(String s) {
        BannerAdHelper.showBanner(s);
    }

    /**
     * The billing query runs only once GooglePaySDK.isConnectionEnd is true; before that the
     * callback immediately gets iError with "Too advance". lastPurchases is cleared before each
     * query.
     */
    public static void checkPayOrder() {
        Logger.debug("checkPayOrder");
        AdCallbacks orderCallback = AdCallbacks.payOrder;
        Logger.debug("GooglePaySDK.checkPayOrder,isConnectionEnd=" + GooglePaySDK.isConnectionEnd);
        GooglePaySDK.callback = orderCallback;
        GooglePaySDK.lastPurchases = null;
        if (GooglePaySDK.isConnectionEnd) {
            GooglePaySDK.billingClient.b("inapp", new PayOrderQueryListener());
        } else {
            GooglePaySDK.callback.onResult(iError, "Too advance");
        }
    }

    /**
     * Same flow as checkPayOrder, but for "subs"; here the callback is also handed to
     * SubsQueryListener directly.
     */
    public static void checkSubscribeState() {
        Logger.debug("checkSubscribeState");
        AdCallbacks subsCallback = AdCallbacks.subscribeState;
        Logger.debug("GooglePaySDK.checkSubsState,isConnectionEnd=" + GooglePaySDK.isConnectionEnd);
        GooglePaySDK.callback = subsCallback;
        GooglePaySDK.lastPurchases = null;
        if (GooglePaySDK.isConnectionEnd) {
            GooglePaySDK.billingClient.b("subs", new SubsQueryListener(subsCallback));
        } else {
            subsCallback.onResult(iError, "Too advance");
        }
    }

    public static void getPayPrice(String goodsId, String payType) {
        Logger.debug("getPayPrice");
        GooglePaySDK.getPayPrice(goodsId, payType, AdCallbacks.payPrice);
    }

    /**
     * Does nothing when there is no current activity, and assessCallback is then never called. The
     * application context is used when present, with the activity as the fallback.
     */
    public static void launchInAppReview() {
        AdCallbacks assessCallback = AdCallbacks.googlePlayAssess;
        Logger.info("GooglePlaySDK.Show GooglePlay Assess");
        Activity activity = AppState.getCurrentActivity();
        if (activity != null) {
            Context applicationContext = activity.getApplicationContext();
            Context context = applicationContext == null ? activity : applicationContext;
            k4.e_2 reviewManager = new k4.e_2(new k4.h_2(context));
            k4.h_2 reviewService = reviewManager.a;
            i4.f_2 reviewLogger = k4.h_2.c;
            reviewLogger.d("requestInAppReview (%s)", reviewService.b);
            n4.e_2 requestTask;
            // When reviewService.a is null, the log notes that the Play Store is missing or
            // unofficial, and the task comes from n4.g_2.b instead of a new n4.m_2 source. Either
            // way, the same ReviewFlowListener is attached to requestTask.
            if (reviewService.a == null) {
                reviewLogger.b("Play Store app is either not installed or not the official version");
                requestTask = n4.g_2.b(new f4.a_2(-1, 1));
            } else {
                n4.m_2 taskSource = new n4.m_2();
                reviewService.a.b(new f4.l_2(reviewService, taskSource, taskSource), taskSource);
                requestTask = taskSource.a;
            }
            requestTask.a(new ReviewFlowListener(reviewManager, activity, assessCallback));
        }
    }

    public static void setFirebaseConfigVersion(String version) {
        FirebaseAnalytics.getInstance(AppContext.context).setUserProperty("configVersion", version);
    }

    /**
     * Passes "1" as the last argument; the no-cache fallback in showInterstitialAd passes "0".
     */
    public static void requestFeedNative(String position, String type, String folder) {
        NativeFeedAdHelper.show(position, type, folder, "1");
    }

    /**
     * Every JSON value is stored as a string through getString, so {"lvl":3} becomes "3". Invalid
     * JSON is only logged, and no event is posted.
     */
    public static void logEventWithJsonParams(String eventName, String jsonParams, int firebaseIndex) {
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            Bundle bundle = new Bundle();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.getString(key);
                bundle.putString(key, value);
            }
            BundleEventTask event = new BundleEventTask(firebaseIndex,eventName,bundle);
            MainHandler.post(event);
        } catch (Exception e) {
            Logger.debug("LogEvent error,e=" + e);
        }
    }

    public static void logEventTyped(String eventName, int fbEventType) {
        MainHandler.post(new IntEventTask(fbEventType, eventName));
    }

    public static void logEventWithKeyValue(String eventName, String key, String value, int fbEventType) {
        Bundle bundle = BundleUtil.of(key, value);
        BundleEventTask event = new BundleEventTask(fbEventType,eventName,bundle);
        MainHandler.post(event);
    }

    /**
     * Checks run in this order: AdManager.canShowAd, then the current activity, then a cached ad.
     * Each failure logs adInterShowFailed with its own failureReason and calls
     * InterstitialAdHelper.afterPlay.
     */
    public static void showInterstitialAd(String location) {
        AdCallbacks interstitialCallback = AdCallbacks.interstitial;
        if (!AdManager.canShowAd(location)) {
            Logger.debug("InterstitialAdHelper.can not show,ad failed");
            Bundle bundle = new Bundle();
            bundle.putString("medSource", "Max");
            bundle.putString("failureReason", "interval");
            AnalyticsTracker.logEvent("adInterShowFailed", bundle);
            InterstitialAdHelper.afterPlay(location);
            interstitialCallback.onResult(false);
        } else {
            Activity activity = AppState.getCurrentActivity();
            if (activity == null) {
                Logger.debug("InterstitialAdHelper.currentActivity is null,ad failed");
                Bundle bundle = new Bundle();
                bundle.putString("medSource", "Max");
                bundle.putString("failureReason", "currentActivity is null");
                AnalyticsTracker.logEvent("adInterShowFailed", bundle);
                InterstitialAdHelper.afterPlay(location);
                interstitialCallback.onResult(false);
            } else if (!InterstitialAdHelper.isLoaded()) {
                Logger.debug("InterstitialAdHelper.ad is not load,ad failed");
                Bundle bundle = new Bundle();
                bundle.putString("medSource", "Max");
                bundle.putString("failureReason", "noCache");
                AnalyticsTracker.logEvent("adInterShowFailed", bundle);
                InterstitialAdHelper.load(activity);
                InterstitialAdHelper.afterPlay(location);
                // fall back to a native feed ad when no interstitial is cached
                AnalyticsTracker.logEvent("adFeedRequest", Bundle.EMPTY);
                NativeFeedAdHelper.show("center", "0", "", "0");
            } else {
                Logger.debug("InterstitialAdHelper.show");
                InterstitialAd interstitialAd = InterstitialAdHelper.interstitialAd;
                InterstitialShowCallback showCallback = new InterstitialShowCallback(activity, location, interstitialCallback);
                // If isReady is false here, only a log line is written and the callback is not
                // called.
                if (!interstitialAd.isReady()) {
                    Logger.debug("InterstitialAd.is not loaded");
                } else {
                    Logger.debug("InterstitialAd.start show");
                    // The listener and showCallback are set on this ad object just before showAd,
                    // so events from this showing reach this location's callback.
                    interstitialAd.maxAd.setListener(new InterstitialAdListener(interstitialAd));
                    interstitialAd.showCallback = showCallback;
                    interstitialAd.maxAd.showAd();
                }
            }
        }
    }

    public static void showRewardedVideo() {
        RewardVideoAdHelper.show(AdCallbacks.video);
    }

    /**
     * Runs on the calling thread, unlike showToast, which posts to MainHandler.
     */
    public static void displayToast(String msg) {
        Toast.makeText(AppState.getCurrentActivity(),msg,Toast.LENGTH_LONG).show();
    }

    public static void showGooglePlayAssess() {
        Logger.debug("showGooglePlayAssess");
        MainHandler.post(AdAction.showGooglePlayAssess);
    }

    /**
     * adSplashRequest is logged before the show task is queued, so it is counted even if the
     * splash never shows.
     */
    public static void showSplash() {
        Logger.debug("showSplash");
        AnalyticsTracker.logEvent("adSplashRequest",Bundle.EMPTY);
        MainHandler.post(AdAction.showSplash);
    }

    public static void showToast(String msg) {
        Logger.debug("showToast,msg=" + msg);
        MainHandler.post(new SimpleEventTask(msg, 1));
    }

    /**
     * Reads and overwrites the slot in one step, so a dropped call still resets the window: calls
     * at t, t+60 and t+120 ms forward only the first. Any type other than the three named ones
     * reads 0 and is never throttled.
     */
    private static boolean isTooFrequently(String type) {
        long nowTime = System.currentTimeMillis();
        long beforeTime = 0;
        if (type.equals("ShowBanner")) {
            beforeTime = beforeTimes[0];
            beforeTimes[0] = nowTime;
        } else if (type.equals("ShowInterstitial")) {
            beforeTime = beforeTimes[1];
            beforeTimes[1] = nowTime;
        } else if (type.equals("ShowVideo")) {
            beforeTime = beforeTimes[2];
            beforeTimes[2] = nowTime;
        }
        long time = nowTime - beforeTime;
        Logger.debug("nowTime=" + nowTime + ",beforeTime=" + beforeTime + ",time=" + time);
        boolean tooFrequent = time < frequentlyTime;
        if (tooFrequent) {
            AdLog.logWithPrefix(type, " is too frequently");
        }
        return tooFrequent;
    }

    /**
     * A false result also shows the TIPS_RV_ERROR toast and, when an activity exists, starts a new
     * load, so every poll that finds no video starts a load.
     */
    public static boolean isVideoLoaded() {
        boolean loaded = RewardVideoAdHelper.isLoaded();
        Logger.debug("isVideoLoaded: " + loaded);
        if (!loaded) {
            showToast(TIPS_RV_ERROR);
            Activity activity = AppState.getCurrentActivity();
            if (activity != null) {
                RewardVideoAdHelper.load(activity);
            }
        }
        return loaded;
    }
}
