/*
 * Enums that carry the fixed code or key each constant stands for. getStatus and getDesc return
 * that value, not the ordinal, so reordering the constants changes nothing that is sent or stored.
 */
package com.ralvifen.pet.common.enumPet;

/**
 * Constant values shared with the server and the local cache.
 */
public class EnumConstant {

    /** The 0/1 flags of the server's replies (isVip, isPermanent ...). */
    public enum YesNo {
        NO(0), YES(1);

        private final int status;

        YesNo(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /** The platform of a third-party login (authLogin's authType). */
    public enum AUTH_TYPE {
        /**
         * The codes start at 1; send getStatus(), because ordinal() would give 0 and 1.
         */
        WE_CHAT(1), QQ(2);

        private final int status;

        AUTH_TYPE(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /** What a third-party login hands the server (authLogin's authModeType). */
    public enum AuthModeType {
        ACCESS_TOKEN(1);

        private final int status;

        AuthModeType(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /** Keys of the local cache. */
    public enum UserInfoConstant {
        /**
         * The string, not the constant's name, is the cache key.
         */
        USER_INFO_CACHE("user_info_cache");

        private final String desc;

        UserInfoConstant(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }
}
