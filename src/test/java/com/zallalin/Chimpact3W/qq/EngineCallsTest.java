/*
 * Drives the engine's Java entry points on a game started through Host. Each test picks a carrier
 * by SIM operator, calls Native with a code, drains the main looper so that posted dialogs and
 * toasts exist, then reads the latest toast, dialog or started intent. The billing stubs keep
 * their answers in static fields, so unpaid() sets all three back to unpaid after every test.
 */
package com.zallalin.Chimpact3W.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The engine's calls into Java (Native.BUY, OUT, IE and the volumes), as the engine makes them on a started game. */
@RunWith(RobolectricTestRunner.class)
public class EngineCallsTest {
    /**
     * SIM operator codes (country plus network) handed to Host.startGame; the tests expect each to
     * select a different payment route.
     */
    private static final String CHINA_MOBILE = "46000", CHINA_UNICOM = "46001", CHINA_TELECOM = "46003";

    @Before
    public void serve() throws Exception {
        Host.serve();
    }

    @After
    public void unpaid() {
        GameInterface.answer(2);
        Utils.answer(2);
        EgamePay.answer(EgamePay.FAILED);
    }

    /**
     * Sends one code as the engine would, always with 0 as the second argument, then runs what the
     * call posted to the main thread.
     */
    private static void engine(int code) {
        Native.BUY(code, 0);
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks a button of the newest dialog and drains the looper again, since the click may post
     * more work; with no dialog shown this fails with a null pointer.
     */
    private static void press(int button) {
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each carrier reports an unpaid purchase its own way: a toast naming the item, a plain toast,
     * or a dialog carrying EgamePay's error code, so the last check reads a dialog's message.
     */
    @Test
    public void unpaidPurchaseTellsThePlayerOnEachCarrier() throws Exception {
        Host.startGame(CHINA_MOBILE);
        engine(1);
        assertEquals("购买道具：[006] 失败！", ShadowToast.getTextOfLatestToast());

        Host.startGame(CHINA_UNICOM);
        engine(2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        Host.startGame(CHINA_TELECOM);
        engine(3);
        // NO_SERVICE (-100) is what the EgamePay stub passes to payFailed for any answer other
        // than PAID or CANCELLED.
        assertEquals("道具延时90铁头20防撞20磁铁20支付失败：错误代码：" + EgamePay.NO_SERVICE,
                shadowOf(dialog()).getMessage().toString());
    }

    /**
     * The record is deleted before each carrier so that a 100 left by the previous round cannot
     * pass the check.
     */
    @Test
    public void paidGenuineCopyAndFirstBananaPackAreRecorded() throws Exception {
        GameInterface.answer(1);
        Utils.answer(1);
        EgamePay.answer(EgamePay.PAID);
        for (String carrier : new String[] {CHINA_MOBILE, CHINA_UNICOM, CHINA_TELECOM}) {
            Host.record().delete();
            Host.startGame(carrier);
            engine(14);
            assertEquals(carrier, 100, Host.readRecord()[0]);
        }
        Host.startGame(CHINA_MOBILE);
        engine(35);
        assertEquals(100, Host.readRecord()[1]);
    }

    @Test
    public void promptsBuyButtonLeadsToItsOwnPurchase() throws Exception {
        Host.startGame(CHINA_MOBILE);
        // Each pair is a prompt code and the item number its buy button must name; %03d turns 10
        // into 010.
        int[][] payCodes = {{5, 7}, {6, 8}, {7, 9}, {26, 10}, {29, 9}, {27, 13}};
        for (int[] prompt : payCodes) {
            engine(prompt[0]);
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(String.format("购买道具：[%03d] 失败！", prompt[1]), ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Declining must leave both the activity and the process alive even after a frame; confirming
     * finishes the activity at once, but the kill is only expected after the next frame. The
     * recorded kill is cleared so that the second carrier's run checks its own kill.
     */
    private static void exitIsCancelledThenConfirmed(StartActivity game) {
        Native.OUT();
        ShadowLooper.idleMainLooper();
        press(DialogInterface.BUTTON_NEGATIVE);
        new StartRenderer().onDrawFrame(null);
        assertFalse(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        Native.OUT();
        ShadowLooper.idleMainLooper();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
        new StartRenderer().onDrawFrame(null);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void exitOnChinaMobileAndOnAnotherCarrier() throws Exception {
        exitIsCancelledThenConfirmed(Host.startGame(CHINA_MOBILE));
        assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
        exitIsCancelledThenConfirmed(Host.startGame(CHINA_UNICOM));
        assertEquals("提示", shadowOf(dialog()).getTitle().toString());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the view intent read after IE is
     * not the earlier dial intent.
     */
    @Test
    public void noticesDialAndWebPage() throws Exception {
        StartActivity game = Host.startGame(CHINA_UNICOM);
        engine(12);
        assertEquals("需要在宝石任务模式下获取30颗宝石后开锁，香蕉奖励多多！", shadowOf(dialog()).getMessage().toString());
        engine(28);
        assertEquals(Intent.ACTION_DIAL, shadowOf(game).getNextStartedActivity().getAction());
        engine(31);
        assertEquals("购买成功！获得绿手指9999", ShadowToast.getTextOfLatestToast());
        Native.IE("http://127.0.0.1/help");
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://127.0.0.1/help", page.getDataString());
    }

    /**
     * Clearing s_singleton leaves no running game, and LMV must then answer 1.0.
     */
    @Test
    public void volumesRoundTripAndDefaultWithoutAGame() throws Exception {
        Host.startGame(CHINA_UNICOM);
        Native.SMV(0.25f);
        Native.SEV(0.5f);
        assertEquals(0.25f, Native.LMV(), 0f);
        assertEquals(0.5f, Native.LEV(), 0f);
        StartActivity.s_singleton = null;
        assertEquals(1.0f, Native.LMV(), 0f);
    }
}
