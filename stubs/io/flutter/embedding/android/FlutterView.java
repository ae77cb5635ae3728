/* Stand-in for the Flutter engine (io.flutter, not served): the view Flutter draws in; here it draws nothing. */
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {
  public FlutterView(Context context) {
    super(context);
  }
}
