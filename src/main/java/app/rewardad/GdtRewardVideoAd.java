/*
 * Loads and shows one reward video ad at a time through the com.qq.e SDK and reports its life
 * cycle as event maps dispatched to EventBridge. loadAd must run before showAd: it stores the
 * activity, reward name and amount in static fields, builds the ad with a new GdtRewardListener
 * and starts loading. The listener reads these fields back through the static getters and clears
 * the stored ad on close or error, after which showAd sends onUnReady.
 */
package app.rewardad;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;

import ads.unionad.EventBridge;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

public final class GdtRewardVideoAd {
	@NotNull
	public static final String logTag = "GdtRewardVideoAd";
	@NotNull
	public static final GdtRewardVideoAd instance;
	@Nullable
	public static Activity activity;
	@Nullable
	public static RewardVideoAD rewardAd;
	@NotNull
	public static String rewardName;
	public static int rewardAmount;

	static {
		instance = new GdtRewardVideoAd();
		rewardName = "";
	}

	/**
	 * Returns true once loading has started, and the load result arrives later through the
	 * listener. Returns false and sends onFail when androidCodeId is missing, is not a String or
	 * is blank, or when creating or loading the ad throws.
	 */
	public final boolean loadAd(@NotNull Activity activity, @NotNull Map<String, ? extends Object> params) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(params, "params");
		Object androidCodeIdObj = params.get("androidCodeId");
		if (!(androidCodeIdObj instanceof String)) {
			androidCodeIdObj = null;
		}
		String codeId = (String) androidCodeIdObj;
		if (codeId != null) {
			if (!StringsKt.isBlank(codeId)) {
				GdtRewardVideoAd.activity = activity;
				Object rewardNameObj = params.get("rewardName");
				if (!(rewardNameObj instanceof String)) {
					rewardNameObj = null;
				}
				String adRewardName = (String) rewardNameObj;
				if (adRewardName == null) {
					adRewardName = "";
				}
				GdtRewardVideoAd.rewardName = adRewardName;
				Object rewardAmountObj = params.get("rewardAmount");
				// Only an Integer is accepted, so a Long, a Double or a missing value gives an
				// amount of 0.
				Integer adRewardAmount = (!(rewardAmountObj instanceof Integer) ? null : (Integer) rewardAmountObj);
				GdtRewardVideoAd.rewardAmount = adRewardAmount != null ? adRewardAmount : 0;
				Object userIdObj = params.get("userID");
				if (!(userIdObj instanceof String)) {
					userIdObj = null;
				}
				String userId = (String) userIdObj;
				if (userId == null) {
					userId = "";
				}
				Object mediaExtraObj = params.get("mediaExtra");
				if (!(mediaExtraObj instanceof String)) {
					mediaExtraObj = null;
				}
				String rewardData = (String) mediaExtraObj;
				if (rewardData == null) {
					rewardData = "";
				}
				Object mutedIfCanObj = params.get("mutedIfCan");
				if (!(mutedIfCanObj instanceof Boolean)) {
					mutedIfCanObj = null;
				}
				Boolean mutedIfCan = (Boolean) mutedIfCanObj;
				// Sound counts as muted unless mutedIfCan is explicitly false, and the SDK
				// constructor receives the negation of that value.
				boolean muted = mutedIfCan != null ? mutedIfCan : true;
				GdtRewardListener listener = new GdtRewardListener();

				try {
					RewardVideoAD ad = new RewardVideoAD(activity, codeId, listener, !muted);
					// Verification options are attached only when the user ID or the custom data
					// is non-blank, and then both are passed, even if one of them is blank.
					if (!StringsKt.isBlank(userId) || !StringsKt.isBlank(rewardData)) {
						ServerSideVerificationOptions options = (new ServerSideVerificationOptions.Builder()).setUserId(userId).setCustomData(rewardData).build();
						ad.setServerSideVerificationOptions(options);
					}

					// The ad is stored before loadAD is called, so a listener callback that
					// arrives during or after loading can find it.
					rewardAd = ad;
					ad.loadAD();
					return true;
				} catch (Exception e) {
					Log.e(logTag, "Failed to load reward ad", e);
					String message = e.getMessage();
					if (message == null) {
						message = e.getClass().getSimpleName();
					}

					this.sendError(message);
					// A failed load leaves no ad stored, but the activity, name and amount set by
					// this call stay in place.
					rewardAd = null;
					return false;
				}
			}
		}

		// Reached only for a missing or blank code ID, and sends onFail with a fixed message.
		this.sendError("广告位 ID 为空");
		return false;
	}

	/**
	 * Shows the stored ad only when an activity is stored and the ad reports isValid; otherwise it
	 * sends onUnReady with an error text and returns false. A show that throws sends onFail but
	 * keeps the ad stored.
	 */
	public final boolean showAd() {
		Activity activity = GdtRewardVideoAd.activity;
		RewardVideoAD reward = rewardAd;
		if (activity != null && reward != null && reward.isValid()) {
			try {
				reward.showAD(activity);
				return true;
			} catch (Exception e) {
				Log.e(logTag, "Failed to show reward ad", e);
				String message = e.getMessage();
				if (message == null) {
					message = e.getClass().getSimpleName();
				}

				this.sendError(message);
				return false;
			}
		} else {
			this.sendEvent("onUnReady", TuplesKt.to("error", "广告预加载未完成或已过期"));
			return false;
		}
	}

	/**
	 * Each event starts with adType, onAdMethod and provider. The extras are added afterwards, so
	 * an extra that uses one of those keys replaces its value.
	 */
	public final void sendEvent(String method, Pair<String, ? extends Object>... extras) {
		Map event = MapsKt.mutableMapOf(TuplesKt.to("adType", "rewardAd"), TuplesKt.to("onAdMethod", method), TuplesKt.to("provider", "gdt"));
		// Adds the extra entries to the event map in place.
		MapsKt.putAll(event, extras);
		EventBridge.INSTANCE.dispatch(event);
	}

	/**
	 * These static helpers let GdtRewardListener send events on a given instance.
	 */
	public static final void sendEventTo(GdtRewardVideoAd target, String method, Pair... extras) {
		target.sendEvent(method, extras);
	}

	public static final void sendErrorTo(GdtRewardVideoAd target, String message) {
		target.sendError(message);
	}

	/**
	 * Failures are sent as onFail events that carry the message under the error key.
	 */
	public final void sendError(String message) {
		this.sendEvent("onFail", TuplesKt.to("error", message));
	}

	public static final RewardVideoAD getRewardAd() {
		return rewardAd;
	}

	public static final void setRewardAd(RewardVideoAD adv) {
		rewardAd = adv;
	}

	public static final int getRewardAmount() {
		return rewardAmount;
	}

	public static final String getRewardName() {
		return rewardName;
	}
}
