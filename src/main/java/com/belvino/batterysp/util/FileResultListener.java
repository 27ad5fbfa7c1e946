/*
 * Callback that receives a ready file with a MIME type string and a source id.
 */
package com.belvino.batterysp.util;

import java.io.File;

public interface FileResultListener {

    void onFileReady(File file, String mimeType, int sourceId);
}
