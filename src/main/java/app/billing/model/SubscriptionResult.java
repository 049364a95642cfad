/*
 * Response holding a status code, a message and a data list of SubscriptionItem records, each
 * describing one renewal entry with a title, content, price, platform type and next renewal time.
 */
package app.billing.model;

import java.math.BigDecimal;
import java.util.List;

public class SubscriptionResult {

    public static class SubscriptionItem {

        public String getContent() {
            return this.content;
        }

        public String getNextRenewalTime() {
            return this.nextRenewalTime;
        }

        public int getPayPlatformType() {
            return this.payPlatformType;
        }

        public BigDecimal getPrice() {
            return this.price;
        }

        public int getResAutomaticRenewalId() {
            return this.resAutomaticRenewalId;
        }

        public String getTitle() {
            return this.title;
        }

        public void setContent(String value) {
            this.content = value;
        }

        public void setNextRenewalTime(String value) {
            this.nextRenewalTime = value;
        }

        public void setPayPlatformType(int value) {
            this.payPlatformType = value;
        }

        public void setPrice(BigDecimal value) {
            this.price = value;
        }

        public void setResAutomaticRenewalId(int value) {
            this.resAutomaticRenewalId = value;
        }

        public void setTitle(String value) {
            this.title = value;
        }

        public String content;
        /**
         * Kept as the raw string it was given; no date parsing happens here.
         */
        public String nextRenewalTime;
        public int payPlatformType;
        /**
         * BigDecimal keeps the amount exact, e.g. 9.90 stays 9.90 instead of a binary double
         * approximation.
         */
        public BigDecimal price;
        public int resAutomaticRenewalId;
        public String title;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Declared with the raw List type, so callers get elements as Object and must cast them to
     * SubscriptionItem.
     */
    public List getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int value) {
        this.code = value;
    }

    /**
     * The raw parameter is stored in the typed field without an element check, so callers must
     * supply SubscriptionItem elements.
     */
    public void setData(List value) {
        this.data = value;
    }

    public void setMsg(String value) {
        this.msg = value;
    }

    public int code;
    public List<SubscriptionItem> data;
    public String msg;
}
