/*
 * Fetches VIP info with no parameters; the bearer header is built once from the token current at
 * construction.
 */
package app.pet.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.ralvifen.pet.common.config.UserInfoConfig;

public class VipInfoRequest implements IRequestApi {
    //拼接上token
    @HttpHeader
    public String Authorization;

    public VipInfoRequest() {
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();
    }

    @Override
    public String getApi() {
        return "app/v1/pet/vip/getVipInfo";
    }
}
