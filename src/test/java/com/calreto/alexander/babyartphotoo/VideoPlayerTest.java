package com.calreto.alexander.babyartphotoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @After
    public void clearDecoderCache() {
        MediaCodecUtil.clearDecoderInfoCache();
    }

    @Test
    public void playsTheGivenVideoAndResumesAfterPause() throws Exception {
        String video = getClass().getResource("/tiny.mp4").toURI().toString();
        ActivityController<VideoPlayer> controller = Robolectric.buildActivity(VideoPlayer.class,
                new Intent().putExtra("video_intent", video)).setup();
        VideoPlayer screen = controller.get();
        assertSame(screen.player, screen.simpleExoPlayerView.getPlayer());
        assertTrue(screen.player.getPlayWhenReady());
        assertLoaded(screen);

        controller.pause();
        assertEquals(Player.STATE_IDLE, screen.player.getPlaybackState());
        controller.resume();
        assertLoaded(screen);
        controller.pause().stop().destroy();
    }

    private static void assertLoaded(VideoPlayer screen) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        int state = screen.player.getPlaybackState();
        while (state != Player.STATE_READY && state != Player.STATE_ENDED && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            state = screen.player.getPlaybackState();
        }
        assertNull(screen.player.getPlayerError());
        assertTrue("state " + state, state == Player.STATE_READY || state == Player.STATE_ENDED);
        assertTrue(screen.player.getCurrentTrackGroups().length > 0);
    }

    @Test
    public void emptyOrMissingVideoSaysNotFoundAndCloses() {
        for (Intent intent : new Intent[] {new Intent().putExtra("video_intent", ""), new Intent()}) {
            VideoPlayer screen = Robolectric.buildActivity(VideoPlayer.class, intent).create().get();
            assertEquals("Видео не найдено!", ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
        }
    }
}
