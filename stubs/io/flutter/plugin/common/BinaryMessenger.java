// Stand-in for the Flutter Android embedding, which no registry serves: no engine, codec, rendering or Dart.
package io.flutter.plugin.common;

/** Keeps each channel's handler by the channel's name; a null handler clears it. */
public interface BinaryMessenger {
    void setMessageHandler(String channel, Object handler);
}
