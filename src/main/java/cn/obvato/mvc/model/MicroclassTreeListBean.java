/*
 * One subcategory as an id and name pair, both Strings that are null until set and returned
 * unchanged.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 微课子分类
 */
public class MicroclassTreeListBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
