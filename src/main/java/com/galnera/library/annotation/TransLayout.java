/*
 * Declares a runtime class annotation, inherited by subclasses, that names a layout by a string
 * rather than a resource id.
 */
package com.galnera.library.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface TransLayout {

    public String layoutId();

}
