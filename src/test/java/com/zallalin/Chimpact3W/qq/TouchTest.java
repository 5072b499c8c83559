/*
 * Checks that fingers reach the engine by pointer id, not by index. It dispatches a six-event,
 * three-finger gesture to the content view's first child and compares the lines appended to the
 * file named by ENGINE_LOG. Seeking to the log's end first means that only this gesture's lines
 * are read.
 */
package com.zallalin.Chimpact3W.qq;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fingers on the game's view, as the engine receives them (its stand-in copies each call to ENGINE_LOG). */
@RunWith(RobolectricTestRunner.class)
public class TouchTest {
    /** An event whose pointers have the given ids, at (10, 20) times id + 1; index is the acting pointer's. */
    private static MotionEvent event(int action, int index, int... ids) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 10 * (ids[i] + 1);
            coords[i].y = 20 * (ids[i] + 1);
        }
        // The acting index goes into the action's pointer-index bits; pressure and size are 1, and
        // the other fields are 0.
        return MotionEvent.obtain(0, 0, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void eachFingerIsReportedByItsOwnId() throws Exception {
        Host.serve();
        ViewGroup content = Host.startGame("46001").findViewById(android.R.id.content);
        // Fingers lift out of order: id 0 at index 0, then id 2 at index 1 of the ids [1, 2]. The
        // expected TE lines therefore read 0, 2, 1, each at (10·(id+1), 20·(id+1)).
        MotionEvent[] events = {
            event(MotionEvent.ACTION_DOWN, 0, 0),
            event(MotionEvent.ACTION_POINTER_DOWN, 1, 0, 1),
            event(MotionEvent.ACTION_POINTER_DOWN, 2, 0, 1, 2),
            event(MotionEvent.ACTION_POINTER_UP, 0, 0, 1, 2),
            event(MotionEvent.ACTION_POINTER_UP, 1, 1, 2),
            event(MotionEvent.ACTION_UP, 0, 1),
        };
        try (RandomAccessFile log = new RandomAccessFile(System.getenv("ENGINE_LOG"), "r")) {
            log.seek(log.length());
            for (MotionEvent event : events) {
                content.getChildAt(0).dispatchTouchEvent(event);
            }
            List<String> calls = new ArrayList<>();
            for (String line; (line = log.readLine()) != null; ) {
                calls.add(line);
            }
            assertEquals(List.of("TS 0 10 20", "TS 1 20 40", "TS 2 30 60", "TE 0 10 20", "TE 2 30 60", "TE 1 20 40"), calls);
        }
    }
}
