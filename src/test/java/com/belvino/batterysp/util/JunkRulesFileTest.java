/*
 * Checks the three steps between the shipped junk rules file and ResourceLoader's rule map.
 * FileAES.decrypt undoes encryption made with FileAES.TRANSFORMATION. ZipUtils.resolveStreamFile
 * extracts one named entry from an archive. ResourceLoader.parseLayer turns a tab-separated rule
 * line into an AppCache keyed by package. encrypt and zip build the inputs the first two tests
 * need, with the same key and transformation the decrypt side gets.
 */
package com.belvino.batterysp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ddd.yellow.booster.util.FileAES;
import ddd.yellow.booster.util.ZipUtils;

/**
 * How ResourceLoader gets at its junk rules: the shipped file is AES-encrypted and, once decrypted, a zip whose
 * named entry is the rules text.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkRulesFileTest {
    /**
     * 16 ASCII characters encode to 16 bytes in UTF-8, an AES-128 key.
     */
    private static final String KEY = "0123456789abcdef";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static byte[] encrypt(byte[] plain) throws Exception {
        // The same transformation FileAES decrypts with, so the mode and padding match on both
        // sides.
        Cipher cipher = Cipher.getInstance(FileAES.TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(plain);
    }

    /**
     * A decoy entry comes before the wanted one, so the lookup must match by name rather than take
     * the first entry.
     */
    private static byte[] zip(String entryName, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("other.txt"));
            out.write("not this one".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry(entryName));
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        // The stream is closed by then, so the archive's central directory has been written into
        // the bytes.
        return bytes.toByteArray();
    }

    @Test
    public void theDecryptedFileIsWhatWasEncrypted() throws Exception {
        byte[] plain = "pkg\tdir\tname".getBytes(StandardCharsets.UTF_8);
        File out = tmp.newFile("rules");

        // Gets the key string, the encrypted stream and a stream to the output file; the file is
        // read back after decrypt returns.
        FileAES.decrypt(KEY, new ByteArrayInputStream(encrypt(plain)), new FileOutputStream(out));

        assertEquals("pkg\tdir\tname", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theNamedEntryIsTakenOutOfTheArchive() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File archive = tmp.newFile("rules.zip");
        Files.write(archive.toPath(), zip("rules.txt", "line one\nline two"));

        File rules = ZipUtils.resolveStreamFile(context, archive, "rules.txt");

        assertEquals("line one\nline two", new String(Files.readAllBytes(rules.toPath()), StandardCharsets.UTF_8));
        // A name that isn't in the archive gives null, not a file.
        assertNull(ZipUtils.resolveStreamFile(context, archive, "missing.txt"));
    }

    @Test
    public void anEmptyColumnOfACacheRuleKeepsTheColumnsAfterItInPlace() {
        ResourceLoader loader = new ResourceLoader(RuntimeEnvironment.getApplication());

        // Seven tab-separated columns: pkg, Name, 5, empty, id, empty, subId. The empty fourth and
        // sixth columns must keep their places, so id lands in the cache id and subId in the
        // sub-cache ids.
        loader.parseLayer("pkg\tName\t5\t\tid\t\tsubId");

        // The rule is keyed by the first column, the package.
        AppCache rule = loader.layers.get("pkg");
        assertEquals("id", rule.cacheId);
        assertEquals(Collections.singletonList("subId"), rule.subCacheIds);
    }
}
