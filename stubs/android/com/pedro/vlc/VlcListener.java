package com.pedro.vlc;

/**
 * Stand-in for the video library's listener (outside code that no registry serves): what a player
 * reports to the screen that shows it.
 */
public interface VlcListener {

    /** The stream plays. */
    void onComplete();

    /** The stream could not be opened or read. */
    void onError();
}
