/*
 * Calls a static method found by class name, method name and exact parameter types, lifting access
 * checks so non-public methods work too.
 */
package com.lansavio.sdk.io.event.openudid;

import java.lang.reflect.Method;

class ReflectionHelper {

    static Object invokeStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object... args) throws Exception {
        Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(null, args);
    }
}
