package app.pet.request;

import com.ralvifen.pet.common.config.UserInfoConfig;

public class VipInfoAltRequest implements k.p.c.i.c {
    //拼接上token
    @k.p.c.g.a
    public String Authorization;

    /**
     * Same fields and path as VipInfoRequest; token is captured at construction.
     */
    public VipInfoAltRequest() {
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();
    }

    @Override
    public String a() {
        return "app/v1/pet/vip/getVipInfo";
    }
}
