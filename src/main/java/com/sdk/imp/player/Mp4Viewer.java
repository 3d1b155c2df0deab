/*
 * Video view built on TextureView that drives a VideoPlayer. initView creates the player, and the
 * surface listener gives the player a Surface when the texture is available and removes it when
 * the texture is destroyed. setVideoPath reads the video's width and height for onMeasure's
 * aspect-ratio sizing, then passes the path to the player. While the view is attached it listens
 * to VastReceiver: volume broadcasts go on to the VolumeListener, and screen-off and screen-on
 * pause and resume playback. Most other public methods pass straight through to the player.
 */
package com.sdk.imp.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.sdk.api.AdSdk;
import com.sdk.imp.player.listener.EventListener;
import com.sdk.imp.player.listener.StateListener;
import com.sdk.impression.VastReceiver;
import com.sdk.utils.internal.VisibilityUtils;

import java.io.File;
import java.io.FileInputStream;

/**
 * 视频view，封装TextureView，方便使用
 */
public class Mp4Viewer extends TextureView implements VastReceiver.VastListener {

    /**
     * Hears changes of the system media volume.
     */
    public interface VolumeListener {

        /**
         * Called on each media volume change.
         */
        public void onVolumeChanged();
    }


    // 解码器
    private VideoPlayer player;
    /**
     * Receives each volume change that onVolumeChanged(Intent) forwards; while it is null, those
     * changes are dropped.
     */
    private VolumeListener listener;
    // 视频宽度，高度
    private int videoWidth, videoHeight;
    // 屏幕缩放模式：1 等比适应，2 等比铺满并居中裁剪（默认）
    private int scaleMode = 2;

    // surface状态监听
    private SurfaceTextureListener surfaceListener = new SurfaceTextureListener() {
        // The Surface handed to the player, released with its texture.
        private Surface videoSurface;

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        /**
         * 当SurfaceTexture准备销毁的时候，清空播放器的显示对象
         */
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // The player is detached before the Surface is released, so it is never left holding a
            // released Surface.
            if (player != null) {
                player.setSurface(null);
            }
            // videoSurface stays null if the texture became available while player was null, hence
            // the guard.
            if (videoSurface != null) {
                videoSurface.release();
                videoSurface = null;
            }
            // Returning true lets TextureView release the SurfaceTexture itself.
            return true;
        }

