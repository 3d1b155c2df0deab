/*
 * Connects one HttpUtil request back to VastParser for a single VastModel. A successful response
 * body is read into a string and passed to postParse, and a failed request ends parsing through
 * finish with code 301. Both paths hand on the ParseListener given at construction.
 */
package com.sdk.impression;

import com.sdk.api.InternalAdError;

import common.base.util.HttpUtil;

import java.io.InputStream;
import java.util.HashMap;

class ResourceLoadCallback implements HttpUtil.RequestListener {
    final VastParser owner;
    final VastModel model;
    final VastParser.ParseListener callback;
    ResourceLoadCallback(VastParser parser, VastModel vastModel, VastParser.ParseListener parseListener){
        owner = parser;
        model = vastModel;
        callback = parseListener;
    }
    @Override
    public void onSuccess(int statusCode, HashMap<String, String> headers, InputStream is, String contentType, int contentLength) {
        owner.postParse(model, HttpUtil.readStream(is,contentType), callback);
    }

    @Override
    public void onFailure(int statusCode, InternalAdError error) {
        owner.finish(model, error, 301, callback);
    }
}
