/*
 * Checks which database node Packages and ViewPackage read for each pair of saved language and
 * shown label. Also checks that AboutUS and Frequently fall back to the English branch when the
 * language has none of its own.
 */
package com.belveza.efode.ett;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

public class LanguageMappingTest extends AppTestBase {

    @Test
    public void packagesAndViewPackageReadTheNodeOfTheLabelAndLanguage() throws Exception {
        // Every title names the node it is stored under, so a wrong mapping shows up as the wrong
        // path in the failure message.
        database("{'PackagesKO':{'Special Offer':{'p':{'Title':'PackagesKO/Special Offer'}}},"
                + "'OthersEN':{'Trekking':{'p':{'Title':'OthersEN/Trekking'}},'Car Rent':{'p':{'Title':'OthersEN/Car Rent'}}},"
                + "'OthersDE':{'Trekking':{'p':{'Title':'OthersDE/Trekking'}}},"
                + "'OthersES':{'Trekking':{'p':{'Title':'OthersES/Trekking'}}}}");
        // Each case is language code, label as shown, expected node. The Korean special-offer
        // label reads PackagesKO, Trekking under ko falls to OthersEN, and fr, with no node of its
        // own, reads OthersEN.
        String[][] cases = {
                {"ko", "특별 제공", "PackagesKO/Special Offer"},
                {"ko", "Trekking", "OthersEN/Trekking"},
                {"de", "Trekking", "OthersDE/Trekking"},
                {"es", "Trekking", "OthersES/Trekking"},
                {"fr", "Car Rent", "OthersEN/Car Rent"},
        };
        for (String[] c : cases) {
            language(c[0]);
            RecyclerView list = start(Packages.class, "package_type", c[1]).findViewById(R.id.rcvPackagesList);
            assertEquals(c[0] + " " + c[1], c[2], text(list, 0, R.id.tvTitleSingle));
            // ViewPackage needs both the label and the child key p to reach the same node.
            ViewPackage details = start(ViewPackage.class, "package_type", c[1], "package_id", "p");
            assertEquals(c[0] + " " + c[1], c[2], text(details, R.id.tvPackageTitle));
        }
    }

    @Test
    public void aboutAndFaqReadEnglishForALanguageWithoutABranch() throws Exception {
        database("{'About':{'English':{'about':'We guide'}},'FAQ':{'English':{'q1':{'question':'Visa?'}}}}");
        // fr has no branch under About or FAQ, so both screens show the English data.
        language("fr");
        assertEquals("We guide", text(start(AboutUS.class), R.id.tvAboutUsContent));
        RecyclerView list = start(Frequently.class).findViewById(R.id.rcvFAQList);
        assertEquals("Visa?", text(list, 0, R.id.tvQuestion));
    }
}
