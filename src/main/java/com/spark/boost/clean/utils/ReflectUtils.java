/*
 * Looks up a public method, inherited ones included, on a class loaded by name, and passes lookup
 * exceptions to the caller.
 */
package com.spark.boost.clean.utils;

import java.lang.reflect.Method;

/**
 * 反射调用类
 */
public class ReflectUtils {
    /**
     * 根据方法名和参数类型获取方法
     */
    public static Method getMethod2(String className, String name, Class<?>... parameterTypes) throws NoSuchMethodException, ClassNotFoundException {
        return Class.forName(className).getMethod(name, parameterTypes);
    }

}
