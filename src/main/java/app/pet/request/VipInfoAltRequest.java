/*
 * Fetches VIP info with no parameters, on the same path as VipInfoRequest; the header is built
 * once at construction.
 */
package app.pet.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.ralvifen.pet.common.config.UserInfoConfig;

public class VipInfoAltRequest implements IRequestApi {
    //拼接上token
    @HttpHeader
    public String Authorization;

    public VipInfoAltRequest() {
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();
    }

    @Override
    public String getApi() {
        return "app/v1/pet/vip/getVipInfo";
    }
}
