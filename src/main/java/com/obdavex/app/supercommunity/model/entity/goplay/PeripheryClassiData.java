/*
 * A serializable pair of a String id and a String name. Unlike most beans in this package, it does
 * not extend EntityWrapper.
 */
package com.obdavex.app.supercommunity.model.entity.goplay;

import java.io.Serializable;

public class PeripheryClassiData implements Serializable {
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
