/*
 * Carries a single curDate as an unparsed String, which is null until setCurDate runs.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 服务器当前时间
 */
public class ExaminatinNowTimeBean implements Serializable {
    private String curDate;

    public String getCurDate() {
        return curDate;
    }

    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }
}
