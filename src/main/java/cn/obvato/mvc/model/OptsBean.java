package cn.obvato.mvc.model;

/**
 * 错题选项：the same option (content, resultInfo) as {@link ExaminationaXuanZheTXBean}.
 */
public class OptsBean extends ExaminationaXuanZheTXBean {
}
