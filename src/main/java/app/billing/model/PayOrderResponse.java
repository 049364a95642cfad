/*
 * Wraps a reply's code, message and the created trade, whose payTradeId feeds the pay-parameter
 * request.
 */
package app.billing.model;

/**
 * Reply to creating a VIP trade; data is null when no trade was made.
 */
public class PayOrderResponse {
    /**
     * The trade to pay.
     */
    public static class PayOrder {

        public int getPayTradeId() {
            return this.payTradeId;
        }

        /**
         * A primitive, so it reads 0 when it is never set.
         */
        public int payTradeId;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public PayOrder getData() {
        return this.data;
    }

    public int code;
    public String msg;
    public PayOrder data;
}
