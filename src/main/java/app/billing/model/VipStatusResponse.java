/*
 * Wraps a reply's code, message and one VipStatus, whose fields are plain public holders read
 * through getters.
 */
package app.billing.model;

/**
 * Reply with the user's VIP state.
 */
public class VipStatusResponse {
    /**
     * VIP flags (0/1) and dates as text.
     */
    public static class VipStatus {

        public Integer getIsVip() {
            return this.isVip;
        }

        public Integer getIsPermanent() {
            return this.isPermanent;
        }

        public Integer getVipType() {
            return this.vipType;
        }

        public String getStartTime() {
            return this.startTime;
        }

        public String getNextTime() {
            return this.nextTime;
        }

        public String getEndTime() {
            return this.endTime;
        }

        /**
         * These Integer flags stay null when absent, so each needs a check before it is unboxed.
         */
        public Integer isVip;
        public Integer isPermanent;
        public Integer vipType;
        /**
         * The dates stay as text; nothing here parses or compares them.
         */
        public String startTime;
        public String nextTime;
        public String endTime;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public VipStatus getData() {
        return this.data;
    }

    public int code;
    public String msg;
    public VipStatus data;
}
