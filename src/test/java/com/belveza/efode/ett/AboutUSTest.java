/*
 * Checks that AboutUS shows the about text of the saved language's branch, and that the text stays
 * empty when the screen is destroyed before the answer comes.
 */
package com.belveza.efode.ett;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AboutUSTest extends AppTestBase {

    @Test
    public void showsTheTextOfTheSavedLanguage() throws Exception {
        database("{'About':{'English':{'about':'We guide'},'German':{'about':'Wir fuehren'}}}");
        language("de");
        assertEquals("Wir fuehren", text(start(AboutUS.class), R.id.tvAboutUsContent));
    }

    @Test
    public void leavingBeforeTheTextArrivesStopsListening() throws Exception {
        database("{'About':{'English':{'about':'We guide'}}}");
        // The empty text shows that the answer, delivered after destroy, never reached the view.
        assertEquals("", text(leftBeforeLoading(AboutUS.class), R.id.tvAboutUsContent));
    }
}
