/*
 * Plain fields filled from the shop's JSON reply (CpsActivity parses it with JsonParser) and read
 * through getters only. A code of 200 marks success. total counts the rows over all pages, and the
 * list compares it with the rows it holds to decide whether to load more.
 */
package com.ralvifen.shop;

import java.util.List;

/**
 * Reply of the shop's advertising_goods list: one page of goods ({@code rows}) and their total.
 */
public class ArtifactBean {
    /**
     * 200 means the reply is usable; any other value makes the list show msg as the failure.
     */
    private int code;
    private String msg;
    /**
     * The row count over all pages; for example, 25 with pages of 10 takes three loads.
     */
    private int total;
    /**
     * May be null in a reply, so callers check it before adding.
     */
    private List<ArtifactDate> rows;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public List<ArtifactDate> getRows() {
        return rows;
    }

    /**
     * One row of the list: a product, or an ad slot when its tag starts with "ad".
     */
    public static class ArtifactDate {
        /**
         * The id sent back to the shop when this row is clicked and when its jump succeeds or
         * fails.
         */
        private int advertisingGoodsConfigureId;
        private String tag;
        private String title;
        private String imageFullUrl;
        private int turnover;
        private String marketPrice;
        private String webUrl;
        private String depthUrl;
        /** 1: the buy button jumps without the third-party warning. */
        private int isJumpDirectlyUrl;

        public int getAdvertisingGoodsConfigureId() {
            return advertisingGoodsConfigureId;
        }

        /** Never null: the list picks the row type with startsWith on it. */
        public String getTag() {
            // A missing tag reads as "", which does not start with "ad", so such a row is never an
            // ad.
            return tag == null ? "" : tag;
        }

        public String getTitle() {
            return title;
        }

        public String getImageFullUrl() {
            return imageFullUrl;
        }

        public int getTurnover() {
            return turnover;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public String getDepthUrl() {
            return depthUrl;
        }

        public int getIsJumpDirectlyUrl() {
            return isJumpDirectlyUrl;
        }
    }
}
