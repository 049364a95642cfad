package app.pet.request;

import com.ralvifen.pet.common.config.UserInfoConfig;

public class PayParamRequest implements k.p.c.i.c {

    //拼接上token
    @k.p.c.g.a
    public String Authorization;
    public int payPlatformType;
    public int payTradeId ;


    /**
     * Token is captured once here; payPlatformType and payTradeId stay 0 unless their setters are
     * called.
     */
    public PayParamRequest() {
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();

    }

    public PayParamRequest setPayPlatformType(int payPlatformType) {
        this.payPlatformType = payPlatformType;
        return this;
    }

    public PayParamRequest setPayTradeId(int payTradeId) {
        this.payTradeId = payTradeId;
        return this;
    }

    @Override
    public String a() {
        return "app/v1/pet/payTrade/generatePayParam";

    }
}
