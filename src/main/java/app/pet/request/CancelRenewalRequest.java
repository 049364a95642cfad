/*
 * Cancels one automatic renewal, identified by resAutomaticRenewalId, which stays 0 unless its
 * setter runs; the call carries a bearer header.
 */
package app.pet.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.ralvifen.pet.common.config.UserInfoConfig;

public class CancelRenewalRequest implements IRequestApi {

    //拼接上token
    @HttpHeader
    public String Authorization;

    public int resAutomaticRenewalId;

    public CancelRenewalRequest() {
        // The token is copied in once, when the request object is built.
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();
    }

    public CancelRenewalRequest setResAutomaticRenewalId(int resAutomaticRenewalId) {
        this.resAutomaticRenewalId = resAutomaticRenewalId;
        return this;
    }

    @Override
    public String getApi() {
        return "app/v1/pet/automaticRenewal/cancel";
    }
}
