/*
 * Wraps one MaterialCallback.onSuccess call and its data map and VAST model in a Runnable, so the
 * delivery happens whenever run is invoked.
 */
package com.sdk.impression;

import java.util.HashMap;

final class SuccessNotifier implements Runnable {

   final AdMaterialLoader.MaterialCallback listener;
   final HashMap dataMap;
   final VastModel result;

   SuccessNotifier(AdMaterialLoader.MaterialCallback listener, HashMap dataMap, VastModel model) {
      this.listener = listener;
      this.dataMap = dataMap;
      this.result = model;
   }

   @Override
   public void run() {
      listener.onSuccess(dataMap, result);
   }
}
