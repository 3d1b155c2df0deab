// Stand-in for the Pollfish survey SDK (not served here): no survey is ever present; once set up,
// it tells an activity that listens that no survey is available, later on the main thread.
package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;

public final class PollFish {
    private PollFish() {
    }

    public static class ParamsBuilder {
        public ParamsBuilder(String apiKey) {
        }

        public ParamsBuilder requestUUID(String uuid) {
            return this;
        }

        public ParamsBuilder rewardMode(boolean rewardMode) {
            return this;
        }

        public ParamsBuilder offerWallMode(boolean offerWallMode) {
            return this;
        }

        public ParamsBuilder build() {
            return this;
        }
    }

    public static void initWith(Activity activity, ParamsBuilder params) {
        if (activity instanceof PollfishSurveyNotAvailableListener) {
            PollfishSurveyNotAvailableListener l = (PollfishSurveyNotAvailableListener) activity;
            // Fires with no network request; the real SDK asks its server for a survey first.
            new Handler(Looper.getMainLooper()).post(l::onPollfishSurveyNotAvailable);
        }
    }

    public static boolean isPollfishPresent() {
        return false;
    }

    public static void show() {
    }
}
