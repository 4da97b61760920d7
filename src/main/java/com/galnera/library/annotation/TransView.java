/*
 * Declares a runtime field annotation, inherited and kept from shrinking, that names a view by a
 * string id and optionally a parent id, both empty by default.
 */
package com.galnera.library.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * id属性对应layout下的id，如果指定了parentId则表示parent的id
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Inherited
@Keep
public @interface TransView {
    String id() default "";
    String parentId() default "";
}
