package com.evvitix.bluetoothsdk.common;

/**
 * Bit and hex conversions for command payloads.
 */
public final class HexUtils {

    /**
     * The eight bits of a byte, most significant first: 0x41 gives "01000001".
     */
    public static StringBuffer toBitString(byte b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 7; i >= 0; i--) {
            sb.append((b >> i) & 1);
        }
        return sb;
    }

    /**
     * Hex text to bytes, two digits a byte: "0a1B" gives 0A 1B. An odd last digit is dropped.
     */
    public static byte[] toBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
