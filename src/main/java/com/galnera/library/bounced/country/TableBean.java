package com.galnera.library.bounced.country;

import org.xutils.db.annotation.Column;

/**
 * Base of the location table models: the id and name columns every table has.
 */
public abstract class TableBean {

    @Column(name = "id", isId = true, autoGen = false)
    public String id;

    @Column(name = "name")
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
