package com.calreto.alexander.babyartphotoo;

import static com.calreto.alexander.babyartphotoo.ListTaps.shownResource;
import static com.calreto.alexander.babyartphotoo.ListTaps.tap;
import static com.calreto.alexander.babyartphotoo.ListTaps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.android.vending.billing.InAppBillingService;
import com.calreto.alexander.babyartphotoo.Section_B.Activity_SectionB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    private InAppBillingService billing;
    private Activity_SectionB sectionB;
    private RecyclerView list;

    @Before
    public void registerBillingService() {
        billing = new InAppBillingService(RuntimeEnvironment.getApplication());
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", InAppBillingService.class.getName()), billing);
        sectionB = Robolectric.buildActivity(Activity_SectionB.class).setup().get();
        list = sectionB.findViewById(R.id.b_recycler_view);
    }

    @Test
    public void lockedTileStartsThePurchaseOfAllVideos() {
        tap(list, 1);
        assertEquals("Сначала купите доступ к видео", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentSenderRequest purchase = shadowOf(sectionB).getLastIntentSenderRequest();
        assertEquals(BillingAppCompatActivity.REQUEST_CODE_BUY, purchase.requestCode);
        assertEquals("all_videos", purchaseFlow().getStringExtra("productId"));
        assertNull(shadowOf(sectionB).getNextStartedActivity());
        assertLocked(true);
    }

    @Test
    public void resultCodesUnlockOrKeepLockedOrSayWhy() {
        tap(list, 1);
        sectionB.onActivityResult(BillingAppCompatActivity.REQUEST_CODE_BUY, Activity.RESULT_CANCELED, result(1));
        assertEquals("Покупка отменена!", ShadowToast.getTextOfLatestToast());
        assertLocked(true);

        sectionB.onActivityResult(BillingAppCompatActivity.REQUEST_CODE_BUY, Activity.RESULT_OK, result(2));
        assertEquals("Сервис недоступен", ShadowToast.getTextOfLatestToast());
        assertLocked(true);

        sectionB.onActivityResult(BillingAppCompatActivity.REQUEST_CODE_BUY, Activity.RESULT_OK, result(0));
        assertEquals("Успешно куплено!", ShadowToast.getTextOfLatestToast());
        assertLocked(false);
    }

    @Test
    public void ownedPurchaseIsFoundAndUnlocks() {
        billing.setOwned("all_videos");
        tap(list, 1);
        assertEquals("Видео доступно!", ShadowToast.getTextOfLatestToast());
        assertLocked(false);
    }

    @Test
    public void tilesPauseForTwoSecondsAfterAPurchaseTap() {
        tap(list, 1);
        purchaseFlow();
        tap(list, 0);
        assertNull(shadowOf(sectionB).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(list, 0);
        assertEquals(1, shadowOf(sectionB).getNextStartedActivity().getIntExtra("id_intent", -1));
    }

    private Intent purchaseFlow() {
        Intent started = shadowOf(sectionB).getNextStartedActivity();
        assertEquals("com.android.vending.billing.PURCHASE", started.getAction());
        return started;
    }

    private static Intent result(int responseCode) {
        return new Intent().putExtra("RESPONSE_CODE", responseCode);
    }

    private void assertLocked(boolean locked) {
        assertEquals(!locked, sectionB.getSharedPreferences("Unlocked", 0).getBoolean("UN", false));
        assertEquals(locked ? R.drawable.sb_locked_video_2 : R.drawable.sb_unlocked_video_2, shownResource(tile(list, 1)));
        assertEquals(!locked, BillingAppCompatActivity.unlocked);
    }
}
