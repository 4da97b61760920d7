package com.galnera.library.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an event annotation with the listener it binds: the setter to call on the view, the
 * listener interface, and the interface method that forwards to the annotated method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface EventBase {

    String listenerSetter();

    Class<?> listenerType();

    String methodName();
}
