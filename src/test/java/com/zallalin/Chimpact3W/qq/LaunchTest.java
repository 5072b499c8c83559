/*
 * Builds MainActivity as the launcher would and follows the intent it sends. It checks which route
 * (simType) StartActivity settles on for an absent SIM, a ready operator and an IMSI on a SIM that
 * is not ready. reachStartActivity asserts that the intent targets StartActivity, builds it and
 * waits for its HTTP thread.
 */
package com.zallalin.Chimpact3W.qq;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameOpenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launch on each carrier's route, through MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void serve() throws Exception {
        Host.serve();
    }

    private static Intent launch() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return Host.next(main);
    }

    private static void reachStartActivity(Intent start) throws Exception {
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        Host.open(start);
        Host.awaitHttp();
    }

    @Test
    public void noSimAnswerFallsBackToChinaMobileThroughGameOpenActivity() throws Exception {
        // With no SIM answer the launch is expected to pass through GameOpenActivity, whose own
        // next intent must then name StartActivity.
        Host.sim(TelephonyManager.SIM_STATE_ABSENT, null, null);
        Intent open = launch();
        assertEquals(GameOpenActivity.class.getName(), open.getComponent().getClassName());
        reachStartActivity(Host.next(Host.open(open)));
        assertEquals(StartActivity.simType_ydmm, StartActivity.simType);
    }

    @Test
    public void readyUnicomSimOpensStartActivity() throws Exception {
        Host.sim(TelephonyManager.SIM_STATE_READY, "46001", null);
        reachStartActivity(launch());
        assertEquals(StartActivity.simType_lt, StartActivity.simType);
    }

    @Test
    public void telecomImsiOnSimNotReadyOpensStartActivity() throws Exception {
        // The operator is null, so only the IMSI's leading 46003 can mark the carrier.
        Host.sim(TelephonyManager.SIM_STATE_NOT_READY, null, "460031234567890");
        reachStartActivity(launch());
        assertEquals(StartActivity.simType_dx, StartActivity.simType);
    }
}
