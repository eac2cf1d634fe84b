package com.calreto.alexander.babyartphotoo;

import static com.calreto.alexander.babyartphotoo.ListTaps.assertPlays;
import static com.calreto.alexander.babyartphotoo.ListTaps.shownResource;
import static com.calreto.alexander.babyartphotoo.ListTaps.tap;
import static com.calreto.alexander.babyartphotoo.ListTaps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.calreto.alexander.babyartphotoo.Section_C.Activity_SectionC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SectionCTest {

    @Test
    public void firstTilePlaysAndLockedTilesDoNot() {
        Activity_SectionC sectionC = Robolectric.buildActivity(Activity_SectionC.class).setup().get();
        RecyclerView list = sectionC.findViewById(R.id.c_recycler_view);
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals(R.drawable.sc_zam_3, shownResource(tile(list, 1)));

        tap(list, 0);
        assertPlays(sectionC, "http://videos.media-site.example/3videos_section/zam1.mp4");
        tap(list, 1);
        assertNull(shadowOf(sectionC).getNextStartedActivity());
    }

    @Test
    public void unlockedTilesPlayTheirMappedVideo() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Unlocked", 0).edit().putBoolean("UN", true).commit();
        Activity_SectionC sectionC = Robolectric.buildActivity(Activity_SectionC.class).setup().get();
        RecyclerView list = sectionC.findViewById(R.id.c_recycler_view);
        assertEquals(R.drawable.sc_zam_unlock_15, shownResource(tile(list, 13)));

        tap(list, 1);
        assertPlays(sectionC, "http://videos.media-site.example/3videos_section/zam3.mp4");
    }
}
