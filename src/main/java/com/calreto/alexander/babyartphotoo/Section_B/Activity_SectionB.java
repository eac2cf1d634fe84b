/*
 * Lists fifteen video thumbnails and gates every item after the first behind a purchase managed by
 * BillingAppCompatActivity. onCreate reads the inherited unlocked flag from the billing
 * SharedPreferences key "UN" and hands the matching locked or unlocked artwork array to
 * MyImageAdapter. Taps arrive in onItemClick, which either opens Activity_SectionB_item or, while
 * locked, starts the purchase flow. unlockPurchases persists the unlock and updateRecyclerView
 * rebuilds the list from the flag, so the flag must be set before the rebuild for the new artwork
 * to show.
 */
package com.calreto.alexander.babyartphotoo.Section_B;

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

public class Activity_SectionB extends BillingAppCompatActivity implements OnRecyclerClickListener {

    private SharedPreferences sPref;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Index i is the thumbnail for item i+1 while the section is locked.
     */
    private int[] lockImages = {R.drawable.sb_locked_video_1, R.drawable.sb_locked_video_2, R.drawable.sb_locked_video_3,
            R.drawable.sb_locked_video_4, R.drawable.sb_locked_video_5, R.drawable.sb_locked_video_6,
            R.drawable.sb_locked_video_7, R.drawable.sb_locked_video_8, R.drawable.sb_locked_video_9,
            R.drawable.sb_locked_video_10, R.drawable.sb_locked_video_11, R.drawable.sb_locked_video_12,
            R.drawable.sb_locked_video_13, R.drawable.sb_locked_video_14, R.drawable.sb_locked_video_15};

    private int[] unlockImages={R.drawable.sb_unlocked_video_1, R.drawable.sb_unlocked_video_2, R.drawable.sb_unlocked_video_3,
            R.drawable.sb_unlocked_video_4, R.drawable.sb_unlocked_video_5, R.drawable.sb_unlocked_video_6,
            R.drawable.sb_unlocked_video_7, R.drawable.sb_unlocked_video_8, R.drawable.sb_unlocked_video_9,
            R.drawable.sb_unlocked_video_10, R.drawable.sb_unlocked_video_11, R.drawable.sb_unlocked_video_12,
            R.drawable.sb_unlocked_video_13, R.drawable.sb_unlocked_video_14, R.drawable.sb_unlocked_video_15};

    /**
     * Starts with item 1 unlocked and the rest locked, but onCreate always replaces it.
     */
    private int[] images = {R.drawable.sb_unlocked_video_1, R.drawable.sb_locked_video_2, R.drawable.sb_locked_video_3,
            R.drawable.sb_locked_video_4, R.drawable.sb_locked_video_5, R.drawable.sb_locked_video_6,
            R.drawable.sb_locked_video_7, R.drawable.sb_locked_video_8, R.drawable.sb_locked_video_9,
            R.drawable.sb_locked_video_10, R.drawable.sb_locked_video_11, R.drawable.sb_locked_video_12,
            R.drawable.sb_locked_video_13, R.drawable.sb_locked_video_14, R.drawable.sb_locked_video_15};

    /**
     * Cleared during a purchase attempt and restored by a delayed Handler post, so taps within two
     * seconds of it are ignored.
     */
    private boolean isClickable = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_b);

        sPref = getBillingSharedPreferences();

        // Defaults to false when the key has never been written.
        unlocked = sPref.getBoolean("UN", false);
        Log.d("MyLog", "111unlocked " + unlocked);

        mRecyclerView = findViewById(R.id.b_recycler_view);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Exactly one branch runs, so images always ends up as one of the two arrays above.
        if(unlocked){
            images = unlockImages;
        }

        if(!unlocked){
            images = lockImages;
        }

        mAdapter = new MyImageAdapter(images, this, getBaseContext());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the in-memory flag first so later taps see it at once, then writes "UN" asynchronously
     * with apply. The list is not redrawn here.
     */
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

    /**
     * Builds a new adapter instead of notifying the old one, because images now points at a
     * different array.
     */
    @Override
    public void updateRecyclerView(){
        Log.d("MyLog", "Hello2");

        if(unlocked){
            images = unlockImages;
        }

        if(!unlocked){
            images = lockImages;
        }

        mAdapter = new MyImageAdapter(images, this, getBaseContext());
        mAdapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        Log.d("MyLog", "ListView updated!");
    }

    @Override
    public void onItemClick(int position){
        if (isClickable){
            Log.d("MyLog", "Click!");
            // position is zero-based and uimage is the one-based item number. For example, the
            // third row gives 3 and opens the detail screen with id_intent 3.
            int uimage = position +1;
            Log.d("MyLog", "Uimage :" + uimage);
            Log.d("MyLog", "ShPrefString :" + unlocked);
            // The first video is free whatever the purchase state.
            if (uimage == 1){
                Intent intent = new Intent(this, Activity_SectionB_item.class);
                intent.putExtra("id_intent", uimage);
                startActivity(intent);
            } else {
                if (unlocked) {
                    Log.d("MyLog", "Unlocked! :" + unlocked);
                    Intent intent = new Intent(this, Activity_SectionB_item.class);
                    intent.putExtra("id_intent", uimage);
                    startActivity(intent);
                }
                if (!unlocked){
                    setClickable(false);

                    // Exceptions from purchaseProduct are logged and swallowed so the tap does not
                    // crash the activity.
                    try {
                        if (serviceConnected()){
                            purchaseProduct();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("MyLog", "Exception e purchaseProduct");
                    }

                    // Binds the Play Store in-app billing service with the inherited
                    // serviceConnection. BIND_AUTO_CREATE starts the service if needed.
                    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    serviceIntent.setPackage("com.android.vending");
                    bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

                    // Tells the user, in Russian, to buy access to the videos first.
                    Toast.makeText(this, "Сначала купите доступ к видео", Toast.LENGTH_SHORT).show();
                }

                // Posted for every item after the first, locked or not, so isClickable is true
                // again 2000 ms after the tap.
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

    void setClickable(boolean clickable){
        isClickable = clickable;
    }
}
