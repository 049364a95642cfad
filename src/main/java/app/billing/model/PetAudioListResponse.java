/*
 * Wraps a reply's code, message and list of PetAudio rows; rows stays null when it is never set.
 */
package app.billing.model;

import java.util.List;

/**
 * Reply listing pet sounds.
 */
public class PetAudioListResponse {
    /**
     * One sound (or a local recording): its name and full URL or path.
     */
    public static class PetAudio {

        public String getAudioName() {
            return this.audioName;
        }

        public String getAudioUrlFull() {
            return this.audioUrlFull;
        }

        /**
         * Unlike the other reply models, these fields have setters, so an entry can also be filled
         * in code and not only from a reply.
         */
        public void setAudioName(String value) {
            this.audioName = value;
        }

        public void setAudioUrlFull(String value) {
            this.audioUrlFull = value;
        }

        public String audioName;
        public String audioUrlFull;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public List<PetAudio> getRows() {
        return this.rows;
    }

    public int code;
    public String msg;
    public List<PetAudio> rows;
}
