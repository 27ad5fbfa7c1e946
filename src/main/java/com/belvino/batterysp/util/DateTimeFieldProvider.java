/*
 * A shared singleton converter whose getFieldClass reports DateTimeMarker.class.
 */
package com.belvino.batterysp.util;

public class DateTimeFieldProvider extends AbstractConverter
        implements FieldTypeFactory, ClassProvider, TypeMarker {
    public static final DateTimeFieldProvider INSTANCE = new DateTimeFieldProvider();

    @Override
    public Class<?> getFieldClass() {
        return DateTimeMarker.class;
    }
}
