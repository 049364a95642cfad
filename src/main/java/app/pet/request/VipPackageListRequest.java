package app.pet.request;

/**
 * Has no fields and no Authorization field.
 */
public class VipPackageListRequest implements k.p.c.i.c {


    @Override
    public String a() {
        return "open/app/v1/pet/vip/getVipPackageList";
    }
}
