/*
 * Turns a date-time pattern string into a CompiledPattern. nextToken splits the string into runs
 * of one repeated letter or into literal text. parse maps each token onto PatternBuilder append
 * calls. compileCached builds the result and keeps it in a shared ConcurrentHashMap keyed by
 * pattern string. isValidStart checks whether the following token is one of its listed field
 * letters, which decides how many digits a year field may take.
 */
package com.belvino.batterysp.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * 解析模式转换
 */
public class PatternParser {

    // 已解析模式的缓存
    public static final ConcurrentHashMap<String, CompiledPattern> cache = new ConcurrentHashMap<String, CompiledPattern>();

    // 最大缓存大小
    private static final int MAX_CACHE = 500;

    static {
        new AtomicReferenceArray<CompiledPattern>(25);
    }

    /**
     * Returns false for an empty token and for literal tokens, which start with an apostrophe. M
     * counts only as one or two letters because parse turns three or more M into a month name: MM
     * is true, MMM and E are false.
     */
    public static boolean isValidStart(String token) {
        int length = token.length();
        if (length > 0) {
            switch (token.charAt(0)) {
                case 'y':
                case 'Y':
                case 'x':
                case 'w':
                case 'W':
                case 'e':
                case 'c':
                case 'C':
                case 'h':
                case 'k':
                case 'm':
                case 's':
                case 'S':
                case 'F':
                case 'd':
                case 'D':
                case 'K':
                case 'H':
                    return true;
                case 'M':
                    return length <= 2;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * 获取下一个模式
     */
    public static String nextToken(String str, int[] position) {
        // position[0] is both input and output. On entry it is the start index; on return it is
        // the index of the token's last consumed character, so the caller's loop increment moves
        // past it. The start index must be inside the string, or charAt throws.
        int i;
        StringBuilder buf = new StringBuilder();
        i = position[0];
        final int length = str.length();
        char c = str.charAt(i);
        // A letter starts a field token made of that letter repeated: at index 0 of yyyy-MM the
        // token is yyyy and position ends at 3.
        if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
            buf.append(c);
            while (i + 1 < length) {
                char peek = str.charAt(i + 1);
                if (peek == c) {
                    buf.append(c);
                    i++;
                } else {
                    break;
                }
            }
        } else {
            // Anything else becomes a literal token marked with a leading apostrophe, which parse
            // strips off.
            buf.append('\'');
            boolean inLiteral = false;
            for (; i < length; i++) {
                c = str.charAt(i);
                if (c == '\'') {
                    // Two apostrophes in a row stand for one apostrophe character, inside or
                    // outside quotes; a single apostrophe only toggles quoting and is not copied.
                    if (i + 1 < length && str.charAt(i + 1) == '\'') { 
                        buf.append(c);
                        i++;
                    } else {
                        inLiteral = !inLiteral;
                    }
                } else if (!inLiteral && (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z')) {
                    // An unquoted letter ends the literal. Stepping back one leaves that letter
                    // for the next token: in yyyy-MM from index 4 the token is '- and position
                    // ends at 4.
                    i--;
                    break;
                } else {
                    buf.append(c);
                }
            }
        }
        position[0] = i;
        return buf.toString();
    }

    /**
     * 解析模式
     */
    public static void parse(PatternBuilder bld, String patternStr) {
        // Each case uses the token's length as the field size. Lookahead peeks move indexRef but
        // never change i, so the loop still resumes right after the current token.
        final int length = patternStr.length();
        int[] indexRef = new int[1];
        for (int i = 0; i < length; i++) {
            indexRef[0] = i;
            String token = nextToken(patternStr, indexRef);
            i = indexRef[0];
            final int tokenLen = token.length();
            if (tokenLen == 0) {
                break;
            }
            switch (token.charAt(0)) {
                case 's': // second
                {
                    bld.appendSecond(tokenLen);
                    break;
                }
                case 'S': // fraction of second
                {
                    bld.appendFraction(tokenLen, tokenLen);
                    break;
                }
                case 'm': // minute
                {
                    bld.appendMinute(tokenLen);
                    break;
                }
                case 'H': // hour in day (0-23)
                {
                    bld.appendHourOfDay(tokenLen);
                    break;
                }
                case 'k': // hour in day (1-24)
                {
                    bld.appendHourOfDayOneBased(tokenLen);
                    break;
                }
                case 'K': // hour in am/pm
                {
                    bld.appendHourOfHalfDay(tokenLen);
                    break;
                }
                case 'd': // day in month (1-31)
                {
                    bld.appendDayOfMonth(tokenLen);
                    break;
                }
                case 'h': // hour in am/pm (1-12)
                {
                    bld.appendClockHour12(tokenLen);
                    break;
                }
                case 'D': // day in year (1-365/366)
                {
                    bld.appendDayOfYear(tokenLen);
                    break;
                }
                case 'w': // week in week year
                {
                    bld.appendWeekOfYear(tokenLen);
                    break;
                }
                case 'M': // month in year
                {
                    // Three M give a short month name, four or more the full name, and one or two
                    // a month number.
                    if (tokenLen >= 3) {
                        if (tokenLen >= 4) {
                            bld.appendMonthNameFull();
                        } else {
                            bld.appendMonthNameShort();
                        }
                    } else {
                        bld.appendMonthNumber(tokenLen);
                    }
                    break;
                }
                case 'Y': // year for week in week year
                {
                    // YY gives a two-digit year based 30 years before the current TimeSource year.
                    // It is unfixed when the pattern ends here or the next token fails
                    // isValidStart; in YYMMdd the next token MM passes, so unfixed is false.
                    if (tokenLen == 2) {
                        indexRef[0] = i + 1;
                        boolean unfixed = i + 1 >= length || !isValidStart(nextToken(patternStr, indexRef));
                        bld.appendTwoDigitYear(new TimeSource().getYear() - 30, unfixed);
                    } else {
                        // The digit limit drops to the token length only when a field follows
                        // directly. In yyyyMMdd the year gets at most 4 digits; in yyyy-MM the
                        // next token '- fails isValidStart, so the limit stays at 9.
                        int maxDigits = 9;
                        if (i + 1 < length) {
                            indexRef[0] = i + 1;
                            if (isValidStart(nextToken(patternStr, indexRef))) {
                                maxDigits = tokenLen;
                            }
                        }
                        bld.appendWeekYear(tokenLen, maxDigits);
                    }
                    break;
                }
                case 'y': // year (number)
                case 'x': // week year
                {
                    if (tokenLen == 2) {
                        indexRef[0] = i + 1;
                        boolean unfixed = i + 1 >= length || !isValidStart(nextToken(patternStr, indexRef));
                        // x bases its two-digit pivot on the TimeSource week year instead of the
                        // calendar year.
                        if (token.charAt(0) == 'x') {
                            bld.appendTwoDigitWeekYear(new TimeSource().getWeekYear() - 30, unfixed);
                        } else {
                            bld.appendTwoDigitYear(new TimeSource().getYear() - 30, unfixed);
                        }
                    } else {
                        int maxDigits = 9;
                        if (i + 1 < length) {
                            indexRef[0] = i + 1;
                            if (isValidStart(nextToken(patternStr, indexRef))) {
                                maxDigits = tokenLen;
                            }
                        }
                        char ch = token.charAt(0);
                        if (ch == 'y') {
                            bld.appendYear(tokenLen, maxDigits);
                        } else if (ch == 'x') {
                            bld.appendIsoYear(tokenLen, maxDigits);
                        }
                    }
                    break;
                }
                case 'e': // day of week
                {
                    bld.appendLocalDayOfWeek(tokenLen);
                    break;
                }
                case 'E': // day of week
                // short-name和full-name
                {
                    if (tokenLen >= 4)
                        bld.appendDayOfWeekFull();
                    else
                        bld.appendDayOfWeekShort();
                    break;
                }
                case 'a': // am/pm marker
                {
                    bld.appendAmPm();
                    break;
                }
                case 'C': // century
                {
                    bld.appendCentury(tokenLen, tokenLen);
                    break;
                }
                case 'G': // era designator (text)
                {
                    bld.appendEra();
                    break;
                }
                case 'Z': // time zone (text)
                {
                    // One and two Z letters differ only in the boolean passed to appendOffset;
                    // three or more use appendZoneOffsetFull.
                    if (tokenLen == 1) {
                        bld.appendOffset(null, StringResolver.decode(""), false, 2, 2);
                    } else if (tokenLen == 2) {
                        bld.appendOffset(null, StringResolver.decode(""), true, 2, 2);
                    } else {
                        bld.appendZoneOffsetFull();
                    }
                    break;
                }
                case 'z': // time zone (text)
                {
                    if (tokenLen >= 4) {
                        bld.appendZoneName();
                    } else {
                        bld.appendZoneName(null);
                    }
                    break;
                }
                case '\'': // literal text
                {
                    String days = token.substring(1);
                    // With the apostrophe marker stripped, the literal '- becomes the char '-',
                    // and longer text is appended as a String.
                    if (days.length() == 1) {
                        bld.appendLiteral((char) days.charAt(0));
                    } else {
                        bld.appendLiteral(new String(days));
                    }
                    break;
                }
                default: {
                    // Any letter without a case rejects the whole pattern; the exception message
                    // ends with the offending token.
                    throw new IllegalArgumentException(StringResolver.decode("") + token);
                }
            }
        }
    }

    /**
     * Parses a formatter from the specified pattern.
     */
    public static CompiledPattern compile(String pattern) {
        CompiledPattern compilerPattern;
        compilerPattern = compileCached(pattern);
        return compilerPattern;
    }

    /**
     * Parses a pattern and caches the result; caching stops once the cache holds 500 patterns.
     */
    public static CompiledPattern compileCached(String pattern) {
        // Null and empty patterns are rejected before the map is touched, since
        // ConcurrentHashMap.get throws NullPointerException on a null key.
        if (pattern == null || pattern.length() == 0) {
            throw new IllegalArgumentException(StringResolver.decode(""));
        }
        CompiledPattern compilePattern = cache.get(pattern);
        if (compilePattern == null) {
            PatternBuilder bld = new PatternBuilder();
            parse(bld, pattern);
            compilePattern = bld.build();
            // Once the map holds 500 entries, new patterns are still compiled and returned but not
            // stored, so they are compiled again on every call.
            if (cache.size() < MAX_CACHE) {
                CompiledPattern further = cache.putIfAbsent(pattern, compilePattern);
                // If another thread stored this pattern first, its instance is returned instead,
                // so callers share one object per cached pattern.
                if (further != null) {
                    compilePattern = further;
                }
            }
        }
        return compilePattern;
    }
}
