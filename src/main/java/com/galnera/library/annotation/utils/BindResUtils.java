/*
 * Fills fields marked with TransRes with resource ids found at runtime. inject reads the object's
 * own declared fields and then recurses through each superclass, so marked fields declared in base
 * classes are filled on the same object. Each lookup goes through App.app, so the Application must
 * have finished onCreate before inject is called.
 */
package com.galnera.library.annotation.utils;

import com.galnera.library.annotation.TransRes;
import com.galnera.library.application.App;

import app.ui.StringUtils;

import java.lang.reflect.Field;

public class BindResUtils {

    private static BindResUtils mBindResUtils;

    private BindResUtils() {};

    public static BindResUtils getInstance() {
         if (mBindResUtils == null) {
             mBindResUtils = new BindResUtils();
         }

        return mBindResUtils;
    }

    public void inject(Object resObject) {
        Class<?> aClass = resObject.getClass();
        Field[] clazzFields = aClass.getDeclaredFields();
        initResMethod(aClass, clazzFields, resObject);
    }

    private void initResMethod(Class<?> aClass, Field[] clazzFields, Object resObject) {
        if (clazzFields != null && clazzFields.length > 0) {
            for (Field field : clazzFields) {
                TransRes transRes = field.getAnnotation(TransRes.class);
                if (transRes != null) {
                    int resId;
                    try {
                        // An empty name falls back to the field name passed through camelToSnake,
                        // and the type defaults to "layout".
                        String resName = !transRes.name().equals("") ? transRes.name() : StringUtils.camelToSnake(field.getName());
                        String resType = transRes.type();
                        resId = App.app.getResources().getIdentifier(resName, resType, App.app.getPackageName());
                        // getIdentifier returns 0 when no resource matches, and the field then
                        // keeps whatever value it already had.
                        if (resId != 0) {
                            field.setAccessible(true);
                            field.set(resObject, resId);
                        }
                    } catch (Throwable ex) {
                        // A failure on one field, such as a field type that cannot take an int, is
                        // printed and the loop moves on.
                        ex.printStackTrace();
                    }
                }
            }
        }

        // The recursion ends at Object, whose superclass is null; at each level only the fields
        // declared there are read, but values are always written into resObject.
        Class<?> superclass = aClass.getSuperclass();
        if (superclass != null) { //继承
            Field[] superclassFields = superclass.getDeclaredFields();
            initResMethod(superclass, superclassFields, resObject);
        }
    }

}
