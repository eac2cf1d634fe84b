package com.calreto.alexander.babyartphotoo;

import static com.calreto.alexander.babyartphotoo.ListTaps.assertPlays;
import static org.junit.Assert.assertTrue;

import com.calreto.alexander.babyartphotoo.Section_A.Activity_SectionA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionATest {

    @Test
    public void previewPlaysTheFreeVideoAndBackTileCloses() {
        Activity_SectionA sectionA = Robolectric.buildActivity(Activity_SectionA.class).setup().get();
        sectionA.findViewById(R.id.img_preview).performClick();
        assertPlays(sectionA, "http://videos.media-site.example/1videos_section/1video_safe.mp4");

        sectionA.findViewById(R.id.img_back).performClick();
        assertTrue(sectionA.isFinishing());
    }
}
