/*
 * Points at the VIP package list path, with no fields or header.
 */
package app.pet.request;

import com.hjq.http.config.IRequestApi;

public class VipPackageListRequest implements IRequestApi {


    @Override
    public String getApi() {
        return "open/app/v1/pet/vip/getVipPackageList";
    }
}
