package com.quaranix.activesafety.util;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ModelUtils {

    private static final String TAG = ModelUtils.class.getName();

    /**
     * Merges two objects. If the source object has fields that the target object doesn't, copies them over
     * If the target object has fields that the source object doesn't, they remain unchanged
     *
     * @param target Object where data is copied into
     * @param source Object where data is copied from, if the target object doesn't have them
     */
    public static void mergeObjects(Object target, Object source) {
        // Does nothing unless the source is an instance of the target's own class or a subclass of
        // it.
        if (!target.getClass().isAssignableFrom(source.getClass())) return;
        // Only methods declared directly on the target's class are scanned, so getters inherited
        // from a superclass are skipped.
        Method[] methods = target.getClass().getDeclaredMethods();
        for (Method method : methods) {
            if (!method.getName().startsWith("get")) continue;
            if (Modifier.isStatic(method.getModifiers())) continue;
            String methodName = "set" + method.getName().substring(3);
            try {
                // A property is handled only if there is a public setter whose parameter type
                // exactly matches the getter's return type. Otherwise the lookup throws and the
                // catch below moves on to the next getter.
                Method setMethod = target.getClass().getMethod(methodName, method.getReturnType());
                Object sourceValue = method.invoke(source);
                // Target values that are already non-null are kept, and a null source value never
                // overwrites anything.
                if (method.invoke(target) == null) {
                    if (sourceValue != null) {
                        setMethod.invoke(target, sourceValue);
                    }
                }
            } catch (Exception e) {
                // A failure on one property is logged and the loop continues with the remaining
                // getters.
                if (e.getMessage() != null) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }


    /**
     * Iterates over the getters of the target object, and invokes the corresponding setters on the target object
     * with the source object's value if the target object returns an empty value for that getter.
     *
     * @param target Object where data is copied into
     * @param source Object where data is copied from, if the target object's value is empty
     */
    public static void copyObjects(Object target, Object source) {
        if (!target.getClass().isAssignableFrom(source.getClass())) return;
        Method[] methods = target.getClass().getDeclaredMethods();
        for (Method method : methods) {
            if (!method.getName().startsWith("get")) continue;
            if (Modifier.isStatic(method.getModifiers())) continue;
            String methodName = "set" + method.getName().substring(3);
            try {
                Method setMethod = target.getClass().getMethod(methodName, method.getReturnType());
                Object sourceValue = method.invoke(source);
                // Unlike mergeObjects, this overwrites values that isEmpty treats as blank, and it
                // copies the source value even when that value is null.
                if (isEmpty(method.invoke(target))) {
                    setMethod.invoke(target, sourceValue);
                }
            } catch (Exception e) {
                // A failing property does not stop the copy of the others.
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("RedundantIfStatement")
    private static boolean isEmpty(Object value) {
        if (value == null) return true;
        if (value instanceof Integer) {
            Integer val = (Integer) value;
            if (!val.equals(0)) return false;
        }
        if (value instanceof Long) {
            Long val = (Long) value;
            if (!val.equals(0L)) return false;
        }
        if (value instanceof String) {
            String val = (String) value;
            if (!TextUtils.isEmpty(val)) return false;
        }
        if (value instanceof Boolean) {
            Boolean val = (Boolean) value;
            if (!val.equals(false)) return false;
        }
        return true;
    }
}
