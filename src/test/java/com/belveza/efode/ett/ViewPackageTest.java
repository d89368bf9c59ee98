/*
 * Checks that ViewPackage shows the package found by label and key, and that booking starts an
 * email chooser about that package.
 */
package com.belveza.efode.ett;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

public class ViewPackageTest extends AppTestBase {

    /**
     * Car Rent in English is read from OthersEN, so the one package sits at OthersEN/Car Rent/c7.
     */
    private static final String DB = "{'OthersEN':{'Car Rent':{'c7':{'Title':'4x4 with driver','Cost':'120 USD','Description':'Per day'}}}}";

    @Test
    public void showsThePackage() throws Exception {
        database(DB);
        ViewPackage screen = start(ViewPackage.class, "package_type", "Car Rent", "package_id", "c7");
        assertEquals("4x4 with driver", text(screen, R.id.tvPackageTitle));
        assertEquals("120 USD", text(screen, R.id.tvPackageCost));
        assertEquals("Per day", text(screen, R.id.tvPackageDesc));
    }

    @Test
    public void bookingSendsAnEmailAboutThePackage() throws Exception {
        database(DB);
        ViewPackage screen = start(ViewPackage.class, "package_type", "Car Rent", "package_id", "c7");
        screen.findViewById(R.id.fab).performClick();

        // The started intent is the chooser; the email intent rides inside it as EXTRA_INTENT.
        Intent chooser = next(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send Email", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"bookings@tours.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is the package title.
        assertEquals("4x4 with driver", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
