// Stand-in for the Mintegral SDK: a group of native ads.
package com.mintegral.msdk.out;

public class Frame {
}
