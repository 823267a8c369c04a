// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

import java.lang.reflect.Field;

/**
 * Stand-in for the UMS analytics SDK's reflection helper: reads and writes a field of any
 * visibility.
 */
public class ReflectUtils {

    /**
     * Reads the field declared by the given class from the object.
     */
    public static Object getField(Class<?> cls, Object obj, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(obj);
    }

    /**
     * Reads the field from the object, looking in its class and then its superclasses.
     */
    public static Object getField(Object obj, String name) throws Exception {
        return findField(obj.getClass(), name).get(obj);
    }

    public static void setField(Object obj, String name, Object value) throws Exception {
        findField(obj.getClass(), name).set(obj, value);
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
