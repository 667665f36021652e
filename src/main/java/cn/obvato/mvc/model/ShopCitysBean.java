/*
 * Holds an id and name pair as strings, with setters that return this so both can be set in one
 * chained call.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class ShopCitysBean implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public ShopCitysBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public ShopCitysBean setName(String name) {
        this.name = name;
        return this;
    }
}
