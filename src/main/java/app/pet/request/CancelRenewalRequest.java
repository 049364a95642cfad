package app.pet.request;

import com.ralvifen.pet.common.config.UserInfoConfig;

public class CancelRenewalRequest implements k.p.c.i.c {

    //拼接上token
    @k.p.c.g.a
    public String Authorization;

    public int resAutomaticRenewalId;

    /**
     * Token is captured here at construction; create the request after login so the header holds
     * the current token.
     */
    public CancelRenewalRequest() {
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();
    }

    public CancelRenewalRequest setResAutomaticRenewalId(int resAutomaticRenewalId) {
        this.resAutomaticRenewalId = resAutomaticRenewalId;
        return this;
    }

    @Override
    public String a() {
        return "app/v1/pet/automaticRenewal/cancel";
    }
}
