/*
 * Sets up what the device and network would give the game: a local HTTP server whose address goes
 * into the game.server and code.server system properties, a shadowed SIM, and activities built by
 * Robolectric from the intents the game sends. Tests call serve() first, then startGame(), or
 * sim() followed by open(); awaitHttp() follows anything that starts a StartActivity.ConnectHttp
 * thread, and readRecord() reads the saved file afterwards.
 */
package com.zallalin.Chimpact3W.qq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The host's part: the SIM, the game server's stand-in, and the activities that intents name, as the system builds them. */
final class Host {
    /**
     * Held so that later serve() calls reuse the running server instead of binding another port.
     */
    private static HttpServer server;

    /** Starts the server stand-in once, on a free loopback port, and points both server settings at it. */
    static String serve() throws IOException {
        if (server == null) {
            server = GameServer.start(0, new File("stubs/codes.txt"));
        }
        // The properties are set on every call, not only the first, because ServerTest points
        // game.server at a closed port and the next test needs it back.
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("game.server", url);
        System.setProperty("code.server", url);
        return url;
    }

    /** Waits for StartActivity's HTTP thread, then runs what it posted to the main thread. */
    static void awaitHttp() throws InterruptedException {
        // Joins every live ConnectHttp thread so that whatever it posted is queued before the
        // looper is drained; threads that have already ended are not in the map.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof StartActivity.ConnectHttp) {
                thread.join();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static void sim(int state, String operator, String imsi) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(state);
        shadowOf(tm).setSimOperator(operator);
        shadowOf(tm).setSubscriberId(imsi);
    }

    /** Starts the game on a ready SIM of the given operator and waits for the server's answer. */
    static StartActivity startGame(String operator) throws InterruptedException {
        // The IMSI is left null, so the carrier has to come from the operator code.
        sim(TelephonyManager.SIM_STATE_READY, operator, null);
        // setup() runs create through resume, so any thread those steps start exists when
        // awaitHttp looks for it.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        awaitHttp();
        return activity;
    }

    static File record() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "gameDataFile");
    }

    /** The record: genuine state, first banana pack, year, month, date, hour, minute, second, stamina, time. */
    static int[] readRecord() throws IOException {
        // Ten ints read big-endian as DataOutputStream writes them; a file shorter than 40 bytes
        // throws EOFException.
        int[] values = new int[10];
        try (DataInputStream in = new DataInputStream(new FileInputStream(record()))) {
            for (int i = 0; i < values.length; i++) {
                values[i] = in.readInt();
            }
        }
        return values;
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component: an implicit dial or view intent has none and fails here
        // with a null pointer.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity activity) {
        // Returns null when nothing more was started, which ends Launcher's loop.
        return shadowOf(activity).getNextStartedActivity();
    }
}
