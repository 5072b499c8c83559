/*
 * Bridge between Java and native game code. The renderer and touch view call into the native
 * declarations, and the static Java methods pass requests back to StartActivity. BUY, UpDateTili
 * and OUT post Messages to StartActivity.myHandler, so that handler must already exist. IE and the
 * volume methods go through StartActivity.s_singleton and, when it is null, do nothing or return
 * defaults.
 */
package com.zallalin.Chimpact3W.qq;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

class Native {
    public static native void RS(int width, int height);
    public static native void MI();
    public static native int ML();
    public static native void AU(boolean active);
    public static native void OP();
    public static native void BP();
    public static native void OR();

    public static native void SMS( int id, int action, int index);
    public static native void SOB( int id );
    public static native void ADD( int id  );
    public static native void TS( int tid, float x, float y);
    public static native void TM( int tid, float x, float y);
    public static native void TE( int tid, float x, float y);
    public static native void MP( );
    public static native void QA( );
    public static native void BT( String apkPath, String filesPath, int useGLES2);
    public static native void STT( int tili, int time);

    //移动支付监听
    public static void BUY( int state, int iapId )
    {
        System.out.println("<<<<<<<<<<<BUY : type = " + state + ",state = " + iapId + ">>>>>>>>>>>");
        // Message.obtain reuses a pooled Message, and sendMessage queues it for the handler's
        // looper thread, so the caller returns without waiting for StartActivity to act.
        Message msg = Message.obtain();
        // The purchase state becomes the message code and the item id travels in arg1, so the
        // handler tells purchase outcomes apart by what.
        msg.what = state;
        msg.arg1 = iapId;
        StartActivity.myHandler.sendMessage(msg);   
    }
    
    //体力监听
    public static void UpDateTili( int num, int time )
    {
        Message msg = Message.obtain();
        // Code 25 marks a stamina update, with the count in arg1 and the time in arg2.
        msg.what = 25;
        msg.arg1 = num;
        msg.arg2 = time;
        StartActivity.myHandler.sendMessage(msg);
    }
    
    //详情页监听
    public static void SPROP( int isLock )
    {
    
    }
    
    //保存游戏数据
    public static void SAVE( int s1, int s2,int s3,int s4,int s5,int s6,int s7,int s8,int s9, int s10,int s11,int s12,int s13 )
    {
    
    }
    
    public static void OUT()
    {
    	Message msg = Message.obtain();
        // Code 10 carries no arguments, so the handler acts on the code alone.
        msg.what = 10;
        StartActivity.myHandler.sendMessage(msg);
    }
    
    public static void IE( String web ) {
        // Implementation of 'internet explorer' or equivalent
        if ( StartActivity.s_singleton != null ) {
            // Any failure to parse or launch the URL is caught and dropped, so the caller never
            // sees an error.
            try {
                Uri uriUrl = Uri.parse( web );
                Intent launchIntent = new Intent(Intent.ACTION_VIEW, uriUrl);
                // NEW_TASK lets the view intent start outside the caller's task.
                launchIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                StartActivity.s_singleton.startActivity( launchIntent );
            } catch( Exception e ) {
                // Do nothing, for now.
            }
        }
    }

    public static float LMV() {
        // Returns 1.0 while no StartActivity instance exists, so callers always get a usable
        // volume.
        float rval = 1.0f;
        if ( StartActivity.s_singleton != null ) {
            rval = StartActivity.s_singleton.loadMusicVolume();
        }
        return rval;
    }

    public static float LEV() {
        float rval = 1.0f;
        if ( StartActivity.s_singleton != null ) {
            rval = StartActivity.s_singleton.loadEffectsVolume();
        }
        return rval;
    }
    public static void SMV(float aSetting) {
        // Without an instance, the setting is discarded rather than stored.
        if ( StartActivity.s_singleton != null ) {
            StartActivity.s_singleton.saveMusicVolume(aSetting);
        }
    }
    public static void SEV(float aSetting) {
        if ( StartActivity.s_singleton != null ) {
            StartActivity.s_singleton.saveEffectsVolume(aSetting);
        }
    }
}
