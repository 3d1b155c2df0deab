package com.sdk.imp.player.listener;

/**
 * Hears the playback position of an Mp4Viewer, in milliseconds, on the main thread.
 */
public interface EventListener {
    void onPlayerProgress(int duration, int position);
}
