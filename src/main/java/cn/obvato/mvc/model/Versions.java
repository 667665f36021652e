package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 版本
 */
public class Versions implements Serializable {
}
