/*
 * Requests one page of the game list with a bearer header; pageNum and pageSize are set by chained
 * setters and stay 0 otherwise.
 */
package app.pet.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.ralvifen.pet.common.config.UserInfoConfig;

public class GameListRequest implements IRequestApi  {

    //拼接上token
    @HttpHeader
    public String Authorization;

    public int pageNum;
    public int pageSize;


    public GameListRequest() {
        // Builds the header once from the token current at construction.
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();

    }

    public GameListRequest setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GameListRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "open/app/v1/pet/game/list";
    }
}
