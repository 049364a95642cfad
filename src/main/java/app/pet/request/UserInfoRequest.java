package app.pet.request;

import com.ralvifen.pet.common.config.UserInfoConfig;

public class UserInfoRequest implements k.p.c.i.c {
    //拼接上token
    @k.p.c.g.a
    public String Authorization;

    /**
     * Token is captured once at construction; later token changes are not seen.
     */
    public UserInfoRequest() {
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();
    }

    @Override
    public String a() {
        return "app/v1/pet/user/getUserInfo";
    }
}
