/*
 * Reads an InputStream to its end into a String in the given charset, and closes the stream
 * afterwards even when reading throws.
 */
package com.belvino.batterysp.util

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

object StreamUtils2 {

    @Throws(IOException::class)
    fun readText(stream: InputStream, charset: String): String? {
        try {
            // available() only sets the starting capacity; the buffer grows as more bytes are
            // written to it.
            val stream1 = ByteArrayOutputStream(stream.available())
            val buffer = ByteArray(1024)
            var bytesRead: Int
            // Copies up to 1024 bytes per pass until read() reports end of stream.
            while (stream.read(buffer).also { bytesRead = it } > 0) {
                stream1.write(buffer, 0, bytesRead)
            }
            val data = stream1.toByteArray()
            // An unknown charset name makes Charset.forName throw, and the finally block still
            // closes the stream.
            return String(data, Charset.forName(charset))
        } finally {
            closeQuietly(stream)
        }
    }

    /**
     * A null argument is ignored, and any Throwable from close() is printed rather than rethrown.
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

}
