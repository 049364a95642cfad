package app.pet.request;

import com.ralvifen.pet.common.config.UserInfoConfig;

public class PrepaidPayTradeRequest implements k.p.c.i.c {

    //拼接上token
    @k.p.c.g.a
    public String Authorization;
    public int resVipPackageId;

    /**
     * Token is captured once here; resVipPackageId stays 0 unless setResVipPackageId is called.
     */
    public PrepaidPayTradeRequest() {
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();

    }

    public PrepaidPayTradeRequest setResVipPackageId(int resVipPackageId) {
        this.resVipPackageId = resVipPackageId;
        return this;
    }

    @Override
    public String a() {
        return "app/v1/pet/vip/generatePrepaidPayTrade";
    }
}
