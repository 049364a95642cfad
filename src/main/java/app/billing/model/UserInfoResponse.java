/*
 * Wraps a reply's code, message and one UserInfo; code is a primitive, while data stays null when
 * it is never set.
 */
package app.billing.model;

/**
 * Reply with the user's profile.
 */
public class UserInfoResponse {
    /**
     * Profile fields.
     */
    public static class UserInfo {

        public Integer getAppUserId() {
            return this.appUserId;
        }

        public String getUserName() {
            return this.userName;
        }

        public String getNickName() {
            return this.nickName;
        }

        public String getAvatar() {
            return this.avatar;
        }

        public Integer getSex() {
            return this.sex;
        }

        /**
         * The profile numbers are Integer rather than int, so an absent value stays null and must
         * be checked before it is unboxed.
         */
        public Integer appUserId;
        public String userName;
        public String nickName;
        public String avatar;
        public Integer sex;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public UserInfo getData() {
        return this.data;
    }

    public int code;
    public String msg;
    public UserInfo data;
}
