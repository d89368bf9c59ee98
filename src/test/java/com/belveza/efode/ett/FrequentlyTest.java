/*
 * Checks three things: Frequently lists only the FAQ branch of the saved language, tapping a row
 * opens ViewFAQ with that entry's key, and both screens stop listening when left early.
 */
package com.belveza.efode.ett;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

public class FrequentlyTest extends AppTestBase {

    @Test
    public void listsTheSavedLanguageAndOpensTheTappedEntry() throws Exception {
        database("{'FAQ':{'English':{'q1':{'question':'Visa?','answer':'Yes'}},"
                + "'Spanish':{'q1':{'question':'Visado?','answer':'Si'},'q2':{'question':'Vacunas?','answer':'Fiebre amarilla'}}}}");
        // es selects the Spanish branch, so the English entry is not counted and there are two
        // rows.
        language("es");
        Frequently frequently = start(Frequently.class);
        RecyclerView list = frequently.findViewById(R.id.rcvFAQList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Vacunas?", text(list, 1, R.id.tvQuestion));
        assertEquals("Fiebre amarilla", text(list, 1, R.id.tvAnswer));

        row(list, 1).performClick();
        Intent opened = next(frequently);
        assertEquals(ViewFAQ.class.getName(), opened.getComponent().getClassName());
        // The extra carries the child's key, q2, not its position.
        assertEquals("q2", opened.getStringExtra("faq_id"));

        // The language is still es, so ViewFAQ reads q2 from the Spanish branch as well.
        ViewFAQ entry = start(ViewFAQ.class, "faq_id", "q2");
        assertEquals("Vacunas?", text(entry, R.id.tvQuestion));
        assertEquals("Fiebre amarilla", text(entry, R.id.tvAnswer));
    }

    @Test
    public void leavingTheListOrTheEntryStopsListening() throws Exception {
        database("{'FAQ':{'English':{'q1':{'question':'Visa?','answer':'Yes'}}}}");
        assertArrayEquals(new int[] {0, 1}, countsAfterRestart(Frequently.class, R.id.rcvFAQList));
        // The empty question shows that the entry screen got nothing once destroyed.
        assertEquals("", text(leftBeforeLoading(ViewFAQ.class, "faq_id", "q1"), R.id.tvQuestion));
    }
}
