/*
 * GL renderer callbacks that drive native code: MI runs when the surface is created, RS with each
 * new size, and ML once per frame; a zero result from ML ends the whole process.
 */
package com.zallalin.Chimpact3W.qq;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class StartRenderer implements GLSurfaceView.Renderer {
    public void onSurfaceCreated( GL10 gl, EGLConfig config ) {
        Native.MI(); // Initialise openGL.
    }

    public void onSurfaceChanged( GL10 gl, int width, int height ) {
        Native.RS( width, height );
    }

    public void onDrawFrame( GL10 gl ) {
        int tick = Native.ML();
        // 游戏已经结束，主动杀死进程
        if( tick == 0 )
             android.os.Process.killProcess(android.os.Process.myPid());
    }
}
