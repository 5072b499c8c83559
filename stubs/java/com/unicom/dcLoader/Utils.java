/*
 * Stand-in for China Unicom's billing SDK (Utils). No payment service is reached: every purchase
 * answers unpaid (flag 2) unless a test has set another answer with answer().
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
    public interface UnipayPayResultListener {
        void PayResult(String paycode, int flag, int flag2, String desc);
    }

    private static final Utils instance = new Utils();
    private static int flag = 2;

    /** For tests only: the flag that the next purchases answer (1 paid, 2 failed, 3 cancelled). */
    public static void answer(int next) {
        flag = next;
    }

    public static Utils getInstances() {
        return instance;
    }

    public void initSDK(Context context, UnipayPayResultListener listener) {
    }

    public void pay(Context context, String paycode, UnipayPayResultListener listener) {
        listener.PayResult(paycode, flag, 0, "");
    }

    public void onPause(Context context) {
    }

    public void onResume(Context context) {
    }
}
