/*
 * Plain holder of one placement rule per player control. Each rule has an enabled flag, a timeout
 * and four margins, all public and set directly with no checks.
 */
package com.sdk.impression;

public class AdViewConfig {

   public ViewRule learnMoreRule = new ViewRule();
   public ViewRule muteRule = new ViewRule();
   public ViewRule progressBarRule = new ViewRule();
   public ViewRule sponsoredRule = new ViewRule();
   public ViewRule countDownRule = new ViewRule();
   public ViewRule skipRule = new ViewRule();
   public ViewRule replayRule = new ViewRule();

   public static class ViewRule {

      public boolean enabled = true;
      public long timeoutMillis = -1;
      public int leftMargin = -1;
      public int rightMargin = -1;
      public int topMargin = -1;
      public int bottomMargin = -1;

      public ViewRule() {
      }
   }

}
