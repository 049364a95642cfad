/*
 * Asks for pay parameters for one pay trade id on a chosen pay platform type, with a bearer
 * header; both ints stay 0 unless set.
 */
package app.pet.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.ralvifen.pet.common.config.UserInfoConfig;

public class PayParamRequest implements IRequestApi {

    //拼接上token
    @HttpHeader
    public String Authorization;
    public int payPlatformType;
    public int payTradeId ;


    public PayParamRequest() {
        // Header fixed from the token held when this object is created.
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
    public String getApi() {
        return "app/v1/pet/payTrade/generatePayParam";

    }
}
