/*
 * Stand-in for the Flutter engine (io.flutter, not served). The messenger keeps each channel's handler by name, with no
 * codec, and in Dart's place a caller can call a method and read its reply, listen to and cancel an event stream, and
 * see what the Android side invoked on a channel.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DartExecutor implements BinaryMessenger {
  private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new LinkedHashMap<>();
  private final Map<String, EventChannel.StreamHandler> streamHandlers = new LinkedHashMap<>();
  private final Map<String, List<MethodCall>> invoked = new HashMap<>();

  public BinaryMessenger getBinaryMessenger() {
    return this;
  }

  @Override
  public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
    if (handler == null) {
      methodHandlers.remove(channel);
    } else {
      methodHandlers.put(channel, handler);
    }
  }

  @Override
  public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
    if (handler == null) {
      streamHandlers.remove(channel);
    } else {
      streamHandlers.put(channel, handler);
    }
  }

  @Override
  public void invokeMethod(String channel, MethodCall call) {
    invoked.computeIfAbsent(channel, name -> new ArrayList<>()).add(call);
  }

  /** The channels that have a handler, method channels first, each in the order it was registered. */
  public Set<String> channels() {
    Set<String> names = new LinkedHashSet<>(methodHandlers.keySet());
    names.addAll(streamHandlers.keySet());
    return names;
  }

  /** Calls a method as Dart would; the reply fills in when the handler answers. A channel with no handler answers notImplemented. */
  public Reply call(String channel, String method, Object arguments) {
    Reply reply = new Reply();
    MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
    if (handler == null) {
      reply.notImplemented();
    } else {
      handler.onMethodCall(new MethodCall(method, arguments), reply);
    }
    return reply;
  }

  /** Listens to an event channel; the returned list receives each event the Android side sends. */
  public List<Object> listen(String channel, Object arguments) {
    List<Object> events = new ArrayList<>();
    streamHandlers.get(channel).onListen(arguments, events::add);
    return events;
  }

  public void cancel(String channel, Object arguments) {
    streamHandlers.get(channel).onCancel(arguments);
  }

  /** The calls the Android side made on a channel, oldest first. */
  public List<MethodCall> invoked(String channel) {
    return invoked.getOrDefault(channel, new ArrayList<>());
  }

  public static final class Reply implements MethodChannel.Result {
    public boolean answered;
    public boolean notImplemented;
    public Object result;
    public String errorCode;
    public String errorMessage;

    @Override
    public void success(Object result) {
      answered = true;
      this.result = result;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
      answered = true;
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
    }

    @Override
    public void notImplemented() {
      answered = true;
      notImplemented = true;
    }
  }
}
