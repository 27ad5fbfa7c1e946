/*
 * Loads every line of one fixed asset file into a list held by a lazily created singleton, so all
 * callers share the same list object.
 */
package com.belvino.batterysp.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 从assets文件夹中按行读取文件
 */

public class AssetLines {

    public final String fileName = StringDecoder.decode("");
    public static AssetLines instance;
    public List<String> lines = new ArrayList<String>();

    public static AssetLines getInstance() {
        if (instance != null) {
            return instance;
        } else {
            // The null check is repeated inside the lock, so two threads that both saw null still
            // create only one instance.
            synchronized (AssetLines.class) {
                if (instance == null) {
                    instance = new AssetLines();
                }
            }
            return instance;
        }

    }

    /**
     * The same list is cleared and refilled on each call, so a list returned earlier changes when
     * this runs again. On an IOException the trace is printed and any lines read before the
     * failure are returned.
     */
    public List<String> readLines(Context context) {
        lines.clear();
        try {
            InputStream in = context.getAssets().open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            // readLine drops line terminators and returns null at the end of the stream, which
            // ends the loop.
            String data = reader.readLine();
            while (data != null) {
                lines.add(data);
                data = reader.readLine();
            }
            reader.close();
            inputStreamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;

    }
}
