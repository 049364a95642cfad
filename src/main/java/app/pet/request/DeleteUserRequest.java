package app.pet.request;

import com.ralvifen.pet.common.config.UserInfoConfig;

public final class DeleteUserRequest implements k.p.c.i.c {

    //拼接上token
    @k.p.c.g.a
    public String Authorization;
    public String confirmText;

    /**
     * Token is captured once here; confirmText stays null until setConfirmText is called.
     */
    public DeleteUserRequest() {
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();
    }
    public DeleteUserRequest setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    @Override
    public String a() {
        return "app/v1/pet/user/deleteUser";
    }
}
