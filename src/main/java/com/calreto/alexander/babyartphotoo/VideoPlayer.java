/*
 * Full-screen activity that plays one video with ExoPlayer; the video is given as a URI string in
 * the "video_intent" extra. onCreate sets the window mode before it inflates the layout, then
 * reads and checks the extra. It then builds the player, attaches it to the PlayerView, wraps the
 * URI in a progressive media source and starts playback. onResume and onPause restart and stop
 * that same player, and onDestroy releases it.
 */
package com.calreto.alexander.babyartphotoo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class VideoPlayer extends Activity {

    /**
     * URI string from the launching Intent; null when the extra is missing.
     */
    String videoSource;

    /**
     * Built once in onCreate, used by every lifecycle method below and released in onDestroy.
     */
    SimpleExoPlayer player;
    PlayerView simpleExoPlayerView;

    /**
     * setFullScreen runs first because requestWindowFeature must be called before setContentView,
     * or the platform throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // устанавливаем полноэкранный режим для Activity
        setFullScreen();

        // подключаем разметку, которая содержит EXOPLAYER_VIEW
        setContentView(R.layout.activity_video);


        // устанавливаем флаг FLAG_KEEP_SCREEN_ON, чтобы экран не гас
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        simpleExoPlayerView = findViewById(R.id.exo_player);

        // Получаем видео
        try {
            // A missing extra gives null, so equals throws and the catch below closes the screen;
            // the branch here handles an empty string.
            videoSource = getIntent().getStringExtra("video_intent");
            if (videoSource.equals("")) {
                Toast.makeText(this, "Видео не найдено!", Toast.LENGTH_SHORT).show();
                // onBackPressed finishes the activity, and the return keeps onCreate from building
                // a player for an empty source.
                onBackPressed();
                return;
            }
            Log.d("MyLog", "Get intent succsessfully! VideoSource: " + videoSource);
        } catch (Exception e) {
            onBackPressed();
            e.printStackTrace();
            Toast.makeText(this, "Видео не найдено!", Toast.LENGTH_SHORT).show();
            Log.d("MyLog", "Video not found! (videoSource == " + videoSource + ")");
            return;
        }

        /*
        The SimpleExoPlayer is attached to the SimpleExoPlayerView,
        which renders its video to the screen.
        It needs a media source to play.
        */
        player = getSimpleExoPlayer();
        simpleExoPlayerView.setPlayer(player);

        // These other three instances that affect how the client receives the video stream
        // and ultimately renders the data for playback are
        // BandwidthMeter, DataSource.Factory and ExtractorsFactory.


        //1. DefaultBandwidthMeter, which monitors bandwidth.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        //2.  DataSource.Factory, a factory which will allow the client
        // to open stream data using the previously created
        // bandwidthMeter as a TransferListener.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "yourApplicationName"), bandwidthMeter);

        // 3. Can analyze a stream and extract its media data.
        // We’ll then use all the instances above to prepare the data ExtractorMediaSource,
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // to prepare and provide playback with our video file.
        Uri mp4VideoUri = Uri.parse(videoSource);

        // The progressive source reads the whole file or stream through the data source factory,
        // and the extractors detect the container format from the bytes; Uri.parse accepts local
        // and network schemes alike.
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mp4VideoUri);

        // Get streamed video and run it!
        player.prepare(mediaSource);
        player.setPlayWhenReady(true); // If you want to play your media as soon as it’s ready
    }

    /**
     * Builds the player with adaptive track selection, default buffering and its own bandwidth
     * meter, which is a separate object from the meter that onCreate gives to the data source.
     */
    private SimpleExoPlayer getSimpleExoPlayer() {

        // We need to provide access to an instance of DefaultBandwidthMeter
        // This defines logic to monitor bandwidth.
        BandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();

        /*
        Provides access to an instance of TrackSelectionFactory
        which will be used for creating a Track,
        an object which defines the active audio and video tracks
        and their selected formats
        */
        ExoTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();

        // Client communicates with the TrackSelector and SimpleExoPlayer
        TrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);

        /*
        We need to define a LoadControl instance
        which defines when more data should be buffered.
        */
        LoadControl loadControl = new DefaultLoadControl();

        /*
        we need to define a SimpleExoPlayer instance.
        This internally instantiates the ExoPlayer instance and
        will be used to trigger playback of the content
        */
        return new SimpleExoPlayer.Builder(getApplicationContext())
                .setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(defaultBandwidthMeter).build();
    }

    private void setFullScreen() {

        // убираем заголовок окна
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // окно во весь экран
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Each resume prepares again with the media source set in onCreate, because onPause stops the
     * player; on the first resume this follows the prepare that onCreate already did.
     */
    @Override
    protected void onResume() {
        super.onResume();

        player.prepare();
        player.setPlayWhenReady(true);

        if (player.isLoading()) {
            Log.d("MyLog", "player.isLoading()....");
        }
        // getPlayWhenReady returns the flag set just above, so this branch always logs; it does
        // not show that playback is ready.
        if (player.getPlayWhenReady()) {
            Log.d("MyLog", "player.isReady()....");
        }

        Log.d("MyLog", "player.onResume()");
        Toast.makeText(this, "Видео загружается, подождите...", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // stop keeps the player and its media but drops loaded data, which is why onResume has to
        // call prepare again.
        player.stop();

        Log.d("MyLog", "player.onPause()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen that closed before the player was built, as happens when
        // the extra was missing or empty.
        if (player != null) {
            player.release();
        }
        Log.d("MyLog", "player.release()");
    }
}
