/*
 * Requests play for one game id string, set through setGameGameId and null until then, with a
 * bearer header.
 */
package app.pet.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.ralvifen.pet.common.config.UserInfoConfig;

public class GamePlayRequest implements IRequestApi  {

    //拼接上token
    @HttpHeader
    public String Authorization;
    public String gameGameId;


    public GamePlayRequest() {
        // Token read once, at construction.
        Authorization = "Bearer " + UserInfoConfig.getInstance().getToken();

    }

    public GamePlayRequest setGameGameId(String gameGameId) {
        this.gameGameId = gameGameId;
        return this;
    }

    @Override
    public String getApi() {
        return "open/app/v1/pet/game/play";
    }
}
