/*
 * Stand-in for China Telecom's billing SDK (EgamePay). No payment service is reached: every
 * purchase answers payFailed with an error code unless a test has set another answer.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {
    public static final int FAILED = 0, PAID = 1, CANCELLED = 2;
    /** The error code of an unpaid answer: no payment service could be reached. */
    public static final int NO_SERVICE = -100;

    private static int answer = FAILED;

    /** For tests only: how the next purchases answer (FAILED, PAID or CANCELLED). */
    public static void answer(int next) {
        answer = next;
    }

    public static void init(Activity activity) {
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        if (answer == PAID) {
            listener.paySuccess(params);
        } else if (answer == CANCELLED) {
            listener.payCancel(params);
        } else {
            listener.payFailed(params, NO_SERVICE);
        }
    }
}
