/*
 * Drives the ad plugin through the method channel of a MainActivity started under Robolectric, and
 * checks the events that reach the ad event channel. sent() projects each collected event onto its
 * "onAdMethod", and event() returns the latest event of one kind. Host.idle() runs queued
 * main-looper work; callback-driven replies and events appear only after it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ads.unionad.GdtSdkManager;
import ads.unionad.UnionAdPlugin;
import android.os.Bundle;
import app.rewardad.PangleRewardVideoAd;
import app.rewardad.RewardAdListener;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  private final Host host = new Host();
  /**
   * Listening starts at construction, so events from a test's first call are captured. EventBridge
   * drops any event sent while no sink is set.
   */
  private final List<Object> events = host.dart.listen(UnionAdPlugin.EVENT_CHANNEL, null);

  private DartExecutor.Reply call(String method, Map<String, ?> arguments) {
    return host.dart.call(UnionAdPlugin.METHOD_CHANNEL, method, arguments);
  }

  private List<Object> sent() {
    return events.stream().map(event -> ((Map<?, ?>) event).get("onAdMethod")).collect(Collectors.toList());
  }

  private Map<?, ?> event(String onAdMethod) {
    // lastIndexOf picks the most recent event. If the kind was never sent, the index is -1 and get
    // throws.
    return (Map<?, ?>) events.get(sent().lastIndexOf(onAdMethod));
  }

  @Test
  public void gdtInitAnswersWhetherTheSdkStarted() {
    // These flags are static and shared across tests, so init is reset here to really run.
    GdtSdkManager.initialized = false;
    // A blank appId is answered false before the looper is idled.
    assertEquals(false, call("init", Map.of("appId", " ", "multiProcess", false)).result);
    // With a valid appId, the reply stays open until queued work runs.
    DartExecutor.Reply started = call("init", Map.of("appId", "1101", "multiProcess", true));
    Host.idle();
    assertEquals(true, started.result);
  }

  @Test
  public void aGdtAdLoadsShowsRewardsAndCloses() {
    assertEquals(true, call("loadRewardAd", Map.of("provider", "gdt", "androidCodeId", "9", "rewardName", "coins", "rewardAmount", 10)).result);
    Host.idle();
    assertEquals(true, call("showRewardAd", Map.of("provider", "gdt")).result);
    Host.idle();
    // For this provider, onEcpm precedes onCache.
    assertEquals(List.of("onReady", "onEcpm", "onCache", "onShow", "onRewardArrived", "onClose"), sent());
    assertEquals("gdt", ((Map<?, ?>) event("onEcpm").get("info")).get("provider"));
    Map<?, ?> reward = event("onRewardArrived");
    assertEquals("coins", reward.get("rewardName"));
    assertEquals(10, reward.get("rewardAmount"));
    // The amount stays the Integer it was sent as, while propose arrives as a Double.
    assertEquals(10.0, reward.get("propose"));
    assertFalse(((String) reward.get("transId")).isEmpty());

    // After onClose, a further show answers false and sends onUnReady.
    assertEquals(false, call("showRewardAd", Map.of("provider", "gdt")).result);
    assertEquals("onUnReady", sent().get(sent().size() - 1));
  }

  @Test
  public void aLoadWithoutCodeIdFails() {
    // With androidCodeId missing, the load answers false and sends only onFail, carrying this
    // error text.
    assertEquals(false, call("loadRewardAd", Map.of("provider", "gdt", "rewardName", "coins")).result);
    assertEquals(List.of("onFail"), sent());
    assertEquals("广告位 ID 为空", event("onFail").get("error"));
  }

  @Test
  public void aPangleAdLoadsShowsRewardsAndCloses() {
    assertEquals(true, call("loadRewardAd", Map.of("provider", "pangolin", "androidCodeId", "5", "rewardName", "gems", "rewardAmount", 3)).result);
    Host.idle();
    assertEquals(true, call("showRewardAd", Map.of("provider", "pangolin")).result);
    Host.idle();
    // For this provider, onEcpm comes after onShow rather than before onCache.
    assertEquals(List.of("onReady", "onCache", "onShow", "onEcpm", "onRewardArrived", "onClose"), sent());
    // Map.of rejects null values, so the expected map with null ecpm and level is built in a
    // HashMap.
    Map<String, Object> noEcpm = new HashMap<>(Map.of("provider", "pangolin"));
    noEcpm.put("ecpm", null);
    noEcpm.put("ecpmLevel", null);
    assertEquals(noEcpm, event("onEcpm").get("info"));
    Map<?, ?> reward = event("onRewardArrived");
    assertEquals(true, reward.get("rewardVerify"));
    assertEquals("gems", reward.get("rewardName"));
    assertEquals(3, reward.get("rewardAmount"));
    assertFalse(((String) reward.get("transId")).isEmpty());
  }

  @Test
  public void theTransIdComesFromTheNamedKeysInOrderThenFromAnyKeyNamingTrans() {
    PangleRewardVideoAd ads = PangleRewardVideoAd.INSTANCE;
    Bundle named = new Bundle();
    named.putString("transId", "  ");
    named.putString("trans_id", " b ");
    named.putString("gromore_trans_id", "c");
    assertEquals("b", ads.findTransId(named));

    Bundle scanned = new Bundle();
    scanned.putLong("serverTransNo", 42L);
    assertEquals("42", ads.findTransId(scanned));

    Bundle none = new Bundle();
    none.putString("orderTrans", " ");
    none.putCharSequence("transNote", new StringBuilder("null"));
    none.putString("order", "7");
    assertEquals("", ads.findTransId(none));
  }

  @Test
  public void aRewardCountsAsVerifiedWhenValidOnCode20000OrOnServerVerifyWithATransId() {
    RewardAdListener listener = new RewardAdListener(null, "gems", 3);
    Bundle code20000 = new Bundle();
    code20000.putInt("reward_extra_key_error_code", 20000);
    // rewardVerify is false here, yet error code 20000 in the extras still counts as verified.
    listener.onRewardArrived(false, 0, code20000);
    assertEquals(true, event("onRewardArrived").get("rewardVerify"));

    Bundle serverVerified = new Bundle();
    serverVerified.putString("isGroMoreServerSideVerify", "true");
    serverVerified.putString("trans_id", "t1");
    listener.onRewardArrived(false, 0, serverVerified);
    assertEquals(true, event("onRewardArrived").get("rewardVerify"));

    // The server-verify flag without a trans id is not enough.
    serverVerified.remove("trans_id");
    listener.onRewardArrived(false, 0, serverVerified);
    assertEquals(false, event("onRewardArrived").get("rewardVerify"));
  }

  @Test
  public void initCallsQueuedDuringAStartAreEachAnsweredOnce() {
    GdtSdkManager.initialized = false;
    // This marks a start as in flight, so both calls are held unanswered.
    GdtSdkManager.initializing = true;
    DartExecutor.Reply first = call("init", Map.of("appId", "1101"));
    DartExecutor.Reply second = call("init", Map.of("appId", "1101"));
    Host.idle();
    assertFalse(first.answered || second.answered);

    // A second answer would overwrite the first.
    GdtSdkManager.INSTANCE.completeInit(false);
    // Both replies keep the false of the first completion; the later true answers neither of them.
    GdtSdkManager.INSTANCE.completeInit(true);
    Host.idle();
    assertEquals(false, first.result);
    assertEquals(false, second.result);
  }
}
