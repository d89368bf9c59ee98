/*
 * Checks the launcher: labels come in the saved language and the tapped label is passed on
 * unchanged, each menu item opens its screen, and choosing a language saves its code and redraws
 * the labels.
 */
package com.belveza.efode.ett;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {

    @Test
    public void showsTheLabelsOfTheSavedLanguageAndOpensTheTappedCategory() {
        language("es");
        MainActivity launcher = start(MainActivity.class);
        ListView labels = launcher.findViewById(R.id.lvCategories);
        // There are twelve categories; position 5 in Spanish is the special offers label.
        assertEquals(12, labels.getCount());
        assertEquals("Ofertas especiales", labels.getItemAtPosition(5));

        // performItemClick calls the list's item click listener with this position, as a tap
        // would.
        labels.performItemClick(labels.getChildAt(5), 5, 5);
        Intent opened = next(launcher);
        assertEquals(Packages.class.getName(), opened.getComponent().getClassName());
        assertEquals("Ofertas especiales", opened.getStringExtra("package_type"));
    }

    @Test
    public void theMenuOpensTheScreensAndTheLanguageChoiceChangesTheLabels() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity launcher = controller.get();
        int[] items = {R.id.action_about, R.id.action_birds, R.id.action_faq, R.id.action_videos};
        Class<?>[] screens = {AboutUS.class, Birds.class, Frequently.class, Videos.class};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem goes through onOptionsItemSelected; next takes the intent that each
            // item started.
            shadowOf(launcher).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), next(launcher).getComponent().getClassName());
        }

        shadowOf(launcher).clickMenuItem(R.id.action_language);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 is Deutsch, whose code is de.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        // idle lets the queued recreation run before the preference and the labels are checked.
        idle();
        assertEquals("de", launcher.getSharedPreferences("Setting", Context.MODE_PRIVATE).getString("My_Lang", null));

        ListView labels = controller.get().findViewById(R.id.lvCategories);
        assertEquals("Pakete nach Norden", labels.getItemAtPosition(0));
        labels.performItemClick(labels.getChildAt(0), 0, 0);
        // The German label reaches Packages exactly as shown.
        assertEquals("Pakete nach Norden", next(controller.get()).getStringExtra("package_type"));
    }
}
