/*
 * Checks that Birds shows one row per child of the Birds node in key order by adapter position,
 * and that a stopped screen takes no more data.
 */
package com.belveza.efode.ett;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

public class BirdsTest extends AppTestBase {

    @Test
    public void listsEveryBird() throws Exception {
        database("{'Birds':{'b1':{'description':'Ibis'},'b2':{'description':'Wattled crane'}}}");
        RecyclerView list = start(Birds.class).findViewById(R.id.rcvBirds);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ibis", text(list, 0, R.id.tvDesc));
        assertEquals("Wattled crane", text(list, 1, R.id.tvDesc));
    }

    @Test
    public void aStoppedListStopsListening() throws Exception {
        database("{'Birds':{'b1':{'description':'Ibis'}}}");
        // The expected {0, 1} means the first start's adapter got no bird after the stop, while
        // the adapter after the restart got the single bird.
        assertArrayEquals(new int[] {0, 1}, countsAfterRestart(Birds.class, R.id.rcvBirds));
    }
}
