/*
 * Carries one id and its text as two plain String fields behind getters and setters, with no
 * checks; both read as null until set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 选择题回显内容
 */
public class ExaminationResultBean implements Serializable
{

    public String getResultid()
    {
        return resultid;
    }

    public void setResultid(String resultid)
    {
        this.resultid = resultid;
    }

    public String getResultinfo()
    {
        return resultinfo;
    }

    public void setResultinfo(String resultinfo)
    {
        this.resultinfo = resultinfo;
    }

    private String resultid;
    private String resultinfo;

}
