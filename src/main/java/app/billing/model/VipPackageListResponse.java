/*
 * Wraps a reply's code, message and list of packages, each a plain holder of public fields with
 * getters and no logic.
 */
package app.billing.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reply listing the VIP packages.
 */
public class VipPackageListResponse {
    /**
     * One package; payPlatformList names its pay platforms ("1,2": 1 WeChat, 2 Alipay).
     */
    public static class VipPackage {

        public int getResVipPackageId() {
            return this.resVipPackageId;
        }

        public String getTitle() {
            return this.title;
        }

        public String getContent() {
            return this.content;
        }

        public String getTag() {
            return this.tag;
        }

        public BigDecimal getPrice() {
            return this.price;
        }

        public BigDecimal getMarketPrice() {
            return this.marketPrice;
        }

        public BigDecimal getFirstPrice() {
            return this.firstPrice;
        }

        public int getIsAutomaticRenewal() {
            return this.isAutomaticRenewal;
        }

        public String getPayPlatformList() {
            return this.payPlatformList;
        }

        public String getRuleDescription() {
            return this.ruleDescription;
        }

        public int resVipPackageId;
        public String title;
        public String content;
        public String tag;
        /**
         * The prices are BigDecimal, so decimal amounts such as 0.01 stay exact instead of
         * becoming binary floating point.
         */
        public BigDecimal price;
        public BigDecimal marketPrice;
        public BigDecimal firstPrice;
        /**
         * A primitive int, so an unset flag reads as 0.
         */
        public int isAutomaticRenewal;
        /**
         * Kept as raw text; nothing here splits it into platform codes.
         */
        public String payPlatformList;
        public String ruleDescription;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public List<VipPackage> getData() {
        return this.data;
    }

    public int code;
    public String msg;
    public List<VipPackage> data;
}
