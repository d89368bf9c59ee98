/*
 * Lists FAQ entries from Firebase in the language saved in the "Setting" preferences, and opens
 * ViewFAQ for a tapped entry. onCreate picks the FAQ/<Language> reference. onStart builds a
 * FirebaseUI adapter over it that binds each question and answer and attaches a click handler.
 * onStop cleans that adapter up.
 */
package com.belveza.efode.ett;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Frequently extends AppCompatActivity {

    private RecyclerView faqList;
    private String language = "en";

    private DatabaseReference faqDatabaseReference;
    private FirebaseRecyclerAdapter<FAQ,FAQViewHolder> firebaseRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequently);

        faqList = findViewById(R.id.rcvFAQList);
        // Tells the RecyclerView that item changes never alter its own size, so it can skip
        // re-measuring itself on updates.
        faqList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Together with stack-from-end, this draws the last child from the database at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        faqList.setLayoutManager(linearLayoutManager);

        SharedPreferences prefs = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        language = prefs.getString("My_Lang", "en");

        // The English default covers a saved code other than en, de, ko or es, since the chain
        // below only reassigns for those four.
        faqDatabaseReference = FirebaseDatabase.getInstance().getReference().child("FAQ").child("English");

        if(language.equals("en")){
            faqDatabaseReference = FirebaseDatabase.getInstance().getReference().child("FAQ").child("English");
        }else if(language.equals("de")){
            faqDatabaseReference = FirebaseDatabase.getInstance().getReference().child("FAQ").child("German");
        }else if(language.equals("ko")){
            faqDatabaseReference = FirebaseDatabase.getInstance().getReference().child("FAQ").child("Korean");
        }else if(language.equals("es")){
            faqDatabaseReference = FirebaseDatabase.getInstance().getReference().child("FAQ").child("Spanish");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<FAQ,FAQViewHolder>(
                FAQ.class,
                R.layout.frequently_item,
                FAQViewHolder.class,
                faqDatabaseReference
        ) {
            @Override
            protected void populateViewHolder(FAQViewHolder viewHolder, FAQ model, int position) {

                // The child key at this position, held final so the click handler can pass it.
                // ViewFAQ receives it as "faq_id".
                final String faqID = getRef(position).getKey();
                viewHolder.setQuestion(model.getQuestion());
                viewHolder.setAnswer(model.getAnswer());

                // Set on every bind because holders are recycled. The new listener replaces the
                // one left from the holder's previous position.
                viewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent faqIntent = new Intent(Frequently.this, ViewFAQ.class);
                        faqIntent.putExtra("faq_id", faqID);
                        startActivity(faqIntent);
                    }
                });
            }
        };

        faqList.setAdapter(firebaseRecyclerAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart creates a new adapter each time, so the old adapter's listeners are released
        // here.
        firebaseRecyclerAdapter.cleanup();
    }

    public static class FAQViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-visible so the adapter in onStart can attach the click listener to the whole
         * row.
         */
        View view;
        public FAQViewHolder(View itemView) {
            super(itemView);

            view = itemView;
        }
        public void setQuestion(String question) {
            TextView faqQuestion = view.findViewById(R.id.tvQuestion);
            faqQuestion.setText(question);
        }
        public void setAnswer(String answer) {
            TextView faqAnswer = view.findViewById(R.id.tvAnswer);
            faqAnswer.setText(answer);
        }
    }
}