        /**
         * Surface Texture准备完毕，为播放器设置显示对象
         */
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // initView creates the player before it installs this listener, so the player is
            // normally present here. A new Surface wraps each texture and is released in
            // onSurfaceTextureDestroyed.
            if (player != null) {
                videoSurface = new Surface(surface);
                player.setSurface(videoSurface);
            }
        }
    };

    public Mp4Viewer(Context context) {
        super(context);
        initView();
    }

    public Mp4Viewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Mp4Viewer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Must come before setSurfaceTextureListener so the player exists when the texture first
        // becomes available.
        player = new VideoPlayer(getContext());
        this.setSurfaceTextureListener(surfaceListener);
        // Goes through the overridden setBackgroundColor below, so it only takes effect when
        // targetSdkVersion is 23 or lower.
        this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        this.setFocusable(false);
    }

    /**
     * Sets the expected video length in milliseconds.
     */
    public void setDuration(int durationMillis) {
        if (player != null) {
            player.setDuration(durationMillis);
        }
    }

    /**
     * 继续播放视频
     */
    public void resume() {
        // State 3 is also the state onScreenOff checks before pausing.
        player.setState(3);
    }

    /**
     * 停止播放
     */
    public void stop() {
        player.setState(6);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the receiver and then adds this view as a listener; onDetachedFromWindow
        // undoes both in reverse order.
        VastReceiver.register(getContext());
        VastReceiver.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Any Throwable from detaching, the listener removal or the unregister is swallowed, so
        // detaching never throws out of this view.
        try {
            super.onDetachedFromWindow();
            VastReceiver.removeListener(this);
            VastReceiver.unregister(getContext());
        } catch (Throwable e) {
        }
    }

    /**
     * 按视频宽高比测量View尺寸，避免画面被拉伸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize uses the video size only when the spec is UNSPECIFIED; otherwise it uses
        // the size the parent offers.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Mode 1 fits the video inside the view by shrinking the side that is too long. For a
        // 1920x1080 video in 1080x1080, 1920*1080 > 1080*1080, so height = 1080*1080/1920 + 1 =
        // 607 + 1 = 608.
        if (scaleMode == 1) {
            if (videoWidth > 0 && videoHeight > 0) {
                if (videoWidth * height > width * videoHeight) {
                    // The division truncates, and the +1 adds one pixel in every case, even when
                    // the division is exact.
                    height = width * videoHeight / videoWidth + 1;
                } else if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight + 1;
                }
            }
        } else if (scaleMode == 2) {
            // Mode 2 fills the view by growing one side past the bounds. The same 1920x1080 video
            // in 1080x1080 gets width = 1080*1920/1080 + 1 = 1921, so it measures 1921x1080. If
            // either video size is 0, neither mode adjusts anything.
            if (videoWidth > 0 && videoHeight > 0) {
                if (videoWidth * height > width * videoHeight) {
                    width = height * videoWidth / videoHeight + 1;
                } else if (videoWidth * height < width * videoHeight) {
                    height = width * videoHeight / videoWidth + 1;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 仅在 targetSdkVersion <= 23 时设置背景色
     */
    @SuppressWarnings("deprecation")
	@Override
    public void setBackgroundColor(int color) {
        // Version 23 is Build.VERSION_CODES.M; above it the color is ignored.
        int version = getContext().getApplicationInfo().targetSdkVersion;
        if (version <= Build.VERSION_CODES.M) {
            super.setBackgroundColor(color);
        }
    }

    /**
     * 设置视频文件
     */
    public boolean setVideoPath(String path) {
        // An empty path or a missing file returns false, and the player is not touched.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }

        // get video size of video file，从视频资源文件中获取到视频宽、高信息
        int width = 0;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            FileInputStream inputStream = new FileInputStream(path);
            try {
                mmr.setDataSource(inputStream.getFD());
                String widthText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                // Integer.valueOf throws on null or non-numeric metadata; the catch below keeps
                // width at 0.
                width = Integer.valueOf(widthText);
            } finally {
                inputStream.close();
                mmr.release();
            }
        } catch (Exception e) {
        }

        // Only a failure of player.setVideoPath makes this method return false; metadata failures
        // are swallowed.
        try {
            videoWidth = width;
            int height = 0;
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                FileInputStream inputStream = new FileInputStream(path);
                try {
                    mmr.setDataSource(inputStream.getFD());
                    String heightText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    height = Integer.valueOf(heightText);
                } finally {
                    inputStream.close();
                    mmr.release();
                }
            } catch (Exception e) {
            }
            videoHeight = height;
            player.setVideoPath(path);
        } catch (Exception e) {
            return false;
        }

        // Returns true even when both video sizes ended up 0.
        return true;
    }

	@Override
	public void onVolumeChanged(Intent intent) {
		if (listener != null) {
			listener.onVolumeChanged();
		}
	}

	/**
	 * Set only when onScreenOff paused the video itself, so screen-on resumes only a video this
	 * view paused.
	 */
	private boolean resumeOnScreenOn = false;

	@Override
	public void onScreenOn(Intent intent) {
		// Does not resume when the state is 6, the state stop() sets.
		if (player != null && player.getState() != 6 && resumeOnScreenOn) {
			// The flag is cleared first, so repeated screen-on broadcasts resume at most once per
			// pause.
			resumeOnScreenOn = false;
			this.resume();
		}	
	}

	public void pause() {
		player.setState(4);
	}

	@Override
	public void onScreenOff(Intent intent) {
		// The screen is checked again, so pausing happens only when the screen is reported off and
		// the player is in state 3, the state resume() sets.
		boolean isScreenOn = VisibilityUtils.isScreenOn(AdSdk.getContext());

		if (player != null 
				&& player.getState() == 3
				&& !isScreenOn) {

			resumeOnScreenOn = true;
			this.pause();
		}
	}

	@Override
	public void onIntent(Intent intent) {
	}

	/**
	 * The player is assigned only in initView, which every constructor calls, so these delegating
	 * methods dereference it without a check.
	 */
	public void seekTo(int position) {
		player.seekTo(position);
	}

	public int getState() {
		return player.getState();
	}

	public void setMuted(boolean muted) {
		player.setMuted(muted);
	}

	public void setStereoVolume(float left, float right) {
		player.setStereoVolume(left, right);
	}

	public void setOnEventListener(EventListener listener) {
		player.setOnEventListener(listener);
	}

	public void setOnStateListener(StateListener listener) {
		player.setOnStateListener(listener);
	}

	public void setVolumeListener(VolumeListener listener) {
		this.listener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
		player.setOnErrorListener(onErrorListener);
	}
}
