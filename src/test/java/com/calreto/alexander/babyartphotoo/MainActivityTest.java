package com.calreto.alexander.babyartphotoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calreto.alexander.babyartphotoo.Section_A.Activity_SectionA;
import com.calreto.alexander.babyartphotoo.Section_B.Activity_SectionB;
import com.calreto.alexander.babyartphotoo.Section_C.Activity_SectionC;
import com.calreto.alexander.babyartphotoo.Section_D.Activity_SectionD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTileOpensItsSection() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tiles = {R.id.img_a, R.id.img_b, R.id.img_c, R.id.img_d};
        Class<?>[] sections = {Activity_SectionA.class, Activity_SectionB.class, Activity_SectionC.class,
                Activity_SectionD.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(sections[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void sectionDOpensFromTheMenuAndItsBackTileCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_d).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        Activity_SectionD sectionD = Robolectric.buildActivity(Activity_SectionD.class, started).setup().get();
        sectionD.findViewById(R.id.img_back).performClick();
        assertTrue(sectionD.isFinishing());
    }
}
