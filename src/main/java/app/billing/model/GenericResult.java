/*
 * Generic response holder with a code, a message, a total and two payload slots, data and rows,
 * both of type T. There are no setters, so values are written to the public fields directly.
 */
package app.billing.model;

public class GenericResult<T> {

    public int getCode() {
        return this.code;
    }

    public T getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public T getRows() {
        return this.rows;
    }

    public int getTotal() {
        return this.total;
    }

    public int code;
    public T data;
    public String msg;
    public T rows;
    public int total;
}
