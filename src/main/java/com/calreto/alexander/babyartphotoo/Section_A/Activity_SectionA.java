/*
 * Shows a screen whose preview image opens VideoPlayer on one fixed clip, passed under the
 * "video_intent" extra, and whose back image acts like the system back button.
 */
package com.calreto.alexander.babyartphotoo.Section_A;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.calreto.alexander.babyartphotoo.R;
import com.calreto.alexander.babyartphotoo.VideoPlayer;

public class Activity_SectionA extends AppCompatActivity {

    private SharedPreferences shPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_a);

        ImageView img_preview = findViewById(R.id.img_preview);

        ImageView img_back = findViewById(R.id.img_back);

        img_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), VideoPlayer.class);
                // Always the same clip, and no purchase state is checked before playing it, unlike
                // sections B and C.
                String videoSource = "http://videos.media-site.example/1videos_section/1video_safe.mp4";
                i.putExtra("video_intent", videoSource);
                startActivity(i);
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the normal back handling, so this screen finishes just as it would with the
                // hardware back key.
                onBackPressed();
            }
        });
    }

}
