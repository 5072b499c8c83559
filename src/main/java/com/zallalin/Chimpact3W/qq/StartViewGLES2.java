/*
 * Extends StartViewGLES1 and sets the EGL context client version to 2 in its constructor.
 */
package com.zallalin.Chimpact3W.qq;

import android.content.Context;

class StartViewGLES2 extends StartViewGLES1 {
    public StartViewGLES2(Context context) {
        super(context);
        // OpenGL ES 2.0 context; touches are forwarded as in StartViewGLES1.
        setEGLContextClientVersion(2);
    }
}
