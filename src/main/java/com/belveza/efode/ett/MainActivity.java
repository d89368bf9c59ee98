/*
 * Shows the category list in the language saved under Setting/My_Lang. Tapping a category opens
 * Packages with the tapped label, untranslated, as the package_type extra. onCreate applies the
 * saved code to the resources before the layout is inflated, so every label comes out in that
 * language. Choosing a language from the menu saves the new code, applies it and recreates the
 * screen, which runs onCreate again over the same preference.
 */
package com.belveza.efode.ett;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Locale;

/**
 * The launcher: lists the package categories in the saved language; tapping one opens Packages
 * with the label as shown. The options menu opens the other screens and the language choice.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Parallel to LANGUAGE_CODES: the dialog shows these names, and the tapped index picks the
     * code at the same position, so both arrays must keep the same order and length. For example,
     * index 1, Deutsch, saves de.
     */
    private static final String[] LANGUAGE_NAMES = {"English", "Deutsch", "한국어", "Español"};
    private static final String[] LANGUAGE_CODES = {"en", "de", "ko", "es"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default en applies while no language has been chosen; showLanguageDialog writes the
        // same file and key.
        SharedPreferences prefs = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        // Must run before setContentView, or the layout's labels would be read with the previous
        // locale.
        setLocale(prefs.getString("My_Lang", "en"));
        setContentView(R.layout.activity_main);

        ListView categories = findViewById(R.id.lvCategories);
        categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent packagesIntent = new Intent(MainActivity.this, Packages.class);
                // Packages matches the label exactly as shown in the saved language.
                packagesIntent.putExtra("package_type", parent.getItemAtPosition(position).toString());
                startActivity(packagesIntent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_about:
                startActivity(new Intent(this, AboutUS.class));
                return true;
            case R.id.action_birds:
                startActivity(new Intent(this, Birds.class));
                return true;
            case R.id.action_faq:
                startActivity(new Intent(this, Frequently.class));
                return true;
            case R.id.action_videos:
                startActivity(new Intent(this, Videos.class));
                return true;
            case R.id.action_language:
                showLanguageDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showLanguageDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.action_language)
                .setItems(LANGUAGE_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply writes to disk in the background, but the new value is already
                        // visible to later reads of these preferences, so the recreated screen's
                        // onCreate sees it.
                        getSharedPreferences("Setting", Context.MODE_PRIVATE).edit()
                                .putString("My_Lang", LANGUAGE_CODES[which]).apply();
                        setLocale(LANGUAGE_CODES[which]);
                        // Rebuilds the activity so onCreate inflates the list again under the new
                        // locale; setLocale alone does not change labels already on screen.
                        recreate();
                    }
                })
                .show();
    }

    /** Applies the language code to the app's resources as the locale of their configuration. */
    private void setLocale(String language) {
        Locale locale = new Locale(language);
        // This also changes the process-wide default, which every later Locale.getDefault call
        // sees.
        Locale.setDefault(locale);
        // Works on a copy of the current configuration so that only the locale changes.
        Configuration config = new Configuration(getBaseContext().getResources().getConfiguration());
        config.setLocale(locale);
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
}
