package com.app.syg;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does and plays the Dart side through the FlutterView stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final Object NO_REPLY = new Object();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /** Calls the app made towards Dart: {channel, method, arguments}. */
    protected final List<Object[]> toDart = Collections.synchronizedList(new ArrayList<>());

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.getFlutterView().setDartListener((channel, method, args) -> toDart.add(new Object[]{channel, method, args}));
        return activity;
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the app and logs the user in through loginIM. */
    protected void login(String user) {
        com.hyphenate.chat.LocalIMServer.createAccount(user, "pw");
        start();
        java.util.Map<String, Object> args = new java.util.HashMap<>();
        args.put("name", user);
        args.put("pass", "pw");
        awaitReply(call("com.syg.io/huanxin", "loginIM", args));
    }

    /** A Dart call; the returned box holds the reply, or NO_REPLY. */
    protected Object[] call(String channel, String method, Object args) {
        Object[] reply = {NO_REPLY};
        assertTrue(activity.getFlutterView().callFromDart(channel, method, args, r -> reply[0] = r));
        idle();
        return reply;
    }

    protected Object awaitReply(Object[] reply) {
        await(() -> reply[0] != NO_REPLY);
        return reply[0];
    }

    /** The arguments of the latest call towards Dart with that method, waiting for it to come. */
    protected Object awaitDart(String method) {
        await(() -> lastDart(method) != null);
        return lastDart(method)[2];
    }

    protected Object[] lastDart(String method) {
        synchronized (toDart) {
            for (int i = toDart.size() - 1; i >= 0; i--) {
                if (toDart.get(i)[1].equals(method)) {
                    return toDart.get(i);
                }
            }
        }
        return null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work on other threads posts to it). */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Every text shown in the view and its children, in order. */
    protected static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Clicks the view showing that text. */
    protected static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            assertTrue(view.performClick());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
