package com.sdk.imp.web;

/**
 * 网页事件回调<br>
 */
public interface WebEventSink {
}
