package app.pet.request;

import com.ralvifen.pet.common.config.UserInfoConfig;

public class GameListRequest implements k.p.c.i.c  {

    //拼接上token
    @k.p.c.g.a
    public String Authorization;

    public int pageNum;
    public int pageSize;


    /**
     * Token is captured once here; pageNum and pageSize stay 0 unless their setters are called.
     */
    public GameListRequest() {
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
    public String a() {
        return "open/app/v1/pet/game/list";
    }
}
