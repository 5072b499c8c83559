/*
 * Checks how StartActivity's static stamina fields depend on the server's clock and on the saved
 * record. writeRecord lays down a record before a start, recover() loads both clocks and calls
 * upDateTileTime directly, and the last two tests go through Native and the local server. The
 * fields are static, so each case sets every one it depends on.
 */
package com.zallalin.Chimpact3W.qq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The game server's jobs: stamina time at the start, the stamina save, activation codes, and the game record. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void serve() throws Exception {
        Host.serve();
    }

    /** Writes the record in the order of Host.readRecord. */
    private static void writeRecord(int... values) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(Host.record()))) {
            for (int value : values) {
                out.writeInt(value);
            }
        }
    }

    @Test
    public void startWithServerRecoversStaminaByTheServersTime() throws Exception {
        // The record is from 2000 with stamina 5 and time 100; the server's later year gives a
        // full 30 and time 1, as in the later-year recovery case.
        writeRecord(0, 0, 2000, 1, 1, 8, 0, 0, 5, 100);
        Host.startGame("46001");
        assertEquals(YEAR, StartActivity.n_year);
        assertEquals(30, StartActivity.tili);
        assertEquals(1, StartActivity.time);
    }

    @Test
    public void startWithServerClosedComputesStaminaFromTheRecord() throws Exception {
        // Nothing is expected to listen on port 1, so the recorded date, stamina and time must
        // stay; serve() restores the property before the next test.
        System.setProperty("game.server", "http://127.0.0.1:1");
        writeRecord(0, 0, 2000, 1, 1, 8, 0, 0, 5, 100);
        Host.startGame("46001");
        assertEquals(2000, StartActivity.n_year);
        assertEquals(5, StartActivity.tili);
        assertEquals(100, StartActivity.time);
    }

    /** Stamina and time after upDateTileTime, from the recorded time then to the time now. */
    private static int[] recover(int tili, int time, int[] then, int[] now) {
        StartActivity.tili = tili;
        StartActivity.time = time;
        StartActivity.year = then[0]; StartActivity.month = then[1]; StartActivity.date = then[2];
        StartActivity.hour = then[3]; StartActivity.minute = then[4]; StartActivity.second = then[5];
        StartActivity.n_year = now[0]; StartActivity.n_month = now[1]; StartActivity.n_date = now[2];
        StartActivity.n_hour = now[3]; StartActivity.n_minute = now[4]; StartActivity.n_second = now[5];
        StartActivity.upDateTileTime();
        return new int[] {StartActivity.tili, StartActivity.time};
    }

    @Test
    public void staminaRecoversOnePointEveryTenMinutesUpToThirty() {
        // Traced from 12:00:10: at 12:00:40, 30 seconds come off time (100 to 70). At 12:25:40, 25
        // minutes give two points (12) and the leftover 5 min 30 s gives 330. At 13:25:30, 85
        // minutes give eight points (18) and 5 min 20 s gives 320. The starting 100 does not enter
        // these two results.
        int[] then = {2026, 5, 10, 12, 0, 10};
        // The same minute counts the seconds down.
        assertArrayEquals(new int[] {10, 70}, recover(10, 100, then, new int[] {2026, 5, 10, 12, 0, 40}));
        // Later minutes: a point each ten, the rest of the minutes and seconds as time.
        assertArrayEquals(new int[] {12, 330}, recover(10, 100, then, new int[] {2026, 5, 10, 12, 25, 40}));
        // Later hours count the minutes across the hour.
        assertArrayEquals(new int[] {18, 320}, recover(10, 100, then, new int[] {2026, 5, 10, 13, 25, 30}));
        // Stamina stops at 30.
        assertArrayEquals(new int[] {30, 1}, recover(28, 100, then, new int[] {2026, 5, 10, 12, 40, 10}));
        // Already at 30, nothing changes and time keeps its 100.
        assertArrayEquals(new int[] {30, 100}, recover(30, 100, then, new int[] {2026, 5, 10, 12, 40, 10}));
        // A later day, month or year fills it.
        assertArrayEquals(new int[] {30, 1}, recover(3, 100, then, new int[] {2026, 5, 11, 0, 0, 0}));
        // A later month fills stamina even though its date, 1, is before the recorded 10.
        assertArrayEquals(new int[] {30, 1}, recover(3, 100, then, new int[] {2026, 6, 1, 0, 0, 0}));
        assertArrayEquals(new int[] {30, 1}, recover(3, 100, then, new int[] {2027, 1, 1, 0, 0, 0}));
    }

    /**
     * The looper is drained before awaitHttp so that whatever UpDateTili posted has run and any
     * thread it started can be joined.
     */
    @Test
    public void staminaReportSavesTheRecordWithTheServersTimeAndTheNextStartReadsIt() throws Exception {
        Host.startGame("46001");
        Native.UpDateTili(12, 300);
        ShadowLooper.idleMainLooper();
        Host.awaitHttp();
        int[] saved = Host.readRecord();
        assertEquals(YEAR, saved[2]);
        assertEquals(12, saved[8]);
        assertEquals(300, saved[9]);

        // A zero year and a minute of -1 cannot come from the record, so matching values prove
        // that the second start reloaded it.
        StartActivity.year = 0;
        StartActivity.minute = -1;
        Host.startGame("46001");
        assertEquals(saved[2], StartActivity.year);
        assertEquals(saved[6], StartActivity.minute);
        assertEquals(12, StartActivity.tili);
    }

    /**
     * The typed code goes to the code server, which answers the digit listed for it in
     * stubs/codes.txt, or 0 for an unlisted code; each digit must give its own toast.
     */
    @Test
    public void activationCodesGiveTheRewardThatTheCodeServerNames() throws Exception {
        Host.startGame("46001");
        String[][] answers = {
            {"BANANA5", "兑换成功！获得香蕉18888"},
            {"FINGERS4", "兑换成功！获得绿手指400个"},
            {"BUNDLE3", "兑换成功！获得200个绿手指，100个虫蛋，9个水晶之眼，100个香蕉磁铁！"},
            {"NOSUCHCODE", "无效兑换码"},
        };
        for (String[] answer : answers) {
            Native.BUY(17, 0);
            ShadowLooper.idleMainLooper();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(answer[0]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Host.awaitHttp();
            assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
        }
    }
}
