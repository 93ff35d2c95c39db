/*
 * Calls a method by name through reflection, looking in the target's class and then in each
 * superclass in turn, and turns any failure into a null result. TypedObject pairs each argument
 * with the exact parameter type used for the lookup.
 */
package com.galvilio.skiptv.utils;

import java.lang.reflect.Method;

/**
 * <p>Description: 反射工具 </p>
 */
public class ICReflectorUtil {

    private ICReflectorUtil() {
    }

    /**
     * 调用 target 上（含父类中）的方法，参数类型取自 args；找不到或调用出错时返回 null
     */
    public static Object invokeMethodExceptionSafe(Object target, String methodName, TypedObject... args) {
        // The declared types, not the values' runtime classes, pick the overload, so a null value
        // or a primitive parameter such as int.class can still match.
        Class<?>[] types = new Class<?>[args.length];
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].type;
            values[i] = args[i].value;
        }
        for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                // A void method also returns null here, the same as a failure.
                return method.invoke(target, values);
            } catch (NoSuchMethodException e) {
                // 继续在父类中查找
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 带声明类型的参数，值可为 null
     */
    public static class TypedObject {
        private final Object value;
        private final Class<?> type;

        public TypedObject(Object value, Class<?> type) {
            this.value = value;
            this.type = type;
        }
    }
}
