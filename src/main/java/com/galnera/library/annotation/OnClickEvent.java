/*
 * Declares a runtime method annotation, with EventBase naming setOnClickListener,
 * View.OnClickListener and onClick, so one method can handle clicks for several views given by
 * string ids.
 */
package com.galnera.library.annotation;

import android.view.View;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 支持多个view(id)写在一个方法上的注解
 */
@EventBase(listenerSetter = "setOnClickListener", listenerType = View.OnClickListener.class, methodName = "onClick")
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Inherited
@Keep
public @interface OnClickEvent {

    public String[] ids();
    /**
     * Defaults to one empty string, not an empty array.
     */
    public String[] parentIds() default {""};

}
