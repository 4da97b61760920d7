/*
 * Turns a class name into a c_2 instance by reflection: the class is loaded by name, built through
 * its no-argument constructor, and checked to be a c_2 before it is returned. Every failure ends
 * in an unchecked exception. A missing class raises IllegalArgumentException, and any reflective
 * construction error is wrapped in a RuntimeException with the original cause kept.
 */
package app.glide.modules;

import androidx.appcompat.widget.k0_2;

import java.lang.reflect.InvocationTargetException;

import app.glide.modules.c_2;

/** Instantiates GlideModule implementations by class name. */
@Deprecated
public final class ModuleLoader {

    public static c_2 instantiate(String str) {
        Class<?> cls;
        try {
            cls = Class.forName(str);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        Object obj;
        try {
            obj = cls.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwInstantiationError(cls, e);
            // throwInstantiationError always throws, so this return is never reached; it only
            // keeps obj definitely assigned for the code below.
            return null;
        } catch (IllegalAccessException e2) {
            throwInstantiationError(cls, e2);
            return null;
        } catch (NoSuchMethodException e3) {
            throwInstantiationError(cls, e3);
            return null;
        } catch (InvocationTargetException e4) {
            throwInstantiationError(cls, e4);
            return null;
        }
        // A class that constructs fine but is not a c_2 is rejected here, so the cast below cannot
        // fail.
        if (!(obj instanceof c_2)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + obj);
        }
        return (c_2) obj;
    }

    /**
     * Always throws; the text and the class go to k0_2.e for the message, and the reflective
     * exception is kept as the cause.
     */
    public static void throwInstantiationError(Class<?> cls, ReflectiveOperationException e) {
        throw new RuntimeException(k0_2.e("Unable to instantiate GlideModule implementation for ", cls), e);
    }
}
