/*
 * Wraps a reply's code, message and one WechatPayParams, a holder of public string fields whose
 * getters return them unchanged.
 */
package app.billing.model;

/**
 * Reply with the parameters to pay a trade or sign a renewal agreement (WeChat fields, the Alipay order string and the agreement sign params).
 */
public class WechatPayResponse {
    /**
     * Pay parameters of one platform.
     */
    public static class WechatPayParams {

        public String getAppid() {
            return this.appid;
        }

        public String getPartnerid() {
            return this.partnerid;
        }

        public String getPrepayid() {
            return this.prepayid;
        }

        public String getNoncestr() {
            return this.noncestr;
        }

        public String getTimestamp() {
            return this.timestamp;
        }

        public String getSign() {
            return this.sign;
        }

        public String getPayParam() {
            return this.payParam;
        }

        public String getSignParam() {
            return this.signParam;
        }

        /**
         * appid through sign are the six values RetryWechatOrderCallback passes on together, in
         * this order.
         */
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
        /**
         * Each of these is a single opaque string, kept whole rather than split into fields.
         */
        public String payParam;
        public String signParam;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public WechatPayParams getData() {
        return this.data;
    }

    public int code;
    public String msg;
    public WechatPayParams data;
}
