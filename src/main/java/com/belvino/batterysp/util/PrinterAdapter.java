/*
 * Adapts a LegacyPrinter to the DatePrinter interface by forwarding length estimates and print
 * calls, choosing the LegacyPrinter overload that matches the Appendable passed in.
 */
package com.belvino.batterysp.util;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

public class PrinterAdapter implements DatePrinter {
    public final LegacyPrinter printer;

    public static DatePrinter wrap(LegacyPrinter printer) {
        // A null printer yields null instead of an adapter, so callers can wrap an optional
        // printer directly.
        return printer == null ? null : new PrinterAdapter(printer);
    }

    public PrinterAdapter(LegacyPrinter printer) {
        this.printer = printer;
    }

    @Override
    public int getEstimatedLength() {
        return printer.estimatePrintedLength();
    }

    @Override
    public void printTo(Appendable buf, long instant, Chronology chrono,
                        int displayOffset, DateTimeZone displayZone, Locale locale) throws IOException {
        // StringBuffer and Writer targets are printed into directly; any other Appendable gets the
        // text through a temporary StringBuffer sized to the estimated length, which is then
        // appended in one call.
        if (buf instanceof StringBuffer) {
            printer.print((StringBuffer) buf, instant, chrono, displayOffset, displayZone, locale);
        } else if (buf instanceof Writer) {
            printer.print((Writer) buf, instant, chrono, displayOffset, displayZone, locale);
        } else {
            StringBuffer buffer = new StringBuffer(getEstimatedLength());
            printer.print(buffer, instant, chrono, displayOffset, displayZone, locale);
            buf.append(buffer);
        }
    }

    @Override
    public void printTo(Appendable buf, Partial partial, Locale locale) throws IOException {
        // Same dispatch as the instant overload, for printing a Partial.
        if (buf instanceof StringBuffer) {
            printer.print((StringBuffer) buf, partial, locale);
        } else if (buf instanceof Writer) {
            printer.print((Writer) buf, partial, locale);
        } else {
            StringBuffer buffer = new StringBuffer(getEstimatedLength());
            printer.print(buffer, partial, locale);
            buf.append(buffer);
        }
    }
}
