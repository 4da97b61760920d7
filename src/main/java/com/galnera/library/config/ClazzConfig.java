/*
 * Keeps class names as plain strings, so code can refer to these implementations by name rather
 * than by type.
 */
package com.galnera.library.config;

public interface ClazzConfig {

    String CLAZZ_MESSAGE_MANAGER = "MessageManagerImp";
    String CLAZZ_BLOG_MANAGER = "BlogManagerImp";
    String CLAZZ_ACTIVITY_ADAPTER = "ActivityAdapter";
    String CLAZZ_SPARK_MANAGER = "SparkManagerImp";
    String CLAZZ_ACTIVITY_ADAPTERIMP = "ActivityAdapterCapricorn";
}
