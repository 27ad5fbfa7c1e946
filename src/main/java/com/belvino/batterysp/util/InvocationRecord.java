/*
 * Records one intercepted call as its descriptor, receiver, target and arguments, and prints
 * itself through the descriptor. The nested Descriptor2 keeps only a method name and a MethodSpec
 * and renders them through a SignatureFormatter, using the default flags for toString.
 */
package com.belvino.batterysp.util;

public class InvocationRecord implements SharedListener {

    /**
     * The descriptor.
     */
    public JoinPoint.Handle descriptor;

    /**
     * The owner (methods receiver).
     */
    public Object owner;

    /**
     * The target.
     */
    public Object target;

    /**
     * The arguments.
     */
    public Object[] arguments;

    @Override
    public Object getTarget() {
        return target;
    }

    @Override
    public final String toString() {
        // Throws NullPointerException if the record was built with a null descriptor.
        return descriptor.toString();
    }

    /**
     * Creates a new invocation record.
     */
    public InvocationRecord(JoinPoint.Handle desc,Object owner,Object target,Object[] args) {
        this.descriptor = desc;
        this.owner = owner;
        this.target = target;
        this.arguments = args;
    }

    public static class Descriptor2
            implements JoinPoint.Handle {

        /**
         * A method name
         */
        public String text;

        /**
         * A method descriptor
         */
        public MethodSpec kind;

        /**
         * The modifiers and accessor arguments are accepted but not stored.
         */
        public Descriptor2(int modifiers,
                    final String name, MethodSpec descriptor, Accessor accessor) {
            this.text = name;
            this.kind = descriptor;
        }

        public String getText() {
            return text;
        }

        @Override
        public final String toString() {
            return this.formatWith(SignatureFormatter.FLAGS_DEFAULT);
        }

        public MethodSpec getKind() {
            return kind;
        }

        public String formatWith(SignatureFormatter signatureFormatter) {
            // Joins the name passed through afterLastDash, a fixed piece, the formatted spec and a
            // closing piece; kind must be a BasicMethodSpec, or the cast throws
            // ClassCastException.
            return new StringBuffer()
                    .append(
                            signatureFormatter.afterLastDash(getText())
                    )
                    .append(StringDecoder.decode("Rw=="))
                    .append(
                            ((BasicMethodSpec) getKind()).format(signatureFormatter)
                    )
                    .append(StringDecoder.decode("Rg=="))
                    .toString();
        }
    }


}
