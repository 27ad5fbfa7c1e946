/*
 * Immutable record of a method signature. format turns it into text through a SignatureFormatter
 * in a fixed order: modifiers, return type and a space, the optional declaring class and a dot,
 * the name, then the parameter list and the throws clause.
 */
package com.belvino.batterysp.util;

/** A method signature: modifiers, name, return, parameter and exception types, declaring class. */
public class SignatureInfoImpl extends BasicMethodSpec implements SignatureInfo {

    public final int modifiers;
    public final String name;
    public final Class returnType;
    public final Class[] parameterTypes;
    public final String[] parameterNames;
    public final Class[] exceptionTypes;
    public final Class declaringType;

    public SignatureInfoImpl(int modifiers, String name, Class returnType, Class[] parameterTypes,
                             String[] parameterNames, Class[] exceptionTypes, Class declaringType) {
        this.modifiers = modifiers;
        this.name = name;
        this.returnType = returnType;
        this.parameterTypes = parameterTypes;
        this.parameterNames = parameterNames;
        this.exceptionTypes = exceptionTypes;
        this.declaringType = declaringType;
    }

    @Override
    public String format(SignatureFormatter formatter) {
        // appendParameters and appendThrows write into this same buffer, and their return values
        // are not used, so the order of the calls is the order of the text.
        StringBuffer buf = new StringBuffer();
        buf.append(formatter.modifiers(modifiers));
        buf.append(formatter.typeName(returnType)).append(' ');
        // A null declaringType drops the class-and-dot prefix, so the name follows the return type
        // directly.
        if (declaringType != null) {
            // Passes the class's full binary name along with the class, for the formatter to
            // shorten or keep.
            buf.append(formatter.typeName(declaringType, declaringType.getName())).append('.');
        }
        buf.append(name);
        formatter.appendParameters(buf, parameterTypes);
        formatter.appendThrows(buf, exceptionTypes);
        return buf.toString();
    }
}
