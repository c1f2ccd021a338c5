package com.quatatec.finance.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

/**
 * Reflection helpers that build instances through public constructors chosen by parameter types.
 */
public class ConstructorUtils
{
  private static final Class<?>[] EMPTY_CLASSES = new Class<?>[0];
  private static final Object[] EMPTY_ARGS = new Object[0];

  public static Object newInstance(Class<?> type, Object arg)
    throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException
  {
    // A null arg becomes a null array, so the no-argument constructor is looked up.
    return newInstance(type, toArgs(arg));
  }

  /**
   * Parameter types come from each argument's runtime class, so a constructor declaring a
   * supertype or a primitive is found only through the assignability fallback in
   * findCompatibleConstructor.
   */
  public static Object newInstance(Class<?> type, Object[] args)
    throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException
  {
    if (args == null)
      args = EMPTY_ARGS;
    int count = args.length;
    Class[] argTypes = new Class[count];
    for (int i = 0; i < count; i++)
    {
      Object arg = args[i];
      // Every element must be non-null, because its class is read here.
      argTypes[i] = arg.getClass();
    }
    return newInstance(type, args, argTypes);
  }

  /**
   * Lookup tries an exact match first, then the first public constructor whose parameters accept
   * the given types.
   */
  public static Object newInstance(Class<?> type, Object[] args, Class<?>[] parameterTypes)
    throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException
  {
    if (parameterTypes == null)
      parameterTypes = EMPTY_CLASSES;
    if (args == null)
      args = EMPTY_ARGS;
    Constructor<?> constructor = findCompatibleConstructor(type, parameterTypes);
    if (constructor == null)
      throw new NoSuchMethodException("No such accessible constructor on object: " + type.getName());
    return constructor.newInstance(args);
  }

  /**
   * Single-parameter form of getConstructor(Class, Class[]).
   */
  public static Constructor<?> getConstructor(Class<?> type, Class<?> parameterType)
  {
    Class[] parameterTypes = new Class[1];
    parameterTypes[0] = parameterType;
    return getConstructor(type, parameterTypes);
  }

  /**
   * Returns null instead of throwing when there is no exact public match, or when the declaring
   * class is not public.
   */
  public static Constructor<?> getConstructor(Class<?> type, Class<?>[] parameterTypes)
  {
    Constructor<?> constructor = null;
    try
    {
      constructor = accessibleConstructor(type.getConstructor(parameterTypes));
    }
    catch (NoSuchMethodException ignored)
    {
    }
    return constructor;
  }

  /**
   * Both the constructor and its declaring class must be public. Otherwise null is returned.
   */
  public static Constructor<?> accessibleConstructor(Constructor<?> constructor)
  {
    if (constructor == null)
      return null;
    if (!Modifier.isPublic(constructor.getModifiers()))
      return null;
    if (!Modifier.isPublic(constructor.getDeclaringClass().getModifiers()))
      return null;
    return constructor;
  }

  private static Object[] toArgs(Object arg)
  {
    if (arg != null)
    {
      Object[] args = new Object[1];
      args[0] = arg;
      return args;
    }
    return null;
  }

  public static Object newInstanceCompatible(Class<?> type, Object arg)
    throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException
  {
    return newInstanceCompatible(type, toArgs(arg));
  }

  /**
   * Unlike newInstance, this path needs an exact match on the runtime classes, with no
   * assignability fallback.
   */
  public static Object newInstanceCompatible(Class<?> type, Object[] args)
    throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException
  {
    if (args == null)
      args = EMPTY_ARGS;
    int count = args.length;
    Class[] argTypes = new Class[count];
    for (int i = 0; i < count; i++)
    {
      Object arg = args[i];
      argTypes[i] = arg.getClass();
    }
    return newInstanceCompatible(type, args, argTypes);
  }

  /**
   * Exact lookup only, through getConstructor. A null result becomes NoSuchMethodException.
   */
  public static Object newInstanceCompatible(Class<?> type, Object[] args, Class<?>[] parameterTypes)
    throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException
  {
    if (args == null)
      args = EMPTY_ARGS;
    if (parameterTypes == null)
      parameterTypes = EMPTY_CLASSES;
    Constructor<?> constructor = getConstructor(type, parameterTypes);
    if (constructor == null)
      throw new NoSuchMethodException("No such accessible constructor on object: " + type.getName());
    return constructor.newInstance(args);
  }

  private static Constructor<?> findCompatibleConstructor(Class<?> type, Class<?>[] parameterTypes)
  {
    Constructor<?> constructor;
    try
    {
      constructor = type.getConstructor(parameterTypes);
      try
      {
        // A SecurityException is ignored, so the constructor is still returned and invoked without
        // the accessibility flag.
        constructor.setAccessible(true);
      }
      catch (SecurityException ignored)
      {
      }
    }
    catch (NoSuchMethodException e)
    {
      // no exact match: take the first accessible public constructor whose parameters accept the given types
      int count = parameterTypes.length;
      Constructor<?>[] constructors = type.getConstructors();
      for (Constructor<?> candidate : constructors)
      {
        Class<?>[] candidateTypes = candidate.getParameterTypes();
        // Arity must match before checking each parameter type.
        if (candidateTypes.length != count)
          continue;
        boolean matches = true;
        for (int i = 0; i < count; i++)
        {
          // ReflectionUtils.isAssignable decides whether a candidate parameter accepts the
          // supplied type. The first passing candidate in getConstructors() order wins.
          if (!ReflectionUtils.isAssignable(candidateTypes[i], parameterTypes[i]))
          {
            matches = false;
            break;
          }
        }
        if (matches)
        {
          Constructor<?> accessible = accessibleConstructor(candidate);
          if (accessible != null)
          {
            try
            {
              accessible.setAccessible(true);
            }
            catch (SecurityException ignored)
            {
            }
            return accessible;
          }
        }
      }
      constructor = null;
    }
    return constructor;
  }
}
