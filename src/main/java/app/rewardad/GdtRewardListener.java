/*
 * Receives reward video callbacks from the com.qq.e SDK and turns them into events sent through
 * GdtRewardVideoAd's shared instance. It reads the current ad, reward name and amount from
 * GdtRewardVideoAd's static state. It clears the stored ad on close or error, so a later showAd
 * reports the ad as not ready.
 */
package app.rewardad;

import android.util.Log;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import kotlin.TuplesKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;

public final class GdtRewardListener implements RewardVideoADListener {
	@Override
	public void onADLoad() {
		LiteAbstractAD ad = GdtRewardVideoAd.getRewardAd();
		// Returns without sending anything when no ad is stored, for example after onADClose or
		// onError has cleared it.
		if (ad == null) {
			return;
		}

		Log.i(GdtRewardVideoAd.logTag, "Reward ad loaded, ecpm=" + ad.getECPM());
		GdtRewardVideoAd.sendEventTo(GdtRewardVideoAd.instance, "onReady");
		// The ecpm and ecpmLevel values are read from the ad again and nested in an info map,
		// together with the provider name.
		GdtRewardVideoAd.sendEventTo(GdtRewardVideoAd.instance, "onEcpm",
				TuplesKt.to("info",
						MapsKt.mapOf(TuplesKt.to("provider", "gdt"),
								TuplesKt.to("ecpm", ad.getECPM()),
								TuplesKt.to("ecpmLevel", ad.getECPMLevel()))));
	}

	@Override
	public void onVideoCached() {
		GdtRewardVideoAd.sendEventTo(GdtRewardVideoAd.instance, "onCache");
	}

	@Override
	public void onVideoComplete() {
	}

	@Override
	public void onADExpose() {
	}

	@Override
	public void onADShow() {
		GdtRewardVideoAd.sendEventTo(GdtRewardVideoAd.instance, "onShow");
	}

	@Override
	public void onADClick() {
		GdtRewardVideoAd.sendEventTo(GdtRewardVideoAd.instance, "onClick");
	}

	@Override
	public void onADClose() {
		GdtRewardVideoAd.sendEventTo(GdtRewardVideoAd.instance, "onClose");
		GdtRewardVideoAd.setRewardAd(null);
	}

	@Override
	public void onReward(Map<String, ? extends Object> info) {
		Intrinsics.checkNotNullParameter(info, "info");
		Object transId = info.get("transId");
		// A missing transId becomes an empty string, so the event always carries a string under
		// that key.
		String trans = transId != null ? transId.toString() : null;
		if (trans == null) {
			trans = "";
		}

		Log.i(GdtRewardVideoAd.logTag, "Reward callback received, keys=" + info.keySet() + " transId=" + trans);
		// The reward is always reported as verified with no error. The amount and name come from
		// loadAd's params, and propose repeats the amount as a double, so 10 becomes 10.0.
		GdtRewardVideoAd.sendEventTo(GdtRewardVideoAd.instance, "onRewardArrived",
				TuplesKt.to("rewardVerify", true),
				TuplesKt.to("rewardType", 0),
				TuplesKt.to("rewardAmount", GdtRewardVideoAd.getRewardAmount()),
				TuplesKt.to("rewardName", GdtRewardVideoAd.getRewardName()),
				TuplesKt.to("errorCode", 0),
				TuplesKt.to("error", ""),
				TuplesKt.to("propose", (double) GdtRewardVideoAd.getRewardAmount()),
				TuplesKt.to("transId", trans));
	}

	@Override
	public void onError(AdError error) {
		Intrinsics.checkNotNullParameter(error, "error");
		// The error code and message are joined with one space, for example 5004 followed by the
		// SDK's text.
		GdtRewardVideoAd.sendErrorTo(GdtRewardVideoAd.instance, error.getErrorCode() + " " + error.getErrorMsg());
		GdtRewardVideoAd.setRewardAd(null);
	}
}
