/*
 * Entity model that xUtils maps to the "country" table, with public code and sn columns plus
 * matching accessors; Properties gathers column-name strings for those fields.
 */
package com.galnera.library.bounced.country;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 数据表的实体模型，继承自TableBean
 */
@Table(name = "country")
public final class CountryTable extends TableBean {
    @Column(name = "code")
    public String code;
    @Column(name = "sn")
    public String sn;

    public String getCode() {
        return code;
    }

    public String getSn() {
        return sn;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        // Returns the table name instead of any field values, so logging any instance prints only
        // "country".
        return "country";
    }

    public class Properties {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String SN = "sn";
        public static final String CODE = "code";
    }
}
