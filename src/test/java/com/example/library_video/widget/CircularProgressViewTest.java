/*
 * Records two segments on a CircularProgressView with a total of 15000, then deletes them and
 * checks the state after each step.
 */
package com.example.library_video.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircularProgressViewTest {

    @Test
    public void segmentsArePausedRecordedAndDeletedBackToIdle() {
        CircularProgressView ring = new CircularProgressView(RuntimeEnvironment.getApplication());
        ring.setTotal(15000);

        // Each segment starts from the current progress: 0 here and 5000 for the second.
        ring.startProgress(ring.getProcess());
        assertEquals(CircularProgressView.STATE_RUNNING, ring.getState());
        ring.setProcess(5000);
        ring.addSegment();
        assertEquals(CircularProgressView.STATE_PAUSED, ring.getState());

        ring.startProgress(ring.getProcess());
        ring.setProcess(9000);
        ring.addSegment();

        // Deleting a segment arms the next delete (state 4 is what the record screen checks).
        ring.removeLastSegment();
        assertEquals(CircularProgressView.STATE_RUNNING, ring.getState());
        // Removing the remaining segment returns the view to STATE_IDLE with progress 0.
        ring.removeLastSegment();
        assertEquals(CircularProgressView.STATE_IDLE, ring.getState());
        assertEquals(0, ring.getProcess());
    }
}
