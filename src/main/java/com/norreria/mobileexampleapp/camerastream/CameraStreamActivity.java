/*
 * Plays a network camera stream full screen through a VLC-backed player, with a title and subtitle
 * taken from the launching intent. The player is built and started in onCreate, or in onResume
 * after onStop has released it. A null player field is the signal that one must be built. Player
 * callbacks hide the progress bar on completion or switch to the error view on error, and a
 * 30-second timer does the same switch if nothing is playing by then. The close button goes
 * through onBackPressed, which requests portrait before finishing.
 */
package com.norreria.mobileexampleapp.camerastream;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.netsoltech.netsolapp.R;
import com.pedro.vlc.VlcListener;

import java.util.Arrays;

public class CameraStreamActivity extends AppCompatActivity implements VlcListener, View.OnClickListener {
    private VlcVideoLibrary m_vlcVideoLibrary;
    SurfaceView m_surfaceView;
    private RelativeLayout m_cameraFooter;
    private ProgressBar m_cameraStreamProgressBar;
    private int height;
    private int width;
    private RelativeLayout m_cameraErrorView;
    private RelativeLayout m_cameraStreamingView;
    private ImageView m_closeButton;
    private CountDownTimer m_timeoutTimer;

    private Typeface m_regularFontBold,m_regularFont,m_regularFontSemiBold;

    /**
     * Handed to every player as a one-element option list through setOptions.
     */
    private String[] options = {":fullscreen"};
    String m_cameraStreamUrl;
    String m_title;
    String m_subTitle;
    private TextView m_tvTitle;
    private TextView m_tvSubtitle;
    private TextView m_liveText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_stream);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen size is read only here, so players rebuilt in onResume reuse these creation-time
        // pixel dimensions.
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        // Extras are keyed by string resources; a missing extra yields null, which goes straight
        // to play and setText.
        m_cameraStreamUrl = getIntent().getStringExtra(getString(R.string.camera_stream_url));
        m_title = getIntent().getStringExtra(getString(R.string.camera_title));
        m_subTitle = getIntent().getStringExtra(getString(R.string.camera_subtitle));
        m_surfaceView = findViewById(R.id.surfaceView);
        m_cameraFooter = findViewById(R.id.surface_view_footer);
        m_cameraStreamProgressBar = findViewById(R.id.camera_stream_progress);
        m_tvTitle = findViewById(R.id.title_name);
        m_tvSubtitle = findViewById(R.id.floor_name);
        m_liveText = findViewById(R.id.live_text);
        m_closeButton = findViewById(R.id.camera_view_close_button);
        m_cameraErrorView = findViewById(R.id.camera_ip_configuration_error_view);
        m_cameraStreamingView = findViewById(R.id.camera_streaming_view);

        m_regularFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        m_regularFontBold= Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");
        m_regularFontSemiBold= Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Semibold.ttf");
        m_tvTitle.setText(m_title);
        m_tvSubtitle.setText(m_subTitle);

        m_tvTitle.setTypeface(m_regularFontSemiBold);
        m_tvSubtitle.setTypeface(m_regularFont);
        m_liveText.setTypeface(m_regularFontBold);
        m_closeButton.setOnClickListener(this);

        // The field is always null on creation, so this block runs. The onResume that follows sees
        // a player and skips its own start, so only one player is built.
        if(m_vlcVideoLibrary == null) {
            m_vlcVideoLibrary = new VlcVideoLibrary(this, this, m_surfaceView, height, width);
            m_vlcVideoLibrary.setOptions(Arrays.asList(options));
            m_vlcVideoLibrary.play(m_cameraStreamUrl);
            timeoutError();
        }
    }

    // Shows the error view if the stream is not playing after 30 seconds; onStop cancels it and a
    // player rebuilt in onResume is timed anew.
    private void timeoutError(){
        // Thirty seconds in total with one-second ticks. The ticks do nothing; only onFinish acts.
        m_timeoutTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // With no player at all, the error view is shown unconditionally. With a player,
                // it is shown only when playback has not begun.
                if(m_vlcVideoLibrary != null) {
                    if (!m_vlcVideoLibrary.isPlaying()) {
                        m_cameraStreamingView.setVisibility(View.GONE);
                        m_cameraErrorView.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    m_cameraStreamingView.setVisibility(View.GONE);
                    m_cameraErrorView.setVisibility(View.VISIBLE);
                }
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // Portrait is requested before the back navigation runs, so the activity leaves in
        // portrait whichever way it entered.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onBackPressed();
        finish();
    }
    @Override
    public void onComplete() {
        // Only the spinner changes; the streaming view stays as it is.
        m_cameraStreamProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        m_cameraStreamingView.setVisibility(View.GONE);
        m_cameraErrorView.setVisibility(View.VISIBLE);
        // The player is stopped but the field stays set, so onResume will not rebuild it until
        // onStop clears it.
        if(m_vlcVideoLibrary != null) {
            m_vlcVideoLibrary.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling first stops a pending onFinish from judging a player that is released just
        // below.
        if(m_timeoutTimer != null) {
            m_timeoutTimer.cancel();
        }
        if(m_vlcVideoLibrary != null) {
            m_vlcVideoLibrary.stop();
            // Clearing the field lets onResume build and play a fresh player with the same URL and
            // options.
            m_vlcVideoLibrary = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(m_vlcVideoLibrary == null) {
            // The spinner is shown again because onComplete hid it for the previous player.
            m_cameraStreamProgressBar.setVisibility(View.VISIBLE);
            m_vlcVideoLibrary = new VlcVideoLibrary(this, this, m_surfaceView, height, width);
            m_vlcVideoLibrary.setOptions(Arrays.asList(options));
            m_vlcVideoLibrary.play(m_cameraStreamUrl);
            timeoutError();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The close button is the only view given this listener, so this is the only case.
            case R.id.camera_view_close_button:
                onBackPressed();
                break;
        }
    }
}
