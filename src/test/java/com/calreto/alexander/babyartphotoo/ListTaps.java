package com.calreto.alexander.babyartphotoo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

/**
 * Scrolls a section's list to a tile as a user would, and reads or taps it; checks that a screen
 * started the video player on a given video.
 */
final class ListTaps {

    static ImageView tile(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (ImageView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(RecyclerView list, int position) {
        tile(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int shownResource(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static void assertPlays(Activity screen, String video) {
        Intent played = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), played.getComponent().getClassName());
        assertEquals(video, played.getStringExtra("video_intent"));
    }
}
