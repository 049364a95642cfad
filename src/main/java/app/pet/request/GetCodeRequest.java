/*
 * Sends one phone string to the short path code/get, with no header field.
 */
package app.pet.request;

import com.hjq.http.config.IRequestApi;

public final class GetCodeRequest implements IRequestApi {

    public String phone;

    public GetCodeRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "code/get";
    }
}
