/*
 * Computes MD5 digests of strings or files as lowercase hex. newDigest gives each call its own
 * MessageDigest, so concurrent callers do not share one.
 */
package com.evvitix.nianfo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 hex digests: the request signature, greenDAO keys, cache file names and file checks.
 */
public class SignUtils {

    public static String sign(String text) {
        MessageDigest md5 = newDigest();
        // String.valueOf maps null to "null", so a null input is hashed as those four letters.
        // UTF-8 fixes the bytes for non-ASCII text.
        md5.update(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
        return hex(md5.digest());
    }

    /**
     * Null when the file cannot be read.
     */
    public static String getFileMd5(File file) {
        MessageDigest md5 = newDigest();
        // try-with-resources closes the stream on both paths. A missing file throws
        // FileNotFoundException, an IOException, so it also returns null.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
        } catch (IOException e) {
            Logger.log("SignUtils", "md5 of " + file + " failed: " + e.getMessage());
            return null;
        }
        return hex(md5.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff drops the sign, so -1 prints as ff rather than ffffffff. 16 digest bytes
            // give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
