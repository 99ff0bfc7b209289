/*
 * Runs the app under Robolectric from a script file. After start(), every message sent to Dart is
 * printed, and then each script line runs one command: a channel call, a wait, or a LocalIMServer
 * action. After every command, time advances by 100 ms and report() prints what appeared since the
 * last report: started activities, toasts, a new dialog and notifications. The counter fields and
 * lastDialog carry that progress from one report to the next.
 */
package com.app.syg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.hyphenate.chat.LocalIMServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The start: launches the app as Android does (DemoApplication, then MainActivity), then plays the
 * Dart side and the other hosts from the command file named by -Dcommands, one command a line.
 */
public class StartExample extends AppTest {
    private Application app;
    /**
     * Index of the first toast not yet printed; the notifications counter below follows the same
     * scheme.
     */
    private int toasts;
    private int notifications;
    /**
     * Keeps a dialog that stays showing from being printed again on later reports.
     */
    private Dialog lastDialog;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        start().getFlutterView().setDartListener((channel, method, args) ->
                System.out.println("  to Dart: " + channel + " " + method + " " + args));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("commands")))) {
            // Only a # in the first column marks a comment; an indented # line is run as a
            // command.
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // The limit of 4 keeps the rest of the line in w[3], so JSON with spaces survives:
            // 'call ch m {"a": 1}' gives w[3] = '{"a": 1}'. A line with fewer words than its
            // command needs throws ArrayIndexOutOfBoundsException and ends the run.
            String[] w = line.trim().split(" +", 4);
            switch (w[0]) {
                case "call":
                    Object[] reply = call(w[1], w[2], w.length > 3 ? toMap(new JSONObject(w[3])) : null);
                    // Waits at most 20 steps of 100 ms, about 2 s of simulated time, before the
                    // reply is printed as (none).
                    for (int i = 0; i < 20 && reply[0] == NO_REPLY; i++) {
                        pass(100);
                    }
                    System.out.println("  reply: " + (reply[0] == NO_REPLY ? "(none)" : reply[0]));
                    break;
                case "wait":
                    pass(Long.parseLong(w[1]));
                    break;
                case "im-account":
                    LocalIMServer.createAccount(w[1], w[2]);
                    break;
                case "im-send":
                    LocalIMServer.send(w[1], w[2], w[3]);
                    break;
                case "im-call":
                    // Splits again with a limit of 5, so the fourth word stands alone and c[4]
                    // takes the rest of the line.
                    String[] c = line.trim().split(" +", 5);
                    System.out.println("  callee online: " + LocalIMServer.placeCall(app, c[1], c[2], c[3], c[4]));
                    break;
                default:
                    System.out.println("  unknown command");
            }
            pass(100);
            report();
        }
    }

    /** Lets time pass on the main looper and the others (the call loop's thread among them). */
    private static void pass(long ms) throws InterruptedException {
        // Time moves in whole 100 ms steps: 250 runs 3 steps (300 ms) and 0 runs none. Each step
        // advances the main looper, drains all the other loopers, then sleeps 5 ms of real time so
        // background threads can progress.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
            Thread.sleep(5);
        }
    }

    private void report() {
        Intent started;
        // Each started intent is consumed as it is read, so each one is printed once.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("  activity: " + started.getComponent() + " " + (started.getExtras() == null ? "" : started.getExtras()));
        }
        for (; toasts < shadowOf(app).getShownToasts().size(); toasts++) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (; notifications < shadowOf(nm).getAllNotifications().size(); notifications++) {
            Notification n = shadowOf(nm).getAllNotifications().get(notifications);
            System.out.println("  notification: " + n.extras.get(Notification.EXTRA_TITLE) + " / " + n.extras.get(Notification.EXTRA_TEXT));
        }
    }

    /**
     * Copies top-level keys only: nested objects and arrays stay JSONObject or JSONArray, and a
     * JSON null arrives as JSONObject.NULL.
     */
    private static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.get(key));
        }
        return map;
    }
}
