package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 版本
 */
public class VersionModel implements Serializable {
}
