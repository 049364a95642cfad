/*
 * Response wrapper whose payload is a single string in data, alongside an int status code and a
 * message; getters and setters pass values through unchanged.
 */
package app.billing.model;

public class StringDataResult {

    public int getCode() {
        return this.code;
    }

    public String getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int value) {
        this.code = value;
    }

    public void setData(String value) {
        this.data = value;
    }

    public void setMsg(String value) {
        this.msg = value;
    }

    public int code;
    public String data;
    public String msg;
}
