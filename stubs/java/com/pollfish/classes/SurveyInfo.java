// Stand-in for the Pollfish survey SDK: what a survey pays.
package com.pollfish.classes;

public class SurveyInfo {
}
