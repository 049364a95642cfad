/*
 * Supplies an empty API path and declares no fields or headers.
 */
package app.pet.request;

import com.hjq.http.config.IRequestApi;

public final class EmptyRequest implements IRequestApi {


    @Override
    public String getApi() {
        return "";
    }
}
