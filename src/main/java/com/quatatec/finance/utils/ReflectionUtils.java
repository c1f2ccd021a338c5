package com.quatatec.finance.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射调用方法的工具类：按参数的运行时类型找可接受的 public 方法
 */
public class ReflectionUtils {
    /**
     * One shared empty array, because null args mean a method without parameters.
     */
    private static final Object[] EMPTY_ARGS = new Object[0];

    public static Object invoke(Object object, String methodName, Object[] args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return invokeMethod(object, methodName, args);
    }

    public static Object invokeMethod(Object object, String methodName, Object[] args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        if (args == null)
            args = EMPTY_ARGS;
        // The method is looked up on the runtime class of object; a null object throws
        // NullPointerException.
        Method method = findMethod(object.getClass(), methodName, args);
        // invoke unboxes wrappers for primitive parameters. An exception thrown by the method
        // arrives wrapped in InvocationTargetException.
        return method.invoke(object, args);
    }

    public static Object invokeStaticMethod(Class<?> type, String methodName, Object[] args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        if (args == null)
            args = EMPTY_ARGS;
        Method method = findMethod(type, methodName, args);
        // findMethod ignores static; an instance method matched here is rejected, since invoke
        // with a null target would throw NullPointerException.
        if (!Modifier.isStatic(method.getModifiers()))
            throw new NoSuchMethodException("No such static method: " + methodName + " on " + type.getName());
        return method.invoke(null, args);
    }

    /**
     * Whether a parameter of type parameterType accepts a value of type valueType; a wrapper type is
     * accepted by its primitive, and a null valueType by any non-primitive parameter.
     */
    public static boolean isAssignable(Class<?> parameterType, Class<?> valueType) {
        // null fits any reference parameter but no primitive one, because it cannot be unboxed.
        if (valueType == null)
            return !parameterType.isPrimitive();
        if (parameterType.isAssignableFrom(valueType))
            return true;
        // Only the exact wrapper is accepted: Integer fits int but not long, so no widening is
        // done.
        if (parameterType.isPrimitive())
            return parameterType == primitiveOf(valueType);
        return false;
    }

    private static Method findMethod(Class<?> type, String methodName, Object[] args) throws NoSuchMethodException {
        // getMethods lists public methods, inherited ones included, in no set order. When two
        // overloads both accept the arguments, either may be picked.
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(methodName))
                continue;
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (parameterTypes.length != args.length)
                continue;
            boolean matches = true;
            for (int i = 0; i < args.length; i++) {
                if (!isAssignable(parameterTypes[i], args[i] == null ? null : args[i].getClass())) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                try {
                    // Needed to call a public method declared in a non-public class. If it is
                    // refused, invoke may throw IllegalAccessException.
                    method.setAccessible(true);
                } catch (SecurityException ignored) {
                }
                return method;
            }
        }
        throw new NoSuchMethodException("No such accessible method: " + methodName + " on " + type.getName());
    }

    private static Class<?> primitiveOf(Class<?> wrapper) {
        if (wrapper == Boolean.class) return boolean.class;
        if (wrapper == Integer.class) return int.class;
        if (wrapper == Long.class) return long.class;
        if (wrapper == Short.class) return short.class;
        if (wrapper == Byte.class) return byte.class;
        if (wrapper == Character.class) return char.class;
        if (wrapper == Float.class) return float.class;
        if (wrapper == Double.class) return double.class;
        // null for a non-wrapper, which equals no primitive type, so the match fails.
        return null;
    }
}
