/*
 * Checks the Packages screen. The label Packages to North selects a node, and each row shows its
 * title, description and cost, with the last key on top. Tapping a row opens ViewPackage with the
 * tapped key and the same label, and the screen stops listening once stopped.
 */
package com.belveza.efode.ett;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

public class PackagesTest extends AppTestBase {

    @Test
    public void listsTheCategoryLastKeyOnTopAndOpensTheTappedPackage() throws Exception {
        database("{'Packages':{'North':{"
                + "'p1':{'Title':'Lalibela','Description':'Rock churches','Cost':'900 USD'},"
                + "'p2':{'Title':'Gondar','Description':'Castles','Cost':'700 USD'}}}}");
        // The label is given as the launcher shows it in English; the data sits under
        // Packages/North.
        Packages packages = start(Packages.class, "package_type", "Packages to North");
        RecyclerView list = packages.findViewById(R.id.rcvPackagesList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Lalibela", text(list, 0, R.id.tvTitleSingle));
        assertEquals("Rock churches", text(list, 0, R.id.tvPackageDesc));
        assertEquals("900 USD", text(list, 0, R.id.tvPackageCost));
        assertEquals("Gondar", text(list, 1, R.id.tvTitleSingle));
        // Adapter position 1, which holds p2, lies above position 0, so rows are drawn in reverse
        // of adapter order.
        assertTrue("last key on top", row(list, 1).getTop() < row(list, 0).getTop());

        row(list, 1).performClick();
        Intent opened = next(packages);
        assertEquals(ViewPackage.class.getName(), opened.getComponent().getClassName());
        assertEquals("p2", opened.getStringExtra("package_id"));
        // The label is passed on unchanged, so ViewPackage maps it to the same node.
        assertEquals("Packages to North", opened.getStringExtra("package_type"));
    }

    @Test
    public void aStoppedListStopsListening() throws Exception {
        database("{'Packages':{'North':{'p1':{'Title':'Lalibela'}}}}");
        // The expected {0, 1} means nothing arrived after the stop and one package arrived after
        // the restart.
        assertArrayEquals(new int[] {0, 1},
                countsAfterRestart(Packages.class, R.id.rcvPackagesList, "package_type", "Packages to North"));
    }
}
