/*
 * Shows an "about" text in the saved language, read from Firebase Realtime Database. onCreate
 * reads the language code and lets selectDB point the reference at About/<Language>. updateAbout
 * then attaches a value listener that copies the node's "about" child into a TextView, and
 * onDestroy detaches that same listener.
 */
package com.belveza.efode.ett;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class AboutUS extends AppCompatActivity {

    private String language = "en";
    private DatabaseReference aboutDatabaseReference;
    private ValueEventListener aboutListener;
    private TextView tvAboutUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        tvAboutUs = findViewById(R.id.tvAboutUsContent);
        // Frequently and Packages read the same "Setting" file and "My_Lang" key, so one saved
        // choice sets the language on all three screens. A missing key yields "en".
        SharedPreferences prefs = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        language = prefs.getString("My_Lang", "en");

        // English is set first so that a code selectDB does not match, such as "fr", still leaves
        // a usable reference.
        aboutDatabaseReference = FirebaseDatabase.getInstance().getReference().child("About").child("English");
        selectDB();

        // Must follow selectDB, because the listener attaches to whatever reference is current at
        // this point.
        updateAbout();
    }

    private void updateAbout() {
        // A value listener fires once with the current data and again on every later change, so
        // the text stays current while the activity lives; onDestroy removes it.
        aboutListener = aboutDatabaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Reads the "about" child of the selected language node and shows its string form.
                String about = dataSnapshot.child("about").getValue().toString();
                tvAboutUs.setText(about);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failures are only printed with their error code, and the TextView keeps its
                // layout text.
                System.out.println("The read failed: " + databaseError.getCode());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing the listener kept by updateAbout stops further callbacks into this destroyed
        // activity's TextView.
        aboutDatabaseReference.removeEventListener(aboutListener);
    }

    /**
     * Maps en, de, ko and es to the English, German, Korean and Spanish children of About. Any
     * other code keeps the reference set in onCreate.
     */
    private void selectDB() {
        if(language.equals("en")){
            aboutDatabaseReference = FirebaseDatabase.getInstance().getReference().child("About").child("English");
        }else if(language.equals("de")){
            aboutDatabaseReference = FirebaseDatabase.getInstance().getReference().child("About").child("German");
        }else if(language.equals("ko")){
            aboutDatabaseReference = FirebaseDatabase.getInstance().getReference().child("About").child("Korean");
        }else if(language.equals("es")){
            aboutDatabaseReference = FirebaseDatabase.getInstance().getReference().child("About").child("Spanish");
        }
    }
}
