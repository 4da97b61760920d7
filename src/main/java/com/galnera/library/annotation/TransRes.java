/*
 * Marks int fields that BindResUtils fills at runtime with a resource id looked up by name and
 * type.
 */
package com.galnera.library.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Inherited
public @interface TransRes {
    String type() default "layout";
    /**
     * When empty, BindResUtils derives the name from the field name with StringUtils.camelToSnake.
     */
    String name() default "";
}
