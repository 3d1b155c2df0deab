package com.sdk.imp.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.sdk.imp.player.listener.EventListener;
import com.sdk.imp.player.listener.StateListener;

import java.io.IOException;

/**
 * The player behind Mp4Viewer: a MediaPlayer driven by state codes (3 play, 4 pause, 5 completed,
 * 6 stop, 8 error). The file is prepared on the first play. Each state change reaches the state
 * listener, and while playing the position reaches the event listener every 200 ms, all on the
 * main thread.
 */
public class VideoPlayer {
    final Handler handler = new Handler(Looper.getMainLooper());
    final PlaybackTask task = new PlaybackTask();
    MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String path;
    private int state;
    private float leftVolume = 1f, rightVolume = 1f;
    private EventListener eventListener;
    private StateListener stateListener;

    VideoPlayer(Context context) {
    }

    void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    void setVideoPath(String path) {
        release();
        this.path = path;
    }

    /**
     * The expected length in milliseconds, reported until the file's own length is read.
     */
    void setDuration(int durationMillis) {
        task.duration = durationMillis;
    }

    void setMuted(boolean muted) {
        setStereoVolume(muted ? 0f : 1f, muted ? 0f : 1f);
    }

    void setStereoVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    int getState() {
        return state;
    }

    void setOnEventListener(EventListener listener) {
        eventListener = listener;
    }

    void setOnStateListener(StateListener listener) {
        stateListener = listener;
    }

    void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Playing again after completion starts from the beginning. A file that cannot be prepared
     * moves the player to state 8.
     */
    void setState(int target) {
        if (target == state) {
            return;
        }
        handler.removeCallbacks(task);
        try {
            if (target == 3) {
                if (!prepare()) {
                    return;
                }
                if (state == 5) {
                    mediaPlayer.seekTo(0);
                }
                mediaPlayer.start();
                handler.post(task);
            } else if ((target == 4 || target == 6) && mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (IOException | RuntimeException e) {
            target = 8;
        }
        state = target;
        if (stateListener != null) {
            stateListener.onPlayerStateChanged(target);
        }
    }

    private boolean prepare() throws IOException {
        if (mediaPlayer != null) {
            return true;
        }
        if (path == null) {
            return false;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new CompletionEvents(this));
        mediaPlayer.setOnErrorListener(new ErrorEvents(this));
        mediaPlayer.setDataSource(path);
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.prepare();
        mediaPlayer.setVolume(leftVolume, rightVolume);
        return true;
    }

    private void release() {
        handler.removeCallbacks(task);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = 0;
    }

    /**
     * Reads the position while playing and hands it, with the length, to the main thread.
     */
    class PlaybackTask implements Runnable {
        int duration;
        int currentPosition;

        @Override
        public void run() {
            if (state != 3 || mediaPlayer == null) {
                return;
            }
            handler.post(new DurationUpdateRunnable(this, mediaPlayer.getDuration()));
            handler.post(new PositionUpdateRunnable(this, mediaPlayer.getCurrentPosition()));
            handler.postDelayed(this, 200);
        }

        void notifyPosition() {
            if (eventListener != null) {
                eventListener.onPlayerProgress(duration, currentPosition);
            }
        }
    }
}
