/*
 * Ranking response that holds one ExaminationaRankItemBean in myRank apart from the list of rows
 * inside page.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 考试排名
 */
public class ExaminationaRankListBean implements Serializable {
    private ExaminationaRankItemBean myRank;
    /**
     * This is null until set, so reaching rows through getPage().getContent() must check page and
     * then content for null.
     */
    private Page page;

    public ExaminationaRankItemBean getMyRank() {
        return myRank;
    }

    public void setMyRank(ExaminationaRankItemBean myRank) {
        this.myRank = myRank;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public static class Page implements Serializable {
        /**
         * The list is stored by reference, and serializing succeeds only if the list given is
         * Serializable, as ArrayList is.
         */
        private List<ExaminationaRankItemBean> content;

        public List<ExaminationaRankItemBean> getContent() {
            return content;
        }

        public void setContent(List<ExaminationaRankItemBean> content) {
            this.content = content;
        }
    }
}
