package com.norreria.mobileexampleapp.camerastream;

import android.content.Context;
import android.view.SurfaceView;

import com.netsoltech.stubs.VideoPlayer;
import com.pedro.vlc.VlcListener;

import java.util.List;

/**
 * Plays a camera's stream URL on the surface through the video player, which reports to the
 * listener: onComplete once it plays, onError when it cannot.
 */
public class VlcVideoLibrary {

    private final VideoPlayer m_player;
    private List<String> m_options;

    public VlcVideoLibrary(Context context, VlcListener listener, SurfaceView surfaceView, int height, int width) {
        m_player = new VideoPlayer(listener);
    }

    public void setOptions(List<String> options) {
        m_options = options;
    }

    public void play(String url) {
        m_player.play(url, m_options);
    }

    public boolean isPlaying() {
        return m_player.isPlaying();
    }

    public void stop() {
        m_player.stop();
    }
}
