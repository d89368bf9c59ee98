/*
 * Shows the question and answer of one FAQ entry read from Firebase at FAQ/<language
 * node>/<faq_id>. The language code comes from the "My_Lang" key in the "Setting" preferences.
 * selectDB maps it to a node name, and this has to happen before the listener is attached. The
 * listener added in onCreate updates both texts live until onDestroy removes it.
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

public class ViewFAQ extends AppCompatActivity {

    private TextView tvQuestion;
    private TextView tvAnswer;

    private String faqID;

    private DatabaseReference faqDatabaseReference;
    private ValueEventListener faqListener;
    /**
     * Defaults to "en" until onCreate reads the stored preference.
     */
    private String language = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_faq);

        tvQuestion = findViewById(R.id.tvQuestion);
        tvAnswer = findViewById(R.id.tvAnswer);

        SharedPreferences preferences = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        language = preferences.getString("My_Lang", "en");

        // Default reference. It stays in place when selectDB matches none of its four codes, so
        // "fr" reads the English entries.
        faqDatabaseReference = FirebaseDatabase.getInstance().getReference().child("FAQ").child("English");
        selectDB();

        // The launching intent must carry a "faq_id" string extra, which names the child node
        // under the chosen language.
        faqID = getIntent().getExtras().getString("faq_id");

        // A value listener fires once with the current entry and again on every later change, so
        // edits show up while the screen is open; onDestroy removes it.
        faqListener = faqDatabaseReference.child(faqID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // getValue returns null for a missing child, and the cast passes null through to
                // the TextView.
                String question = (String) dataSnapshot.child("question").getValue();
                tvQuestion.setText(question);

                String answer = (String) dataSnapshot.child("answer").getValue();
                tvAnswer.setText(answer);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener from the same reference and child path it was added to. This works
        // because faqDatabaseReference and faqID are not changed after onCreate.
        faqDatabaseReference.child(faqID).removeEventListener(faqListener);
    }

    /**
     * Maps "en", "de", "ko" and "es" to the English, German, Korean and Spanish nodes. Any other
     * code leaves the current reference unchanged.
     */
    private void selectDB() {

        if (language.equals("en")) {
            faqDatabaseReference = FirebaseDatabase.getInstance().getReference().child("FAQ").child("English");
        } else if (language.equals("de")) {
            faqDatabaseReference = FirebaseDatabase.getInstance().getReference().child("FAQ").child("German");
        } else if (language.equals("ko")) {
            faqDatabaseReference = FirebaseDatabase.getInstance().getReference().child("FAQ").child("Korean");
        } else if (language.equals("es")) {
            faqDatabaseReference = FirebaseDatabase.getInstance().getReference().child("FAQ").child("Spanish");
        }
    }
}
