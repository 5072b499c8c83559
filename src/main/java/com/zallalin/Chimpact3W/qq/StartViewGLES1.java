/*
 * GL surface view that turns touch events into native calls keyed by pointer id. Downs go to TS,
 * moves to TM, and ups or a cancellation go to TE, and every event is reported as handled.
 */
package com.zallalin.Chimpact3W.qq;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class StartViewGLES1 extends GLSurfaceView {
    public StartViewGLES1(Context context) {
        super(context);
    }

    public boolean onTouchEvent(MotionEvent event) {
        int index = event.getAction();
        // Masking drops the pointer-index bits, so a secondary pointer's down arrives as
        // ACTION_POINTER_DOWN whatever its index.
        switch (index & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                Native.TE(event.getPointerId(0), event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_DOWN:
                Native.TS(event.getPointerId(0), event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A move event carries every active pointer, so each one is forwarded, not only
                // the first.
                for (int p = 0; p < event.getPointerCount(); p++) {
                    Native.TM(event.getPointerId(p), event.getX(p), event.getY(p));
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The second byte of the action holds the pointer index: action 0x0105 masks to 5,
                // ACTION_POINTER_DOWN, and shifts to index 1, whose id and position are then sent.
                index >>= MotionEvent.ACTION_POINTER_ID_SHIFT;
                Native.TS(event.getPointerId(index), event.getX(index), event.getY(index));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                index >>= MotionEvent.ACTION_POINTER_ID_SHIFT;
                Native.TE(event.getPointerId(index), event.getX(index), event.getY(index));
                break;
            case MotionEvent.ACTION_CANCEL:
                // The gesture ends for every pointer still down.
                for (int p = 0; p < event.getPointerCount(); p++) {
                    Native.TE(event.getPointerId(p), event.getX(p), event.getY(p));
                }
                break;
        }
        return true;
    }
}
