/*
 * Sends an account deletion call carrying a confirmation text and a bearer header; the text stays
 * null until setConfirmText runs.
 */
package app.pet.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.ralvifen.pet.common.config.UserInfoConfig;

public final class DeleteUserRequest implements IRequestApi {

    //拼接上token
    @HttpHeader
    public String Authorization;
    public String confirmText;

    public DeleteUserRequest() {
        // Token captured at construction, not at send time.
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();
    }
    public DeleteUserRequest setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    @Override
    public String getApi() {
        return "app/v1/pet/user/deleteUser";
    }
}
