// Stand-in for the Pollfish survey SDK (not served here): a survey callback.
package com.pollfish.interfaces;

public interface PollfishSurveyNotAvailableListener {
    void onPollfishSurveyNotAvailable();
}
