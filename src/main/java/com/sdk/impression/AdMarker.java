/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.sdk.impression;

public interface AdMarker {
}
