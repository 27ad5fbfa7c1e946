/*
 * Abstract base for boxes that report an array of sample sizes. A static initializer builds one
 * shared join-point handle. Each toString call builds an invocation from that handle and passes it
 * to the dispatcher, then formats the class's simple name around the sample count.
 */
package com.belvino.batterysp.util;

public abstract class SampleBox extends MetaBox {
    public SampleBox(String type) {
        super(type);
    }

    static {
        // Runs at class load, so staticPart is set before any toString call reads it. Because
        // staticPart has no initializer of its own, its later declaration does not overwrite the
        // value assigned here.
        initTypes();
    }

    /** Static join point information used by toString(). */
    public static JoinPoint.Handle staticPart;

    public static void initTypes() {
        ReflectUtil reflect = new ReflectUtil(StringResolver.decode(""), SampleBox.class);
        staticPart = reflect.createHandle(StringResolver.decode(""),
                reflect.parseSignature(StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), "", "", "", StringResolver.decode("")),
                18);
    }

    /**
     * Gets the sample sizes.
     * 
     * @return The sample sizes.
     */
    public abstract long[] getSampleSizes();

    @Override
    public String toString() {
        JoinPoint joinPoint = ReflectUtil.createInvocation(staticPart, this, this);
        Dispatcher.getInstance().dispatch(joinPoint);
        // getSampleSizes must not return null, because its length is read here.
        return getClass().getSimpleName() + StringResolver.decode("") + getSampleSizes().length + StringResolver.decode("");
    }
}
