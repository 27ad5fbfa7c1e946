package com.belvino.batterysp.util;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * 反射工具类
 */
public final class ReflectUtil {

    public static Class fallbackClass = null;
    public static Hashtable primitiveTypes;

    static {
        primitiveTypes = new Hashtable();
        primitiveTypes.put(StringResolver.decode(""), void.class);
        primitiveTypes.put(StringResolver.decode(""), boolean.class);
        primitiveTypes.put(StringResolver.decode(""), byte.class);
        primitiveTypes.put(StringResolver.decode(""), char.class);
        primitiveTypes.put(StringResolver.decode(""), short.class);
        primitiveTypes.put(StringResolver.decode(""), int.class);
        primitiveTypes.put(StringResolver.decode(""), long.class);
        primitiveTypes.put(StringResolver.decode(""), float.class);
        primitiveTypes.put(StringResolver.decode(""), double.class);
    }


    public String name;
    public Class clazz;
    public int nextId;
    public ClassLoader classLoader;
    public static Object[] emptyArgs = new Object[0];

    public ReflectUtil(String name, Class clazz) {
        this.name = name;
        this.clazz = clazz;
        this.nextId = 0;
        this.classLoader = clazz.getClassLoader();
    }


    public static Class loadClass(String className, ClassLoader classLoader) {
        Class clazz = null;

        if (className.equals(StringResolver.decode(""))) {
            return null;
        }
        clazz = (Class) primitiveTypes.get(className);
        if (clazz != null) {
            return clazz;
        }

        try {
            if (classLoader == null) {
                return Class.forName(className);
            } else {
                return Class.forName(className, false, classLoader);
            }
        } catch (ClassNotFoundException e) {
            if (fallbackClass == null) {
                fallbackClass = loadClassOrFail(StringResolver.decode(""));
            }
            return fallbackClass;
        }
    }

    public static Class loadClassOrFail(String classname) {
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    public JoinPoint.Handle createHandle(String signature, MethodSpec mid, int creationInfo) {
        Accessor mcontext = newAccessor(creationInfo, -1);
        return new InvocationRecord.Descriptor2(nextId++, signature, mid, mcontext);
    }

    public static JoinPoint createInvocation(JoinPoint.Handle joinPoint, Object _this, Object _arg) {
        return new InvocationRecord(joinPoint, _this, _arg, emptyArgs);
    }

    public static JoinPoint createInvocation(JoinPoint.Handle joinPoint, Object _this, Object _arg, Object p) {
        return new InvocationRecord(joinPoint, _this, _arg, new Object[]{p});
    }

    public SignatureInfo parseSignature(
            String modifierString,
            String name,
            String returnTypeString,
            String parameterTypeString,
            String parameterNameString,
            String exceptionString,
            String declaringType) {

        int modifiers = Integer.parseInt(modifierString, 16);
        Class returnType = loadClass(returnTypeString, classLoader);

        StringTokenizer st = new StringTokenizer(parameterTypeString, StringResolver.decode(""));
        int pcount = st.countTokens();
        Class[] parameterTypes = new Class[pcount];
        for (int i = 0; i < pcount; i++) {
            String tok = st.nextToken();
            Class c = loadClass(tok, classLoader);
            parameterTypes[i] = c;
        }

        st = new StringTokenizer(parameterNameString, StringResolver.decode(""));
        int nameCount = st.countTokens();
        String[] parameterNames = new String[nameCount];
        for (int i = 0; i < nameCount; i++) {
            parameterNames[i] = st.nextToken();
        }

        st = new StringTokenizer(exceptionString, StringResolver.decode(""));
        int ecount = st.countTokens();
        Class[] exceptionTypes = new Class[ecount];
        for (int i = 0; i < ecount; i++) {
            String tok = st.nextToken();
            Class c = loadClass(tok, classLoader);
            exceptionTypes[i] = c;
        }
        Class declaringClass = loadClass(declaringType, classLoader);

        return new SignatureInfoImpl(modifiers, name, returnType, parameterTypes, parameterNames, exceptionTypes, declaringClass);
    }

    public Accessor newAccessor(int kind, int modifiers) {
        return new FieldAccessorImpl(clazz, name, kind);
    }
}
