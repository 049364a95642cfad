/*
 * Paged response for pet knowledge entries: a status code and message, a rows list of
 * PetKnowledgeItem records and a separate total. Each item holds an id, content, a pet type code,
 * a title and the author's name and avatar URL. All fields are public, with getters and setters
 * that pass values through unchanged.
 */
package app.billing.model;

import java.util.List;

public class PetKnowledgeResult {

    /**
     * Static nested type, one instance per row in the list.
     */
    public static class PetKnowledgeItem {

        public String getContent() {
            return this.content;
        }

        public int getPetKnowledgeId() {
            return this.petKnowledgeId;
        }

        /**
         * 宠物类型
         */
        public int getPetType() {
            // Returned as a raw int; no mapping to named types happens here.
            return this.petType;
        }

        /**
         * 标题
         */
        public String getTitle() {
            return this.title;
        }

        /**
         * 用户头像地址(完整路径)
         */
        public String getUserAvatarUrlFull() {
            return this.userAvatarUrlFull;
        }

        /**
         * 用户名称
         */
        public String getUserName() {
            return this.userName;
        }

        public void setContent(String value) {
            this.content = value;
        }

        public void setPetKnowledgeId(int value) {
            this.petKnowledgeId = value;
        }

        /**
         * 宠物类型
         */
        public void setPetType(int value) {
            this.petType = value;
        }

        /**
         * 标题
         */
        public void setTitle(String value) {
            this.title = value;
        }

        /**
         * 用户头像地址(完整路径)
         */
        public void setUserAvatarUrlFull(String value) {
            this.userAvatarUrlFull = value;
        }

        /**
         * 用户名称
         */
        public void setUserName(String value) {
            this.userName = value;
        }

        /**
         * Null until set; no trimming or length check is applied.
         */
        public String content;
        public int petKnowledgeId;
        public int petType;
        public String title;
        public String userAvatarUrlFull;
        public String userName;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * Hands back the stored list itself rather than a copy, and null if it was never set.
     */
    public List<PetKnowledgeItem> getRows() {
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

    public void setRows(List<PetKnowledgeItem> value) {
        this.rows = value;
    }

    public void setTotal(int value) {
        this.total = value;
    }

    public int code;
    public String msg;
    public List<PetKnowledgeItem> rows;
    /**
     * Set independently of rows, so it need not equal rows.size().
     */
    public int total;
}
