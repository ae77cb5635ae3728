/* Stand-in for the Flutter engine (io.flutter, not served): channels keep their handlers here by name, with no codec. */
package io.flutter.plugin.common;

public interface BinaryMessenger {
  void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

  void setStreamHandler(String channel, EventChannel.StreamHandler handler);

  /** A call from the Android side to Dart. */
  void invokeMethod(String channel, MethodCall call);
}
