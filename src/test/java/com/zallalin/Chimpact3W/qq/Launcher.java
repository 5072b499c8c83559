/*
 * Walks the launch chain in one run: starting from the launcher intent for MainActivity, it builds
 * each activity with Host.open and follows the next intent that activity started until none is
 * left, printing each class reached. At StartActivity it also runs the renderer's three callbacks
 * once at 800 by 480. The final awaitHttp lets the HTTP thread finish before the test ends.
 */
package com.zallalin.Chimpact3W.qq;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: opens MainActivity as the launcher does, then each activity that it opens in turn. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        System.out.println("game server stand-in at " + Host.serve());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        while (intent != null) {
            Activity activity = Host.open(intent);
            System.out.println("reached " + activity.getClass().getName());
            if (activity instanceof StartActivity) {
                // What the GL thread would do once a surface exists: set up, size, one frame.
                StartRenderer renderer = new StartRenderer();
                renderer.onSurfaceCreated(null, null);
                renderer.onSurfaceChanged(null, 800, 480);
                renderer.onDrawFrame(null);
            }
            intent = Host.next(activity);
        }
        Host.awaitHttp();
    }
}
