package app.pet.request;

import com.ralvifen.pet.common.config.UserInfoConfig;

public class GamePlayRequest implements k.p.c.i.c  {

    //拼接上token
    @k.p.c.g.a
    public String Authorization;
    public String gameGameId;


    /**
     * Token is captured once here; gameGameId stays null until its setter is called.
     */
    public GamePlayRequest() {
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();

    }

    public GamePlayRequest setGameGameId(String gameGameId) {
        this.gameGameId = gameGameId;
        return this;
    }

    @Override
    public String a() {
        return "open/app/v1/pet/game/play";
    }
}
