package com.zallalin.Chimpact3W.qq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameOpenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    private static void sim(int state, String operator, String imsi) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(state);
        shadowOf(tm).setSimOperator(operator);
        shadowOf(tm).setSubscriberId(imsi);
    }

    @Test
    public void noSimAnswerFallsBackToChinaMobileThroughGameOpenActivity() throws Exception {
        sim(TelephonyManager.SIM_STATE_ABSENT, null, null);
        Intent open = launch();
        assertEquals(GameOpenActivity.class.getName(), open.getComponent().getClassName());
        Intent start = Host.next(Host.open(open));
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        Host.open(start);
        assertEquals(StartActivity.simType_ydmm, StartActivity.simType);
    }

    @Test
    public void readyUnicomSimOpensStartActivity() throws Exception {
        sim(TelephonyManager.SIM_STATE_READY, "46001", null);
        Intent start = launch();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        Host.open(start);
        assertEquals(StartActivity.simType_lt, StartActivity.simType);
    }

    @Test
    public void telecomImsiOnSimNotReadyOpensStartActivity() throws Exception {
        sim(TelephonyManager.SIM_STATE_NOT_READY, null, "460031234567890");
        Intent start = launch();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        Host.open(start);
        assertEquals(StartActivity.simType_dx, StartActivity.simType);
    }
}
