/*
 * Creates a prepaid pay trade for one VIP package id, which stays 0 unless setResVipPackageId
 * runs; the call carries a bearer header.
 */
package app.pet.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.ralvifen.pet.common.config.UserInfoConfig;

public class PrepaidPayTradeRequest implements IRequestApi {

    //拼接上token
    @HttpHeader
    public String Authorization;
    public int resVipPackageId;

    public PrepaidPayTradeRequest() {
        // Token captured once, here, rather than when the request goes out.
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();

    }

    public PrepaidPayTradeRequest setResVipPackageId(int resVipPackageId) {
        this.resVipPackageId = resVipPackageId;
        return this;
    }

    @Override
    public String getApi() {
        return "app/v1/pet/vip/generatePrepaidPayTrade";
    }
}
