/*
 * Reads device memory and storage figures, and returns a fallback value instead of throwing when a
 * query fails.
 */
package com.belvino.batterysp.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;

public class SystemInfo {
    public static long getAvailableMemory(Context context) {
        // This fallback of 104,857,600 bytes (100 MiB) is returned if the service query throws.
        long availMem = 104857600L;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            availMem = mi.availMem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availMem;
    }

    public static long getTotalMemory() {
        long totalMemorySize = 0;
        String dir = StringDecoder.decode("");
        try {
            FileReader fr = new FileReader(dir);
            BufferedReader br = new BufferedReader(fr, 8192);

            String line = br.readLine();

            String[] arrayOfString = line.split(StringDecoder.decode(""));
            // Takes the second token of the first line and multiplies it by 1024 to get bytes;
            // e.g. 3903012 gives 3,996,684,288.
            totalMemorySize = Long.parseLong(arrayOfString[1]) * 1024;

            br.close();
            fr.close();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception ee) {

        }
        // Returns 0 when reading fails, including a missing file or an empty file, whose null
        // first line throws.
        return totalMemorySize;
    }

    public static long getUsedStorage(String path) {
        long usedStorage = 0;
        try {
            StatFs internalStatFs = new StatFs(path);
            long blockCount = internalStatFs.getBlockCount();
            long freeBlocks = internalStatFs.getFreeBlocks();

            long blockSize = internalStatFs.getBlockSize();
            // Used space counts every block that is not free, e.g. 1000 blocks with 400 free at
            // 4096 bytes each give 2,457,600.
            usedStorage = (blockCount - freeBlocks) * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return usedStorage;
    }

    public static long getTotalStorage(String path) {
        long totalStorage = 0;
        try {
            StatFs internalStatFs = new StatFs(path);
            long blockCount = internalStatFs.getBlockCount();
            long blockSize = internalStatFs.getBlockSize();
            // Returns 0 if StatFs rejects the path; otherwise it is block count times block size.
            totalStorage = blockCount * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalStorage;
    }
}
