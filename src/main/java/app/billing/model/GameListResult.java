/*
 * Paged list response holding a status code and message, a rows list of GameItem records and a
 * total count. Each GameItem holds a game's id, image, introduction, name and integer lock and
 * try-play fields. Fields are public and mirrored by getters and setters that store and return
 * values unchanged.
 */
package app.billing.model;

import java.util.List;

public class GameListResult {

    /**
     * Static nested record, constructible on its own for each row.
     */
    public static class GameItem {

        public String getGameGameId() {
            return this.gameGameId;
        }

        public String getGameImage() {
            return this.gameImage;
        }

        public String getGameIntroduction() {
            return this.gameIntroduction;
        }

        public String getGameName() {
            return this.gameName;
        }

        public int getIsLock() {
            return this.isLock;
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

        public void setGameImage(String value) {
            this.gameImage = value;
        }

        public void setGameIntroduction(String value) {
            this.gameIntroduction = value;
        }

        public void setGameName(String value) {
            this.gameName = value;
        }

        public void setIsLock(int value) {
            this.isLock = value;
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
        public String gameImage;
        public String gameIntroduction;
        public String gameName;
        /**
         * Int flags with no range check; a fresh instance reads 0 for each until it is set.
         */
        public int isLock;
        public int isTryPlay;
        public int surplusTryPlayNumber;
        public int tryPlayDuration;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object; null
     * until setRows runs.
     */
    public List<GameItem> getRows() {
        return this.rows;
    }

    public int getTotal() {
        return this.total;
    }

    public void setCode(int value) {
        this.code = value;
    }

    public void setMsg(String value) {
        this.msg = value;
    }

    public void setRows(List<GameItem> value) {
        this.rows = value;
    }

    public void setTotal(int value) {
        this.total = value;
    }

    public int code;
    public String msg;
    public List<GameItem> rows;
    /**
     * Kept apart from rows and never derived from rows.size(), so the two can differ, e.g. a total
     * of 40 alongside a page of 10 rows.
     */
    public int total;
}
