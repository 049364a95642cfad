package app.pet.request;

/**
 * No Authorization field; phone stays null until setPhone is called.
 */
public final class GetCodeRequest implements k.p.c.i.c {

    public String phone;

    public GetCodeRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String a() {
        return "code/get";
    }
}
