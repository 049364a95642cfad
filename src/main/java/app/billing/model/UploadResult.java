/*
 * Holds a reply's code, message and image URL as public fields, read back through plain getters.
 */
package app.billing.model;

/**
 * Reply to an avatar upload: the stored image's URL.
 */
public class UploadResult {

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public int code;
    public String msg;
    public String imgUrl;
}
