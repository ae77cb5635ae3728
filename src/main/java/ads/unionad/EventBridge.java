package ads.unionad;

import io.flutter.plugin.common.EventChannel;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Carries ad events to Flutter as the StreamHandler of the ads EventChannel. An event sent while
 * nobody listens is dropped.
 */
public final class EventBridge implements EventChannel.StreamHandler {
  @NotNull
  public static final EventBridge INSTANCE = new EventBridge();
  @Nullable
  public volatile EventChannel.EventSink eventSink;

  @Override
  public void onListen(Object arguments, EventChannel.EventSink events) {
    this.eventSink = events;
  }

  @Override
  public void onCancel(Object arguments) {
    this.eventSink = null;
  }

  public final void dispatch(@NotNull Map<String, ? extends Object> event) {
    EventChannel.EventSink sink = this.eventSink;
    if (sink != null) {
      sink.success(event);
    }
  }
}
