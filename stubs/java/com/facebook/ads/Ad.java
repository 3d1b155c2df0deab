// Stand-in for Facebook Audience Network (not served here): an ad the network answers about.
package com.facebook.ads;

public interface Ad {
}
