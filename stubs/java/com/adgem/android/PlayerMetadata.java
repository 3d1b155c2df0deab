// Stand-in for the AdGem offer wall SDK: the player an offer wall is for.
package com.adgem.android;

public class PlayerMetadata {
    public static class Builder {
        /**
         * The id is dropped here, while AdGem's builder keeps it.
         */
        public Builder id(String id) {
            return this;
        }

        public PlayerMetadata build() {
            return new PlayerMetadata();
        }
    }
}
