/*
 * Builds text for type names, modifiers, parameter lists and throws clauses into a StringBuffer,
 * with boolean flags deciding what appears. typeName handles arrays by recursing on the component
 * type and appending a suffix per level, and turns '$' into '.'. appendParameters and appendThrows
 * both rely on appendTypes, which joins typeName results with a separator. Three public, mutable
 * preset instances are set up in static blocks that run in source order.
 */
package com.belvino.batterysp.util;

import java.lang.reflect.Modifier;

/**
 * 根据类型信息拼接签名字符串
 */
public class SignatureFormatter {
    public boolean mShowParams = true; // typeName(Class) 是否只用简名
    public boolean mShowExceptions = true; // 是否列出参数类型
    public boolean mShowThrows = false; // 是否列出抛出的异常类型
    public boolean mShowModifiers = false; // 是否输出修饰符

    public boolean mFullName = false; // typeName(Class, String) 是否只用简名

    public int mModifierMode; // 模式编号


    public static SignatureFormatter FLAGS_PUBLIC = new SignatureFormatter();

    static {
        // 属性赋值
        FLAGS_PUBLIC.mShowParams = true;
        FLAGS_PUBLIC.mShowExceptions = false;
        FLAGS_PUBLIC.mShowThrows = false;
        FLAGS_PUBLIC.mShowModifiers = false;
        FLAGS_PUBLIC.mFullName = true;
        FLAGS_PUBLIC.mModifierMode = 0;
    }


    public static SignatureFormatter FLAGS_DEFAULT = new SignatureFormatter();

    static {
        FLAGS_DEFAULT.mShowParams = true;
        FLAGS_DEFAULT.mShowExceptions = true;
        FLAGS_DEFAULT.mShowThrows = false;
        FLAGS_DEFAULT.mShowModifiers = false;
        FLAGS_DEFAULT.mFullName = false;

        // 这里设置的是 FLAGS_PUBLIC 的模式编号
        FLAGS_PUBLIC.mModifierMode = 1;
    }


    public static SignatureFormatter FLAGS_NONE = new SignatureFormatter();

    static {
        FLAGS_NONE.mShowParams = false;
        FLAGS_NONE.mShowExceptions = true;
        FLAGS_NONE.mShowThrows = false;
        FLAGS_NONE.mShowModifiers = true;
        FLAGS_NONE.mFullName = false;

        FLAGS_NONE.mModifierMode = 2;
    }

    public SignatureFormatter() {
    }

    /**
     * 取最后一个 "." 号后面的字符
     */
    public String afterLastDot(String string) {
        // Uses the last dot, so a.b.C gives C, a string without a dot is returned whole, and a
        // trailing dot gives an empty string.
        int index = string.lastIndexOf('.');
        if (index == -1) {
            return string;
        }
        return string.substring(index + 1);
    }

    /**
     * 取最后一个 "-" 号后面的字符
     */
    public String afterLastDash(String string) {
        // Same rule with '-', e.g. x-y-z gives z.
        int index = string.lastIndexOf('-');
        if (index == -1) {
            return string;
        }
        return string.substring(index + 1);
    }

    /**
     * 返回修饰符文本，非空时后接一个空格
     */
    public String modifiers(int mods) {
        if (!mShowModifiers) {
            return ""; // 不输出修饰符
        }

        // Modifier.toString lists the set keywords in canonical order separated by spaces and
        // gives empty text for 0; the trailing space lets callers put the result straight before a
        // name.
        String text = Modifier.toString(mods);
        if (text.length() == 0) {
            return "";
        } else {
            return text + " ";
        }
    }

    /**
     * 附加类型、添加参数
     */
    public void appendTypes(StringBuffer buff, Class[] types) {
        // The separator goes before every element but the first, so n types get n - 1 separators
        // and an empty array adds nothing.
        for (int i = 0; i < types.length; i++) {
            if (i > 0) {
                buff.append(StringResolver.decode(""));
            }
            buff.append(typeName(types[i]));
        }
    }

    /**
     * 追加参数列表
     */
    public void appendParameters(StringBuffer buff, Class[] types) {
        // A null array writes nothing, not even the enclosing texts.
        if (types == null) {
            return; // nothing to do
        }

        // With parameter listing off, only one of two fixed texts is written, chosen by whether
        // the list is empty; no type names appear.
        if (!mShowExceptions) {
            if (types.length == 0) {
                buff.append(StringResolver.decode(""));
            } else {
                buff.append(StringResolver.decode(""));
            }
            return;
        }

        // Opening text, then the joined type names, then closing text; an empty array yields just
        // the two enclosing texts.
        buff.append(StringResolver.decode(""));
        appendTypes(buff, types);
        buff.append(StringResolver.decode(""));
    }

    /**
     * 追加抛出的异常类型
     */
    public void appendThrows(StringBuffer buff, Class[] types) {
        // The field starts false and all three presets keep it false, so only an instance with
        // mShowThrows set to true writes a throws clause.
        if (!mShowThrows) {
            return; // nothing to do,否则不进行操作
        }

        if (types == null) {
            return; // nothing to do
        }

        // An empty array writes nothing, so the lead-in text never appears without at least one
        // type.
        if (types.length == 0) {
            return; // nothing to do
        }

        buff.append(StringResolver.decode(""));
        appendTypes(buff, types); // 添加类型
    }

    public String typeName(Class type) {
        // Uses the full name from getName, shortened only when mShowParams is true; e.g.
        // java.util.Map$Entry becomes Map.Entry, or java.util.Map.Entry unshortened.
        return typeName(type, type.getName(), mShowParams);
    }

    public String typeName(Class type, String name) {
        // The caller supplies the name, and mFullName decides whether it is shortened.
        return typeName(type, name, mFullName);
    }

    public String typeName(Class type, String name, boolean shortName) {
        // A null type yields fixed text instead of throwing.
        if (type == null) {
            return StringResolver.decode("");
        }

        if (type.isArray()) {
            // Each array level recurses on its component with the component's own name, so the
            // passed name is not used for arrays; int[][] resolves int and then adds the suffix
            // twice.
            Class subType = type.getComponentType();
            return typeName(subType, subType.getName(), shortName) + StringResolver.decode("");
        }

        if (shortName) { // 为 true 时只取最后一个点之后的简名
            return afterLastDot(name).replace('$', '.');
        }

        // Without shortening the package stays and only '$' becomes '.'.
        return name.replace('$', '.');
    }
}
