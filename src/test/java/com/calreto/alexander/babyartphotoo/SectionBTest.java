package com.calreto.alexander.babyartphotoo;

import static com.calreto.alexander.babyartphotoo.ListTaps.assertPlays;
import static com.calreto.alexander.babyartphotoo.ListTaps.shownResource;
import static com.calreto.alexander.babyartphotoo.ListTaps.tap;
import static com.calreto.alexander.babyartphotoo.ListTaps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calreto.alexander.babyartphotoo.Section_B.Activity_SectionB;
import com.calreto.alexander.babyartphotoo.Section_B.Activity_SectionB_item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SectionBTest {

    @Test
    public void lockedListOpensOnlyEpisodeOne() {
        Activity_SectionB sectionB = Robolectric.buildActivity(Activity_SectionB.class).setup().get();
        RecyclerView list = sectionB.findViewById(R.id.b_recycler_view);
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals(R.drawable.sb_locked_video_1, shownResource(tile(list, 0)));
        assertEquals(R.drawable.sb_locked_video_15, shownResource(tile(list, 14)));

        tap(list, 0);
        Activity_SectionB_item episode = openEpisode(sectionB, 1);
        episode.findViewById(R.id.img_video).performClick();
        assertPlays(episode, "http://videos.media-site.example/2videos_section/2episode1.mp4");
        episode.findViewById(R.id.img_back).performClick();
        assertTrue(episode.isFinishing());

        tap(list, 14);
        assertNull(shadowOf(sectionB).getNextStartedActivity());
    }

    @Test
    public void unlockedListOpensEpisodeFifteen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Unlocked", 0).edit().putBoolean("UN", true).commit();
        Activity_SectionB sectionB = Robolectric.buildActivity(Activity_SectionB.class).setup().get();
        RecyclerView list = sectionB.findViewById(R.id.b_recycler_view);
        assertEquals(R.drawable.sb_unlocked_video_1, shownResource(tile(list, 0)));

        tap(list, 14);
        openEpisode(sectionB, 15);
    }

    private static Activity_SectionB_item openEpisode(Activity_SectionB sectionB, int number) {
        Intent started = shadowOf(sectionB).getNextStartedActivity();
        assertEquals(Activity_SectionB_item.class.getName(), started.getComponent().getClassName());
        assertEquals(number, started.getIntExtra("id_intent", -1));
        Activity_SectionB_item episode = Robolectric.buildActivity(Activity_SectionB_item.class, started).setup().get();
        int[] views = {R.id.img_afisha, R.id.img_video, R.id.img_shema};
        String[] pictures = {"sb_afisha_", "sb_unlocked_video_", "sb_shema_"};
        for (int i = 0; i < views.length; i++) {
            int expected = episode.getResources().getIdentifier(pictures[i] + number, "drawable", episode.getPackageName());
            assertEquals(expected, shownResource(episode.findViewById(views[i])));
        }
        return episode;
    }
}
