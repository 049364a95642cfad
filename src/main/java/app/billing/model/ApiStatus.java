/*
 * Holds a reply's status as two public fields that the getters return unchanged; nothing here sets
 * or checks them.
 */
package app.billing.model;

/**
 * Reply that carries only a code and a message (e.g. sending an SMS code).
 */
public class ApiStatus {

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public int code;
    public String msg;
}
