/*
 * Asks the audio list path for entries filtered by classification type and pet type, with no
 * header field; either int stays 0 unless its chained setter runs.
 */
package app.pet.request;

import com.hjq.http.config.IRequestApi;

public class AudioListRequest implements IRequestApi {

    public int classificationType;
    public int petType;

    public AudioListRequest setClassificationType(int classificationType) {
        this.classificationType = classificationType;
        return this;
    }

    public AudioListRequest setPetType(int petType) {
        this.petType = petType;
        return this;
    }

    @Override
    public String getApi() {
        return "open/app/v1/pet/audio/list";
    }
}
