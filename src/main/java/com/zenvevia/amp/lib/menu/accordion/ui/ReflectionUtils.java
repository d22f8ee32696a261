/*
 * Reads fields, writes fields and calls methods by reflection on a given class, turning off access
 * checks first so that private members can be reached. Each helper catches any exception, logs it
 * under its own name and carries on. A failure therefore shows only as a log line and, for the two
 * helpers that return a value, a null result.
 */
package com.zenvevia.amp.lib.menu.accordion.ui;

import com.zenvevia.amp.lib.util.LOG;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {
    public static Object getFieldValue(Class<?> targetClass, String fieldName, Object targetObject) {
        Object result = null;
        try {
            // getDeclaredField finds only fields declared on targetClass itself, not inherited
            // ones; for a static field targetObject is ignored.
            Field field = targetClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            result = field.get(targetObject);
        } catch (Exception e) {
            LOG.INSTANCE.e("getFieldValue",e);
        }
        return result;
    }

    public static void setFieldValue(Class<?> targetClass, String fieldName, Object targetObject, Object value) {
        try {
            Field field = targetClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(targetObject, value);
        } catch (Exception e) {
            LOG.INSTANCE.e("setFieldValue",e);
        }
    }

    public static Object invokeMethod(Class<?> targetClass, String methodName, Class<?>[] parameterTypes, Object targetObject, Object... arguments) {
        Object result = null;
        try {
            Method method = targetClass.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            result = method.invoke(targetObject, arguments);
        } catch (Exception e) {
            LOG.INSTANCE.e("invokeMethod",e);
        }
        return result;
    }
}
