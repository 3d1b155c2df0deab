package com.sdk.imp.model;

/**
 * What an ad view shows: a banner view or a native ad.
 */
public interface AdModel {
}
