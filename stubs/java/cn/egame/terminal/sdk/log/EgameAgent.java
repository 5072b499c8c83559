/* Stand-in for China Telecom's statistics agent: it is told of pauses and resumes and sends nothing. */
package cn.egame.terminal.sdk.log;

import android.content.Context;

public class EgameAgent {
    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
