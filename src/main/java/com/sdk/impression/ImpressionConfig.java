package com.sdk.impression;

public class ImpressionConfig {

   public ImpressionRule learnMoreRule = new ImpressionRule();
   public ImpressionRule muteRule = new ImpressionRule();
   public ImpressionRule progressBarRule = new ImpressionRule();
   public ImpressionRule sponsoredRule = new ImpressionRule();
   public ImpressionRule countDownRule = new ImpressionRule();
   public ImpressionRule skipRule = new ImpressionRule();
   public ImpressionRule replayRule = new ImpressionRule();

   public static class ImpressionRule {

      public boolean enabled = true;
      public long timeoutMillis = -1;
      public int leftMargin = -1;
      public int rightMargin = -1;
      public int topMargin = -1;
      public int bottomMargin = -1;

      public ImpressionRule() {
      }
   }

}
