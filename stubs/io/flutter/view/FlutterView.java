// Stand-in for the Flutter engine's view. It holds each channel's handler by name and stands in for
// the Dart side: the host hands it Dart's calls, and the app's calls towards Dart reach its listener.
package io.flutter.view;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterView extends FrameLayout {
    /** Receives the calls that the app makes towards Dart. */
    public interface DartListener {
        void onDartCall(String channel, String method, Object arguments);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private DartListener dartListener;

    public FlutterView(Context context) {
        super(context);
    }

    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    public void setDartListener(DartListener listener) {
        dartListener = listener;
    }

    /** A call from Dart; returns false when no handler is set on that channel. */
    public boolean callFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onMethodCall(new MethodCall(method, arguments), result);
        return true;
    }

    public void invokeDart(String channel, String method, Object arguments) {
        if (dartListener == null) {
            Log.i("FlutterView", "to Dart " + channel + " " + method + " " + arguments);
        } else {
            dartListener.onDartCall(channel, method, arguments);
        }
    }
}
