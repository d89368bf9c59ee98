/*
 * Checks Videos against the player stub. The top row's video is loaded but not played, and tapping
 * a thumbnail plays that row's video and shows its description. extractYoutubeId reads the v
 * parameter, and a stopped list takes no more data.
 */
package com.belveza.efode.ett;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

public class VideosTest extends AppTestBase {

    @Test
    public void loadsTheFirstVideoAndPlaysTheTappedOne() throws Exception {
        database("{'Videos':{'v1':{'link':'https://www.youtube.com/watch?v=AAAA1111','desc':'Simien mountains'},"
                + "'v2':{'link':'https://www.youtube.com/watch?v=BBBB2222','desc':'Omo valley'}}}");
        Videos videos = start(Videos.class);
        // A second drain runs work queued during the first, such as the player stub's posted
        // initialization.
        idle();
        // The first row shown, at the top, is the last key.
        assertEquals("Loaded BBBB2222", playerText(videos));
        assertEquals("Omo valley", text(videos, R.id.single_music_title));

        RecyclerView list = videos.findViewById(R.id.rcvVideos);
        // Adapter position 0 is v1, drawn at the bottom, so this tap plays AAAA1111.
        row(list, 0).findViewById(R.id.thumbnail_music).performClick();
        assertEquals("Playing AAAA1111", playerText(videos));
        assertEquals("Simien mountains", text(videos, R.id.single_music_title));
    }

    @Test
    public void extractYoutubeIdReadsTheVParameter() throws Exception {
        Videos videos = new Videos();
        // v is found even when it is not the first parameter, and its value ends at the next &.
        assertEquals("XyZ_9", videos.extractYoutubeId("https://www.youtube.com/watch?feature=share&v=XyZ_9&t=30"));
        // A short link has no v parameter and a bare v has no value; both give null.
        assertNull(videos.extractYoutubeId("https://youtu.be/XyZ_9"));
        assertNull(videos.extractYoutubeId("https://www.youtube.com/watch?v"));
    }

    private static String playerText(Videos videos) {
        // The player fragment's view is the stub's TextView, whose text names the loaded or
        // playing video.
        return ((TextView) videos.getSupportFragmentManager()
                .findFragmentById(R.id.youtube_fragment).getView()).getText().toString();
    }

    @Test
    public void aStoppedListStopsListening() throws Exception {
        database("{'Videos':{'v1':{'link':'https://www.youtube.com/watch?v=AAAA1111','desc':'Simien mountains'}}}");
        assertArrayEquals(new int[] {0, 1}, countsAfterRestart(Videos.class, R.id.rcvVideos));
    }
}
