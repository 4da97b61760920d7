/*
 * Pairs an injected value with its parent id, with equals and hashCode defined over both so
 * instances can serve as map or set keys.
 */
package com.galnera.library.annotation.utils;

public class ViewInjectInfo {
    public Object value;
    public String parentId;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ViewInjectInfo) {
            ViewInjectInfo other = (ViewInjectInfo) obj;
            // parentId must be non-null here, and hashCode also needs value to be non-null.
            return this.parentId.equals(other.parentId)
                    && (this.value == null ? other.value == null : this.value.equals(other.value));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = value.hashCode() * 31;
        return parentId.hashCode() + result;
    }
}
