/*
 * Groups a code and desc String pair with three nested parts, MyExamResultBean, MyExamDtInfoBean
 * and MyExamEvInfoBean, each with its own getter and fluent setter. The parts are held by
 * reference, so serializing this bean also writes them, and each must itself be Serializable or
 * writeObject throws NotSerializableException.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyExamChengJiBean implements Serializable {
    private MyExamResultBean result;
    private String desc;
    private MyExamDtInfoBean dtInfo;
    private String code;
    /**
     * The underscore is part of the property name, giving the accessors getEval_Info and
     * setEval_Info.
     */
    private MyExamEvInfoBean eval_Info;

    public MyExamResultBean getResult() {
        return result;
    }

    public MyExamChengJiBean setResult(MyExamResultBean result) {
        this.result = result;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public MyExamChengJiBean setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public MyExamDtInfoBean getDtInfo() {
        return dtInfo;
    }

    public MyExamChengJiBean setDtInfo(MyExamDtInfoBean dtInfo) {
        this.dtInfo = dtInfo;
        return this;
    }

    public String getCode() {
        return code;
    }

    public MyExamChengJiBean setCode(String code) {
        this.code = code;
        return this;
    }

    public MyExamEvInfoBean getEval_Info() {
        return eval_Info;
    }

    public MyExamChengJiBean setEval_Info(MyExamEvInfoBean eval_Info) {
        this.eval_Info = eval_Info;
        return this;
    }
}
