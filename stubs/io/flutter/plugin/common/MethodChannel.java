// Stand-in for the Flutter engine's MethodChannel, carried by the FlutterView stand-in.
package io.flutter.plugin.common;

import io.flutter.view.FlutterView;

public class MethodChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * Only success is declared here, while Flutter's Result also declares error and
     * notImplemented.
     */
    public interface Result {
        void success(Object result);
    }

    private final FlutterView view;
    private final String name;

    public MethodChannel(FlutterView view, String name) {
        this.view = view;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        view.setMethodCallHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        view.invokeDart(name, method, arguments);
    }
}
