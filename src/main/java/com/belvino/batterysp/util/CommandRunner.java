/*
 * Runs one shell command on the calling thread and scans its standard output line by line, logging
 * each line. The first line containing a marker string is split, and its fifth piece is kept as
 * the output; scanning then stops. The process exit code is then passed to the onExit hook.
 */
package com.belvino.batterysp.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class CommandRunner implements Runnable {
    public String command;
    /**
     * Stays null when no line matches or the command fails.
     */
    public String output = null;

    public CommandRunner(String command) {
        this.command = command;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public String getOutput() {
        return this.output;
    }

    @Override
    public void run() {
       try {
        Process p = Runtime.getRuntime().exec(command);
        BufferedReader br= new BufferedReader(new InputStreamReader(p.getInputStream()));
        String line=null;

        while((line=br.readLine())!=null){
            Log.e(StringResolver.decode(""), StringResolver.decode("")+line);
            if(line.contains(StringResolver.decode(""))){
                // Index 4 is the fifth piece; a line with fewer pieces throws, and the catch below
                // skips onExit.
                String temp = line.split(StringResolver.decode(""))[4];
                setOutput(temp);
                break;
            }
        }

        // Exit code 0 counts as success.
        boolean success = p.waitFor() == 0;
        onExit(success);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook meant for subclasses; it is not called when an exception is thrown.
     */
    public void onExit(boolean success) {
    }
}
