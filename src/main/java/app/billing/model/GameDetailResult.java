/*
 * Response wrapper that pairs a status code and message with one nested GameDetail record in data;
 * the nested record carries a game id, a URL and integer try-play fields. Every field is public
 * and is also reachable through a plain getter and setter that neither checks nor converts values.
 */
package app.billing.model;

public class GameDetailResult {

    /**
     * Static nested, so it can be created without an outer GameDetailResult instance.
     */
    public static class GameDetail {

        public String getGameGameId() {
            return this.gameGameId;
        }

        public String getGameUrl() {
            return this.gameUrl;
        }

        public int getIsHorizontal() {
            return this.isHorizontal;
        }

        public int getIsTryPlay() {
            return this.isTryPlay;
        }

        public int getSurplusTryPlayNumber() {
            return this.surplusTryPlayNumber;
        }

        public int getTryPlayDuration() {
            return this.tryPlayDuration;
        }

        public void setGameGameId(String value) {
            this.gameGameId = value;
        }

        public void setGameUrl(String value) {
            this.gameUrl = value;
        }

        public void setIsHorizontal(int value) {
            this.isHorizontal = value;
        }

        public void setIsTryPlay(int value) {
            this.isTryPlay = value;
        }

        public void setSurplusTryPlayNumber(int value) {
            this.surplusTryPlayNumber = value;
        }

        public void setTryPlayDuration(int value) {
            this.tryPlayDuration = value;
        }

        public String gameGameId;
        public String gameUrl;
        /**
         * These flags and counts are plain ints with no range check; unset, each reads as 0.
         */
        public int isHorizontal;
        public int isTryPlay;
        public int surplusTryPlayNumber;
        public int tryPlayDuration;
    }

    public int getCode() {
        return this.code;
    }

    public GameDetail getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int value) {
        this.code = value;
    }

    public void setData(GameDetail value) {
        this.data = value;
    }

    public void setMsg(String value) {
        this.msg = value;
    }

    public int code;
    /**
     * Null until set; getData returns it as is.
     */
    public GameDetail data;
    public String msg;
}
