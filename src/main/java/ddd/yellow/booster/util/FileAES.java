/*
 * Decrypts a stream with AES in ECB mode and copies the plaintext to the caller's output in 8 KB
 * chunks; getKey supplies the key text that decrypt turns into key bytes.
 */
package ddd.yellow.booster.util;

import com.belvino.batterysp.util.StringResolver;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the junk-rule file the app ships (AES). The key is one of the app's hidden strings.
 */
public final class FileAES {
    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String getKey() {
        return StringResolver.decode("");
    }

    public static void decrypt(String key, InputStream in, OutputStream out) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key's UTF-8 bytes are the raw AES key, so the key text must encode to 16, 24 or 32
        // bytes or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        try (InputStream decrypted = new CipherInputStream(in, cipher)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = decrypted.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The output is closed even when reading fails, so the caller hands out over to this
            // method; the input is closed through the wrapping CipherInputStream.
            out.close();
        }
    }
}
