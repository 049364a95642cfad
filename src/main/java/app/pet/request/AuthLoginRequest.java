/*
 * Sends a login carrying an auth mode type, an auth type and a data string, all filled through
 * chained setters; it declares no header field, since no token exists yet.
 */
package app.pet.request;

import com.hjq.http.config.IRequestApi;

public class AuthLoginRequest implements IRequestApi {

    public int authModeType;
    public int authType;
    public String data;

    public AuthLoginRequest setAuthModeType(int authModeType) {
        this.authModeType = authModeType;
        return this;
    }

    public AuthLoginRequest setAuthType(int authType) {
        this.authType = authType;
        return this;
    }

    public AuthLoginRequest setData(String data) {
        this.data = data;
        return this;

    }

    @Override

    public String getApi() {
        return "open/app/v1/pet/authLogin";
    }
}
