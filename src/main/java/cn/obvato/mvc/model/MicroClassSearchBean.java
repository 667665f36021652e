/*
 * Carries one search keyword in name, which is null until set and stored as given.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 搜索关键字
 */
public class MicroClassSearchBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
