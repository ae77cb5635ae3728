package app.rewardad;

import android.util.Log;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import kh.u1_2;

import li.m0_2;

import mh.n1_2;

/**
 * Forwards SDK callbacks through GdtRewardVideoAd.instance and reads the ad from its shared field.
 */
public final class GdtRewardListener implements RewardVideoADListener {
	@Override
	public void onADLoad() {
		LiteAbstractAD ad = GdtRewardVideoAd.getRewardAd();
		// Nothing is reported once the shared ad has been cleared.
		if (ad == null) {
			return;
		}

		Log.i("GdtRewardVideoAd", "Reward ad loaded, ecpm=" + ad.getECPM());
		GdtRewardVideoAd.sendEventTo(GdtRewardVideoAd.instance, "onReady");
		GdtRewardVideoAd.sendEventTo(GdtRewardVideoAd.instance, "onEcpm",
				u1_2.a("info",
						n1_2.W(u1_2.a("provider", "gdt"),
								u1_2.a("ecpm", ad.getECPM()),
								u1_2.a("ecpmLevel", ad.getECPMLevel()))));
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
		// Cleared so a later showAd reports onUnReady until the next load.
		GdtRewardVideoAd.setRewardAd(null);
	}

	@Override
	public void onReward(Map<String, ? extends Object> info) {
		m0_2.p(info, "info");
		Object transId = info.get("transId");
		// transId may be any type; it is stringified, and absence becomes empty.
		String trans = transId != null ? transId.toString() : null;
		if (trans == null) {
			trans = "";
		}

		Log.i("GdtRewardVideoAd", "Reward callback received, keys=" + info.keySet() + " transId=" + trans);
		// Amount and name come from the last loadAd call, not the callback info; propose repeats
		// the amount as a double, so 10 becomes 10.0.
		GdtRewardVideoAd.sendEventTo(GdtRewardVideoAd.instance, "onRewardArrived",
				u1_2.a("rewardVerify", true),
				u1_2.a("rewardType", 0),
				u1_2.a("rewardAmount", GdtRewardVideoAd.getRewardAmount()),
				u1_2.a("rewardName", GdtRewardVideoAd.getRewardName()),
				u1_2.a("errorCode", 0),
				u1_2.a("error", ""),
				u1_2.a("propose", (double) GdtRewardVideoAd.getRewardAmount()),
				u1_2.a("transId", trans));
	}

	@Override
	public void onError(AdError error) {
		m0_2.p(error, "error");
		GdtRewardVideoAd.sendErrorTo(GdtRewardVideoAd.instance, error.getErrorCode() + " " + error.getErrorMsg());
		// Without the ad, a following showAd reports onUnReady.
		GdtRewardVideoAd.setRewardAd(null);
	}
}
