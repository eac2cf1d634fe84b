/*
 * Lists fourteen video thumbnails for section C and plays them directly in VideoPlayer, with every
 * item after the first gated behind the purchase managed by BillingAppCompatActivity. The
 * inherited unlocked flag comes from the billing SharedPreferences key "UN" and selects the locked
 * or unlocked artwork array, and onItemClick rereads it on every tap. Locked taps start
 * purchaseProduct, bind the Play Store billing service and show a notice, while isClickable blocks
 * repeat taps for two seconds. unlockPurchases persists the unlock and updateRecyclerView rebuilds
 * the adapter from the flag.
 */
package com.calreto.alexander.babyartphotoo.Section_C;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.calreto.alexander.babyartphotoo.BillingAppCompatActivity;
import com.calreto.alexander.babyartphotoo.MyImageAdapter;
import com.calreto.alexander.babyartphotoo.OnRecyclerClickListener;
import com.calreto.alexander.babyartphotoo.R;
import com.calreto.alexander.babyartphotoo.VideoPlayer;

public class Activity_SectionC extends BillingAppCompatActivity implements OnRecyclerClickListener {

    private SharedPreferences sPref;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_c);

        sPref = getBillingSharedPreferences();
        // Defaults to false when "UN" has never been written.
        unlocked = sPref.getBoolean("UN", false);

        mRecyclerView = findViewById(R.id.c_recycler_view);

        // Exactly one branch runs, so the initial value of zamotki never reaches the adapter.
        if (unlocked) {
            zamotki = unlockedZamotki;
        }
        if (!unlocked) {
            zamotki = lockedZamotki;
        }

        adapter = new MyImageAdapter(zamotki, this, getBaseContext());

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void unlockPurchases(){
        Log.d("MyLog", "Hello1");
        unlocked = true;
        sPref = getBillingSharedPreferences();
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("UN", unlocked);
        ed.apply();
        Log.d("MyLog", "UNLOCKED = " + !unlocked);
    }

    @Override
    public void updateRecyclerView() {

        if (unlocked) {
            zamotki = unlockedZamotki;
        }
        if (!unlocked) {
            zamotki = lockedZamotki;
        }

        adapter.notifyDataSetChanged();
        adapter = new MyImageAdapter(zamotki, this, getBaseContext());

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {

        if (isClickable) {

            String videoSource = "";
            // Rereads the stored flag on every tap, so an unlock written by unlockPurchases
            // applies even before the list is rebuilt.
            unlocked = sPref.getBoolean("UN", false);
            // position is zero-based and uimage is one-based, so the second row gives uimage 2.
            int uimage = position + 1;

            // The first clip is free whatever the purchase state.
            if (uimage == 1) {
                videoSource = "http://videos.media-site.example/3videos_section/zam1.mp4";
                Intent i = new Intent(getApplicationContext(), VideoPlayer.class);
                i.putExtra("video_intent", videoSource);
                startActivity(i);
            } else {

                if (unlocked) {

                    // The video files skip number 2, matching the artwork arrays, so item N from 2
                    // to 14 plays zamN+1. For example, uimage 2 plays zam3 and uimage 14 plays
                    // zam15.
                    switch (uimage) {
                        case 1:
                            videoSource = "http://videos.media-site.example/3videos_section/zam1.mp4";
                            break;
                        case 2:
                            videoSource = "http://videos.media-site.example/3videos_section/zam3.mp4";
                            break;
                        case 3:
                            videoSource = "http://videos.media-site.example/3videos_section/zam4.mp4";
                            break;
                        case 4:
                            videoSource = "http://videos.media-site.example/3videos_section/zam5.mp4";
                            break;
                        case 5:
                            videoSource = "http://videos.media-site.example/3videos_section/zam6.mp4";
                            break;
                        case 6:
                            videoSource = "http://videos.media-site.example/3videos_section/zam7.mp4";
                            break;
                        case 7:
                            videoSource = "http://videos.media-site.example/3videos_section/zam8.mp4";
                            break;
                        case 8:
                            videoSource = "http://videos.media-site.example/3videos_section/zam9.mp4";
                            break;
                        case 9:
                            videoSource = "http://videos.media-site.example/3videos_section/zam10.mp4";
                            break;
                        case 10:
                            videoSource = "http://videos.media-site.example/3videos_section/zam11.mp4";
                            break;
                        case 11:
                            videoSource = "http://videos.media-site.example/3videos_section/zam12.mp4";
                            break;
                        case 12:
                            videoSource = "http://videos.media-site.example/3videos_section/zam13.mp4";
                            break;
                        case 13:
                            videoSource = "http://videos.media-site.example/3videos_section/zam14.mp4";
                            break;
                        case 14:
                            videoSource = "http://videos.media-site.example/3videos_section/zam15.mp4";
                            break;
                    }

                    Intent i = new Intent(getApplicationContext(), VideoPlayer.class);
                    i.putExtra("video_intent", videoSource);
                    startActivity(i);
                }

                if (!unlocked) {
                    // setClickable(false) comes first so a second tap during the purchase attempt
                    // is dropped.
                    setClickable(false);

                    // Exceptions from purchaseProduct are logged and swallowed so the tap does not
                    // crash the activity.
                    try {
                        if (serviceConnected()) {
                            purchaseProduct();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("MyLog", "Exception e purchaseProduct");
                    }

                    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    serviceIntent.setPackage("com.android.vending");
                    bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

                    // The same Russian notice as in section B, telling the user to buy access to
                    // the videos first.
                    Toast.makeText(this, "Сначала купите доступ к видео", Toast.LENGTH_SHORT).show();
                }

                // Runs for every item after the first, locked or not. For unlocked items
                // isClickable was never cleared, so this only sets it to true again.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setClickable(true);
                    }
                }, 2000);
            }
        }
    }

    /**
     * These fields are declared after the methods but are initialised when the instance is
     * created, before onCreate runs.
     */
    private RecyclerView mRecyclerView;
    private MyImageAdapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private boolean isClickable = true;
    /**
     * Fourteen entries, with drawable 2 absent. Index i is shown for uimage i+1, matching the URL
     * mapping in onItemClick.
     */
    private int[] lockedZamotki = {R.drawable.sc_zam_1, R.drawable.sc_zam_3, R.drawable.sc_zam_4, R.drawable.sc_zam_5, R.drawable.sc_zam_6, R.drawable.sc_zam_7,
            R.drawable.sc_zam_8, R.drawable.sc_zam_9, R.drawable.sc_zam_10, R.drawable.sc_zam_11, R.drawable.sc_zam_12, R.drawable.sc_zam_13, R.drawable.sc_zam_14,
            R.drawable.sc_zam_15};

    /**
     * Same order and length as lockedZamotki, so swapping arrays keeps every row in its position.
     */
    private int[] unlockedZamotki = {R.drawable.sc_zam_unlock_1, R.drawable.sc_zam_unlock_3, R.drawable.sc_zam_unlock_4, R.drawable.sc_zam_unlock_5, R.drawable.sc_zam_unlock_6,
            R.drawable.sc_zam_unlock_7, R.drawable.sc_zam_unlock_8, R.drawable.sc_zam_unlock_9, R.drawable.sc_zam_unlock_10, R.drawable.sc_zam_unlock_11, R.drawable.sc_zam_unlock_12,
            R.drawable.sc_zam_unlock_13, R.drawable.sc_zam_unlock_14, R.drawable.sc_zam_unlock_15};

    /**
     * Overwritten in onCreate before first use.
     */
    private int[] zamotki = {R.drawable.sc_zam_1, R.drawable.sc_zam_3, R.drawable.sc_zam_4, R.drawable.sc_zam_5, R.drawable.sc_zam_6, R.drawable.sc_zam_7,
            R.drawable.sc_zam_8, R.drawable.sc_zam_9, R.drawable.sc_zam_10, R.drawable.sc_zam_11, R.drawable.sc_zam_12, R.drawable.sc_zam_13, R.drawable.sc_zam_14,
            R.drawable.sc_zam_15};

    /**
     * Private, unlike the setter in section B, so only the tap handler and its delayed Runnable
     * change the flag.
     */
    private void setClickable(boolean clickable) {
        isClickable = clickable;
    }
}
