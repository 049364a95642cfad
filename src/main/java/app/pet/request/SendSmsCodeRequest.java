package app.pet.request;

/**
 * No Authorization field; phoneNumber stays null until set.
 */
public class SendSmsCodeRequest implements k.p.c.i.c {

    public String phoneNumber;

    public SendSmsCodeRequest setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @Override
    public String a() {
        return "open/app/v1/pet/sendSmsCode";
    }
}
