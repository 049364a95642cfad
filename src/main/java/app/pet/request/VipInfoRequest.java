package app.pet.request;

import com.ralvifen.pet.common.config.UserInfoConfig;

public class VipInfoRequest implements k.p.c.i.c {
    //拼接上token
    @k.p.c.g.a
    public String Authorization;

    /**
     * Same path as VipInfoAltRequest; token is captured once at construction.
     */
    public VipInfoRequest() {
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();
    }

    @Override
    public String a() {
        return "app/v1/pet/vip/getVipInfo";
    }
}
