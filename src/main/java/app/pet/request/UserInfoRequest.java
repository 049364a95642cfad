/*
 * Fetches user info with no parameters; its bearer header is built once from the token at
 * construction.
 */
package app.pet.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.ralvifen.pet.common.config.UserInfoConfig;

public class UserInfoRequest implements IRequestApi {
    //拼接上token
    @HttpHeader
    public String Authorization;

    public UserInfoRequest() {
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();
    }

    @Override
    public String getApi() {
        return "app/v1/pet/user/getUserInfo";
    }
}
