package com.sdk.impression;

public class ImpressionConfig {

   public ImpressionRule impressionRule = new ImpressionRule();
   public ImpressionRule clickRule = new ImpressionRule();
   public ImpressionRule videoRule = new ImpressionRule();
   public ImpressionRule closeRule = new ImpressionRule();
   public ImpressionRule skipRule = new ImpressionRule();
   public ImpressionRule replayRule = new ImpressionRule();
   public ImpressionRule endRule = new ImpressionRule();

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
