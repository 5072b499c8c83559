/*
 * Stand-in for China Mobile's opening screen: it opens the activity that the app's string
 * g_class_name names, and finishes.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GameOpenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int name = getResources().getIdentifier("g_class_name", "string", getPackageName());
        startActivity(new Intent().setClassName(this, getString(name)));
        finish();
    }
}
