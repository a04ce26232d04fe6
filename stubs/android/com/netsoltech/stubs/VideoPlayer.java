package com.netsoltech.stubs;

import android.os.Handler;
import android.os.Looper;

import com.pedro.vlc.VlcListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * Stand-in for the native video player (libVLC, Android-only) under VlcVideoLibrary. It renders
 * nothing: play opens the stream URL on a thread of its own (any URL that java.net.URL opens) and,
 * on the main thread, reports that it plays once the first bytes arrive, or an error when the URL
 * cannot be opened or gives nothing. Nothing is reported after stop.
 */
public class VideoPlayer {

    private final VlcListener m_listener;
    private final Handler m_main = new Handler(Looper.getMainLooper());
    private volatile boolean m_playing;
    private volatile boolean m_stopped;
    private volatile InputStream m_stream;

    public VideoPlayer(VlcListener listener) {
        m_listener = listener;
    }

    /** The options (libVLC's, such as ":fullscreen") are for rendering, which this does not do. */
    public void play(String url, List<String> options) {
        Thread thread = new Thread(() -> {
            boolean playing = false;
            try {
                URLConnection connection = new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                m_stream = connection.getInputStream();
                playing = m_stream.read() != -1;
            } catch (IOException e) {
                // reported as an error below
            }
            boolean plays = playing;
            m_main.post(() -> {
                if (m_stopped) return;
                m_playing = plays;
                if (plays) m_listener.onComplete();
                else m_listener.onError();
            });
        }, "video-player");
        thread.setDaemon(true);
        thread.start();
    }

    public boolean isPlaying() {
        return m_playing;
    }

    public void stop() {
        m_stopped = true;
        m_playing = false;
        try {
            if (m_stream != null) m_stream.close();
        } catch (IOException e) {
            // the stream is given up either way
        }
    }
}
