package app.pet.request;

import com.ralvifen.pet.common.config.UserInfoConfig;

import java.io.File;

public class AvatarUploadRequest implements k.p.c.i.c {

    //拼接上token
    @k.p.c.g.a
    public String Authorization;

    public File avatarfile;

    /**
     * Token is captured once here; avatarfile stays null until setAvatarfile is called.
     */
    public AvatarUploadRequest() {
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();
    }

    public AvatarUploadRequest setAvatarfile(File avatarfile) {
        this.avatarfile = avatarfile;
        return this;
    }

    @Override
    public String a() {
        return "app/v1/pet/user/avatar";
    }
}
