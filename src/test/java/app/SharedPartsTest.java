/*
 * Tests, under Robolectric so an application Context exists, three shared parts: a factory-made
 * token, a static flag written from another thread, and asset reading that returns empty text for
 * a missing asset.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ads.unionad.AssetReader;
import android.content.Context;
import app.access.AccessTokenFactory;
import app.flag.FlagHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {
  @Test
  public void theFactoryTokenGrantsSecretAccess() {
    assertTrue(AccessTokenFactory.create().getAccessSecret());
  }

  @Test
  public void aFlagSetOnOneThreadIsSeenSetByEveryCaller() throws InterruptedException {
    Thread setter = new Thread(() -> FlagHolder.defaultFlag.setValue(true));
    setter.start();
    // join makes the setter's write happen-before the read below, so the check does not race the
    // thread.
    setter.join();
    assertTrue(FlagHolder.defaultFlag.getValue());
    // Resets the shared static flag so later tests start unset.
    FlagHolder.defaultFlag.setValue(false);
  }

  @Test
  public void anAssetReadsAsItsTextAndAMissingOneAsEmpty() {
    Context context = RuntimeEnvironment.getApplication();
    assertEquals("asset text\n", AssetReader.instance.readAsset(context, "sample.txt"));
    assertEquals("", AssetReader.instance.readAsset(context, "missing.txt"));
  }
}
