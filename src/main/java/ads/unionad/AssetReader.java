/*
 * Loads a bundled asset file into a UTF-8 string through a shared singleton instance, and returns
 * an empty string instead of throwing when the asset cannot be opened or read.
 */
package ads.unionad;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AssetReader {
  @NotNull
  public static final AssetReader instance = new AssetReader();

  @NotNull
  public final String readAsset(@NotNull Context context, @NotNull String fileName) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(fileName, "fileName");
    try {
      InputStream inputStream = context.getAssets().open(fileName);
      Intrinsics.checkNotNullExpressionValue(inputStream, "open(...)");
      // The buffer is sized from what the stream reports as available, and one read call then
      // fills it.
      byte[] buffer = new byte[inputStream.available()];
      inputStream.read(buffer);
      inputStream.close();

      Charset charset = Charset.forName("UTF-8");
      Intrinsics.checkNotNullExpressionValue(charset, "forName(charsetName)");

      return new String(buffer, charset);
    } catch (IOException e) {
      e.printStackTrace();
      return "";
    }
  }
}
