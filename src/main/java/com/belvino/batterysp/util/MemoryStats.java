package com.belvino.batterysp.util;

import java.lang.reflect.Method;

public class MemoryStats {
    /**
     * Returns the sum of the last three values divided by the first.
     */
    public static double getCpuLoad() {
        long[] sysCpu = readSystemStats();
        if (sysCpu == null || sysCpu.length < 4 || sysCpu[0] == 0) {
            return 0.0;
        }
        return (sysCpu[1] + sysCpu[2] + sysCpu[3]) * 1.0 / sysCpu[0];
    }

    /**
     * Returns the share of the first value not used by this runtime, scaled by 0.6.
     */
    public static double getMemoryPressure() {
        long[] sysCpu = readSystemStats();
        if (sysCpu == null || sysCpu.length < 4 || sysCpu[0] == 0) {
            return 0.0;
        }

        long totalBytes = sysCpu[0] * 1024L * 1024L;
        long available = totalBytes - Runtime.getRuntime().totalMemory();
        return available * 0.6 / totalBytes;
    }

    /**
     * Reads four system values via reflection; all zero on failure.
     */
    public static long[] readSystemStats() {
        long[] result = new long[4];
        try {
            Class<?> procReader =
                    Class.forName(StringResolver.decode(""));
            Method readMethod = procReader.getMethod(
                    StringResolver.decode(""),
                    String.class, String[].class, long[].class
            );

            // Prepare parameters for the reflective call
            Object[] params = new Object[3];

            String[] queries = new String[]{
                    StringResolver.decode(""),
                    StringResolver.decode(""),
                    StringResolver.decode(""),
                    StringResolver.decode("")
            };

            long[] output = new long[]{0x1e, -0x1e, 0, 0};

            String path = StringResolver.decode("");

            params[0] = path;
            params[1] = queries;
            params[2] = output;

            if (readMethod != null) {
                readMethod.invoke(null, params);
                // Scale each value down by 1024
                for (int i = 0; i < 4; i++) {
                    result[i] = output[i] / 1024;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
