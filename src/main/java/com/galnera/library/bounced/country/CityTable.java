/*
 * Entity model that xUtils maps to the "city" table, with public parent and sn columns plus
 * matching accessors; Properties gathers column-name strings for those fields.
 */
package com.galnera.library.bounced.country;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 数据表的实体模型，继承自TableBean
 */
@Table(name = "city")
public final class CityTable extends TableBean {

    @Column(name = "parent")
    public String parent;
    @Column(name = "sn")
    public String sn;

    public String getParent() {
        return parent;
    }

    public String getSn() {
        return sn;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        // Returns the table name instead of any field values, so logging any instance prints only
        // "city".
        return "city";
    }

    public class Properties {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String SN = "sn";
        public static final String PARENT = "parent";
    }
}
