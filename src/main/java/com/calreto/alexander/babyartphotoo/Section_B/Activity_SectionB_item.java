/*
 * Shows the detail screen for one section B item, chosen by the one-based "id_intent" extra.
 * onCreate loads three drawables whose names end in that number and picks the matching episode
 * URL. Tapping the video image then launches VideoPlayer with that URL, and the back image returns
 * to the previous screen.
 */
package com.calreto.alexander.babyartphotoo.Section_B;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calreto.alexander.babyartphotoo.R;
import com.calreto.alexander.babyartphotoo.VideoPlayer;

public class Activity_SectionB_item extends Activity implements View.OnClickListener {

    private ImageView img_back;
    private ImageView img_afisha;
    private ImageView img_video;
    private ImageView img_shema;
    /**
     * One-based item number, 1 to 15 when the screen is opened from Activity_SectionB.
     */
    private int position;
    /**
     * Remains empty when position matches no case in the switch below.
     */
    private String videoSource = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_b_item);
        // Falls back to -2 when the extra is missing, which matches no switch case.
        position = getIntent().getIntExtra("id_intent", -2);
        img_back = findViewById(R.id.img_back);
        img_video = findViewById(R.id.img_video);
        img_afisha = findViewById(R.id.img_afisha);
        img_shema = findViewById(R.id.img_shema);

        // Resource ids are looked up by name at run time, so position 4 gives sb_afisha_4.
        // getIdentifier returns 0 when no drawable of that name exists.
        String res_afishaName = "sb_afisha_" + position;
        int resID_afisha = getResources().getIdentifier(res_afishaName , "drawable", getPackageName());
        img_afisha.setImageResource(resID_afisha);

        // Reuses the list's unlocked thumbnail for the same item as the video preview.
        String res_videoName = "sb_unlocked_video_" + position;
        int resID_video = getResources().getIdentifier(res_videoName , "drawable", getPackageName());
        img_video.setImageResource(resID_video);

        String res_shemaName = "sb_shema_" + position;
        int resID_shema = getResources().getIdentifier(res_shemaName , "drawable", getPackageName());
        img_shema.setImageResource(resID_shema);

        // Both images share this activity as their listener; onClick tells them apart.
        img_video.setOnClickListener(this);
        img_back.setOnClickListener(this);

        // Maps item N to episode N of the second video section. Values outside 1 to 15 leave
        // videoSource unchanged.
        switch (position){
            case 1:
                videoSource = "http://videos.media-site.example/2videos_section/2episode1.mp4";
                break;
            case 2:
                videoSource = "http://videos.media-site.example/2videos_section/2episode2.mp4";
                break;
            case 3:
                videoSource = "http://videos.media-site.example/2videos_section/2episode3.mp4";
                break;
            case 4:
                videoSource = "http://videos.media-site.example/2videos_section/2episode4.mp4";
                break;
            case 5:
                videoSource = "http://videos.media-site.example/2videos_section/2episode5.mp4";
                break;
            case 6:
                videoSource = "http://videos.media-site.example/2videos_section/2episode6.mp4";
                break;
            case 7:
                videoSource = "http://videos.media-site.example/2videos_section/2episode7.mp4";
                break;
            case 8:
                videoSource = "http://videos.media-site.example/2videos_section/2episode8.mp4";
                break;
            case 9:
                videoSource = "http://videos.media-site.example/2videos_section/2episode9.mp4";
                break;
            case 10:
                videoSource = "http://videos.media-site.example/2videos_section/2episode10.mp4";
                break;
            case 11:
                videoSource = "http://videos.media-site.example/2videos_section/2episode11.mp4";
                break;
            case 12:
                videoSource = "http://videos.media-site.example/2videos_section/2episode12.mp4";
                break;
            case 13:
                videoSource = "http://videos.media-site.example/2videos_section/2episode13.mp4";
                break;
            case 14:
                videoSource = "http://videos.media-site.example/2videos_section/2episode14.mp4";
                break;
            case 15:
                videoSource = "http://videos.media-site.example/2videos_section/2episode15.mp4";
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view, since one listener is registered on both
        // images.
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_video:
                Intent i = new Intent(getApplicationContext(), VideoPlayer.class);
                // Sends the URL chosen in onCreate under the same "video_intent" key that the
                // other sections use.
                i.putExtra("video_intent", videoSource);
                startActivity(i);
                break;
        }
    }
}
