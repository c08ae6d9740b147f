// Stand-in for the Flutter Android embedding, which no registry serves: no engine, codec, rendering or Dart.
package io.flutter.plugin.common;

import android.app.Activity;

/** The pre-1.12 embedding's registration. */
public interface PluginRegistry {
    interface Registrar {
        BinaryMessenger messenger();

        Activity activity();
    }
}
