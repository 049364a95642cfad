/*
 * Sends a phone login carrying a phone number and an SMS code, each set through chained setters
 * and null until then.
 */
package app.pet.request;

import com.hjq.http.config.IRequestApi;

public class PhoneLoginRequest implements IRequestApi {

    public String phoneNumber;
    public String smsCode;

    public PhoneLoginRequest setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public PhoneLoginRequest setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;

    }

    @Override
    public String getApi() {
        return "open/app/v1/pet/phoneLogin";
    }
}
