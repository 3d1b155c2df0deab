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
      public int minValue = -1;
      public int maxValue = -1;
      public int step = -1;
      public int limit = -1;

      public ImpressionRule() {
      }
   }

}
