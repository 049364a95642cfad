/*
 * Uploads the file set through setAvatarfile to the avatar path, alongside a bearer header.
 */
package app.pet.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.ralvifen.pet.common.config.UserInfoConfig;

import java.io.File;

public class AvatarUploadRequest implements IRequestApi {

    //拼接上token
    @HttpHeader
    public String Authorization;

    public File avatarfile;

    public AvatarUploadRequest() {
        // Header value fixed at construction from the token held at that moment, not when the
        // request goes out.
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();
    }

    public AvatarUploadRequest setAvatarfile(File avatarfile) {
        this.avatarfile = avatarfile;
        return this;
    }

    @Override
    public String getApi() {
        return "app/v1/pet/user/avatar";
    }
}
