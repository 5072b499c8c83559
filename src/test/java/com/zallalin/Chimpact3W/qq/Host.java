package com.zallalin.Chimpact3W.qq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.io.File;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The host's part: the game server's stand-in, and the activities that intents name, as the system builds them. */
final class Host {
    private static HttpServer server;

    /** Starts the server stand-in once, on a free loopback port, and points both server settings at it. */
    static String serve() throws IOException {
        if (server == null) {
            server = GameServer.start(0, new File("stubs/codes.txt"));
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("game.server", url);
        System.setProperty("code.server", url);
        return url;
    }

    /** Waits for StartActivity's HTTP thread, then runs what it posted to the main thread. */
    static void awaitHttp() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof StartActivity.ConnectHttp) {
                thread.join();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
