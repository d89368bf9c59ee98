/*
 * Lists the entries stored under "Videos" in Firebase Realtime Database as thumbnail-and-title
 * rows and plays a chosen one in an embedded YouTube player. onCreate finds the views and the
 * database node, and onStart builds the adapter that binds each row. The first row bound also
 * starts the player and loads its own video. After that, a tap on any row's thumbnail or title
 * loads that row's video. The shared videoID field is overwritten by every bind and every tap. The
 * adapter built in onStart is torn down in onStop and rebuilt on the next start.
 */
package com.belveza.efode.ett;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;

public class Videos extends AppCompatActivity {

    private RecyclerView recyclerView;
    private DatabaseReference databaseReference;
    YouTubePlayerSupportFragment youTubePlayerSupportFragment;
    private YouTubePlayer mYouTubePlayer;
    private TextView singleMusicTitle;
    String videoID = null;
    String firstVideoID = null;
    private FirebaseRecyclerAdapter<VideoModel, MusicViewHolder> firebaseRecyclerAdapter;
    /**
     * Passed to initialize on the player fragment.
     */
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);

        recyclerView = findViewById(R.id.rcvVideos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // reverseLayout draws the adapter's last position first, so the last child under "Videos"
        // appears at the top of the list.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);


        databaseReference = FirebaseDatabase.getInstance().getReference().child("Videos");

        youTubePlayerSupportFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager()
                .findFragmentById(R.id.youtube_fragment);
        singleMusicTitle = findViewById(R.id.single_music_title);

    }

    @Override
    protected void onStart() {
        super.onStart();



        // A new adapter is built on every start, so firstBind and playerReady reset each time and
        // the player is initialized again after a stop.
        firebaseRecyclerAdapter =
                new FirebaseRecyclerAdapter<VideoModel, MusicViewHolder>(
                        VideoModel.class,
                        R.layout.video_items,
                        MusicViewHolder.class,
                        databaseReference)

                {

                    // Adapter-wide flag that makes only the first populateViewHolder call,
                    // whichever row that is, set up the player.
                    boolean firstBind = true;
                    // Set only in the success callback. Click handlers check it because
                    // mYouTubePlayer is null until then.
                    boolean playerReady = false;


                    @Override
                    protected void populateViewHolder(MusicViewHolder viewHolder, final VideoModel model, final int position) {

                        if(firstBind)
                        {
                            firstBind = false;
                            String link = model.getLink();
                            // Kept final so the asynchronous success callback can set the title of
                            // the first video.
                            final String musicName = model.getDesc();

                            try {
                                // If the link is malformed or has no "v" parameter, firstVideoID
                                // stays null. The player then loads nothing and playerReady stays
                                // false, so taps are ignored.
                                firstVideoID = extractYoutubeId(link);
                                videoID = firstVideoID;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Initialization is asynchronous, and the listener runs later on
                            // success or failure. A failure leaves playerReady false, so every tap
                            // does nothing.
                            youTubePlayerSupportFragment.initialize(API_KEY, new YouTubePlayer.OnInitializedListener() {
                                @Override
                                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

                                    youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
                                    youTubePlayer.setPlaybackEventListener(playbackEventListener);

                                    /** Start buffering **/
                                    if (!wasRestored && !TextUtils.isEmpty(firstVideoID)) {
                                        // A video is loaded only into a fresh player, and only
                                        // when a non-empty ID was found.
                                        mYouTubePlayer = youTubePlayer;
                                        mYouTubePlayer.loadVideo(firstVideoID);
                                        singleMusicTitle.setText(musicName);
                                        playerReady = true;

                                    }
                                }

                                @Override
                                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

                                }
                            });
                        }//firstBind
                        // Runs for every row, the first included, to build that row's thumbnail.
                        // It reuses the shared field, so after binding, videoID holds the ID of
                        // the last row bound.
                        try {
                            videoID = extractYoutubeId(model.getLink());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            videoID = null;
                        }

                        String img_url = "http://img.youtube.com/vi/"+videoID+"/0.jpg";

                        // Picasso fetches the image asynchronously and places it into the row's
                        // ImageView.
                        viewHolder.setMusicImage(getApplicationContext(), img_url);
                        viewHolder.setMusicTitle(model.getDesc());


                        viewHolder.musicImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if(playerReady){

                                    try {
                                        // The ID is taken again from this row's model at tap time,
                                        // because the shared videoID field may hold another row's
                                        // ID by then.
                                        videoID = extractYoutubeId(model.getLink());
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                        videoID = null;
                                    }

                                    // Skips links that have no "v" value, leaving the current
                                    // video and title unchanged.
                                    if (!TextUtils.isEmpty(videoID)) {
                                        mYouTubePlayer.loadVideo(videoID);
                                        mYouTubePlayer.play();
                                        singleMusicTitle.setText(model.getDesc());
                                    }

                                }


                            }
                        });

                        // Same as the thumbnail handler, so a tap on either part of a row plays
                        // its video.
                        viewHolder.musicTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if(playerReady){

                                    try {
                                        videoID = extractYoutubeId(model.getLink());
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                        videoID = null;
                                    }

                                    if (!TextUtils.isEmpty(videoID)) {
                                        mYouTubePlayer.loadVideo(videoID);
                                        mYouTubePlayer.play();
                                        singleMusicTitle.setText(model.getDesc());
                                    }

                                }

                            }
                        });
                    }


                };

        recyclerView.setAdapter(firebaseRecyclerAdapter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the adapter's database listener while the activity is not visible.
        firebaseRecyclerAdapter.cleanup();
    }

    /**
     * The adapter receives MusicViewHolder.class and creates the holders itself, which is why the
     * class is static and takes only the item View.
     */
    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView musicTitle;
        ImageView musicImage;

        public MusicViewHolder(View itemView) {
            super(itemView);

            view = itemView;

            musicImage = view.findViewById(R.id.thumbnail_music);
            musicTitle = view.findViewById(R.id.title_music);

        }

        public void setMusicTitle(String title) {
            musicTitle.setText(title);
        }

        public void setMusicImage(Context ctx, String image) {
            // Picasso loads the image off the main thread and then sets it on musicImage.
            Picasso.with(ctx).load(image).into(musicImage);
        }
    }

    public String extractYoutubeId(String url) throws MalformedURLException {
        String id =null;
        String query = new URL(url).getQuery();
        // Links without a query string carry no "v" parameter
        if (query == null) {
            return null;
        }
        String[] param = query.split("&");
        for(String row: param){
            String[] keyValue = row.split("=");
            // The length check comes second, but a one-element array still passes index 0, so "v"
            // with no value never reaches keyValue[1].
            if(keyValue[0].equals("v") && keyValue.length > 1){
                id = keyValue[1];
            }
        }
        return id;
    }

    /**
     * Field initializers run when the activity is constructed, so this is non-null by the time the
     * success callback registers it. Every callback is empty.
     */
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {

        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onBuffering(boolean isBuffering) {

        }

        @Override
        public void onSeekTo(int newPositionMillis) {

        }

    };

    /**
     * Registered on the player together with the playback listener. No player state change has any
     * effect here.
     */
    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {

        }

        @Override
        public void onLoaded(String videoId) {

        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onVideoStarted() {

        }

        @Override
        public void onVideoEnded() {

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {

        }

    };

}
