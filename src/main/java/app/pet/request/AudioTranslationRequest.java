/*
 * Uploads a file to the audio translation path together with a pet type and a translation type,
 * each set through chained setters, plus a bearer header.
 */
package app.pet.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.ralvifen.pet.common.config.UserInfoConfig;

import java.io.File;

public class AudioTranslationRequest implements IRequestApi {

    //拼接上token
    @HttpHeader
    public String Authorization;
    public int petType;
    public int translationType;
    /**
     * Null until setUploadFile is called.
     */
    public File uploadFile;

    public AudioTranslationRequest() {
        // Token read once at construction; if getToken returns null, Java string concatenation
        // makes the header "Bearer null".
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();
    }

    public AudioTranslationRequest setPetType(int petType) {
        this.petType = petType;
        return this;
    }

    public AudioTranslationRequest setTranslationType(int translationType) {
        this.translationType = translationType;
        return this;
    }

    public AudioTranslationRequest setUploadFile(File uploadFile) {
        this.uploadFile = uploadFile;
        return this;
    }

    @Override
    public String getApi() {
        return "app/v1/pet/audio/translation";
    }
}
