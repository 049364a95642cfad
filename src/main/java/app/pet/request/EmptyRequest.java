package app.pet.request;

/**
 * Has no fields, and its path is an empty string.
 */
public final class EmptyRequest implements k.p.c.i.c {


    @Override
    public String a() {
        return "";
    }
}
