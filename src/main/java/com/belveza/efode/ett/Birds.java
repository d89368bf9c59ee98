/*
 * Lists bird entries from the Firebase "Birds" node, each shown as an image and a description.
 * onCreate only sets up the RecyclerView's layout. The adapter lives from onStart to onStop, and
 * BirdsViewHolder fills each row from a BirdModel.
 */
package com.belveza.efode.ett;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

public class Birds extends AppCompatActivity {

    private RecyclerView rcvBirds;
    /**
     * Built when the activity object is created. Unlike the other screens it ignores the language
     * preference, so every language reads this same node.
     */
    private DatabaseReference birdsRef = FirebaseDatabase.getInstance().getReference().child("Birds");
    private FirebaseRecyclerAdapter<BirdModel,BirdsViewHolder> firebaseRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birds);

        rcvBirds = findViewById(R.id.rcvBirds);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout combined with stack-from-end puts the last child returned by the database
        // at the top of the list.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        rcvBirds.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new adapter is built on each start, mapping each child to BirdModel and binding it
        // into bird_item; onStop releases it.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<BirdModel, BirdsViewHolder>(
                BirdModel.class,
                R.layout.bird_item,
                BirdsViewHolder.class,
                birdsRef
        ) {
            @Override
            protected void populateViewHolder(BirdsViewHolder viewHolder, BirdModel model, int position) {

                // The application context, not the activity, is handed to Picasso.
                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setDesc(model.getDescription());
            }
        };

        rcvBirds.setAdapter(firebaseRecyclerAdapter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart builds a fresh adapter each time, so releasing the old one here keeps database
        // listeners from piling up across stop and start cycles.
        firebaseRecyclerAdapter.cleanup();
    }

    /**
     * Keeps the row's root view and looks up its child views by id on each bind, since rows are
     * recycled across positions.
     */
    public static class BirdsViewHolder extends RecyclerView.ViewHolder{
        private View view;
        public BirdsViewHolder(View itemView) {
            super(itemView);

            view = itemView;
        }
        public void setImage(Context context, String image) {
            ImageView birdImageView = view.findViewById(R.id.ivBirdImage);
            // Picasso loads the image string in the background and sets the result into the
            // ImageView when it is ready.
            Picasso.with(context).load(image).into(birdImageView);
        }
        public void setDesc(String description) {
            TextView birdDesc = view.findViewById(R.id.tvDesc);
            birdDesc.setText(description);
        }
    }
}
