/*
 * Asks for an SMS code to be sent to the phone number set through setPhoneNumber, with no header
 * field.
 */
package app.pet.request;

import com.hjq.http.config.IRequestApi;

public class SendSmsCodeRequest implements IRequestApi {

    public String phoneNumber;

    public SendSmsCodeRequest setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @Override
    public String getApi() {
        return "open/app/v1/pet/sendSmsCode";
    }
}
