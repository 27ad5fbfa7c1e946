/*
 * Static helpers for byte range checks, URL encoding and decoding, MIME type lookup from a URL,
 * quiet closing of streams, and hashing a string into a formatted text form. Checked exceptions
 * from the platform become unchecked ones, except close errors, which are only logged through the
 * shared logger.
 */
package com.belvino.batterysp.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** 编码与哈希工具类，提供字符串相关计算与处理 */
public class CodecUtils {
    public static final Logger3 keyHolder = KeyProvider.getLogger(StringDecoder.decode(""));


    /**
     * 校验数组读取范围
     *
     * @param data   数据数组
     * @param offset 起始偏移
     * @param length 读取长度
     */
    public static void checkRange(byte[] data, long offset, int length) {
        // Each check throws through Preconditions with its own message: data must be non-null,
        // offset non-negative, and length between 0 and data.length inclusive.
        Preconditions.checkNotNullWithMessage(data, StringDecoder.decode(""));
        Preconditions.checkArgumentWithMessage(offset >= 0, StringDecoder.decode(""));
        Preconditions.checkArgumentWithMessage(length >= 0 && length <= data.length, StringDecoder.decode(""));
    }

    /**
     * 对字符串进行URL编码
     */
    public static String urlEncode(String content) {
        // The checked charset exception is wrapped in a RuntimeException, so callers need no try
        // block.
        try {
            return URLEncoder.encode(content, StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(StringDecoder.decode(""), e);
        }
    }

    /**
     * 对URL编码的字符串进行解码
     */
    public static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(StringDecoder.decode(""), e);
        }
    }

    /**
     * 根据Url获得资源Mime type
     */
    public static String mimeTypeFromUrl(String url) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        // A URL without a recognizable extension returns null without consulting the map, and an
        // unknown extension also yields null from the map.
        String mimeType = TextUtils.isEmpty(ext) ? null : mime.getMimeTypeFromExtension(ext);
        return mimeType;
    }

    /**
     * 关闭io流
     */
    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored, and an IOException from close is logged rather than
        // rethrown.
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                keyHolder.error(StringDecoder.decode(""), e);
            }
        }
    }

    /**
     * 计算字符串的摘要并格式化为字符串
     *
     * @param text 字符串文本
     */
    public static String digestString(String text) {
        String result;
        try {
            MessageDigest hash = MessageDigest.getInstance(StringDecoder.decode(""));
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that setting; a null text throws NullPointerException.
            byte[] digest = hash.digest(text.getBytes());
            result = bytesToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /**
     * 将每个字节格式化后拼接成字符串
     */
    public static String bytesToString(byte[] data) {
        StringBuffer sb = new StringBuffer();
        int len = data.length;
        for (int i = 0; i < len; i++) {
            // Each byte is formatted with the same pattern and appended in order; an empty array
            // gives an empty string.
            sb.append(String.format(StringDecoder.decode(""), data[i]));
        }
        return sb.toString();
    }
}
