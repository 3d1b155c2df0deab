/*
 * A single-method callback, called once per state change with that state's integer code.
 */
package com.sdk.imp.player.listener;

/**
 * Hears each state an Mp4Viewer's player enters: 3 playing, 4 paused, 5 completed, 6 stopped,
 * 8 error.
 */
public interface StateListener {
    void onPlayerStateChanged(int state);
}
