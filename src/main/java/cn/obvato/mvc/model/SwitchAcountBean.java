package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 切换公司列表项
 */
public class SwitchAcountBean implements Serializable {
}
