/*
 * Requests one page of knowledge entries filtered by pet type, with no header field; all three
 * ints stay 0 unless their chained setters run.
 */
package app.pet.request;

import com.hjq.http.config.IRequestApi;

public final class KnowledgeListRequest implements IRequestApi {
    public int pageNum ;
    public int pageSize;
    public  int petType;


    public KnowledgeListRequest setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public KnowledgeListRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public KnowledgeListRequest setPetType(int petType) {
        this.petType = petType;
        return this;
    }

    @Override
    public String getApi() {
        return "open/app/v1/pet/knowledge/list";
    }



}
