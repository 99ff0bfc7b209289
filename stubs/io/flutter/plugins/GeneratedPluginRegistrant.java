// Stand-in for the file the Flutter tool generates from the Dart packages' plugins: none are known
// here, so it registers none.
package io.flutter.plugins;

import io.flutter.app.FlutterActivity;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterActivity registry) {
    }
}
