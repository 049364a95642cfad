/*
 * Carries a pay platform type and a VIP package id, set through chained setters, plus a bearer
 * header; ints left unset stay 0.
 */
package app.pet.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.ralvifen.pet.common.config.UserInfoConfig;

public class AgreementSignRequest implements IRequestApi {

    //拼接上token
    @HttpHeader
    public String Authorization;
    public int payPlatformType;
    public int resVipPackageId;


    public AgreementSignRequest() {
        // The token is read once, here, so a request built before the token changes still holds
        // the old value.
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();

    }

    public AgreementSignRequest setPayPlatformType(int payPlatformType) {
        this.payPlatformType = payPlatformType;
        return this;
    }

    public AgreementSignRequest setResVipPackageId(int resVipPackageId) {
        this.resVipPackageId = resVipPackageId;
        return this;
    }

    @Override
    public String getApi() {
        return "app/v1/pet/vip/generateAgreementSign";
    }
}
