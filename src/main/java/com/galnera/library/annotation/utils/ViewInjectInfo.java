package com.galnera.library.annotation.utils;

/**
 * Equality combines value and parentId. equals needs a non-null parentId, and hashCode needs both
 * fields non-null.
 */
public class ViewInjectInfo {
    public Object value;
    public String parentId;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ViewInjectInfo) {
            ViewInjectInfo t = (ViewInjectInfo) obj;
            return this.parentId.equals(t.parentId)
                    && (this.value == null ? t.value == null : this.value.equals(t.value));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = value.hashCode() * 31;
        return parentId.hashCode() + result;
    }
}
