/*
 * Response carrying an int status code, a message and a token string, each exposed as a public
 * field and through a plain getter and setter.
 */
package app.billing.model;

public class TokenResult {

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getToken() {
        return this.token;
    }

    public void setCode(int value) {
        this.code = value;
    }

    public void setMsg(String value) {
        this.msg = value;
    }

    public void setToken(String value) {
        this.token = value;
    }

    public int code;
    public String msg;
    public String token;
}
