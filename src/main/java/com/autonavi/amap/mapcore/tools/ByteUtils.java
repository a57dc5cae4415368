/*
 * Decodes little-endian integers from a byte array; the caller must keep pos plus the value's
 * width within bounds.
 */
package com.autonavi.amap.mapcore.tools;

public class ByteUtils {

    // Little-endian reads
    public static int readInt(byte[] data, int pos) {
        return ((data[pos + 3] & 0xFF) << 24)
                + ((data[pos + 2] & 0xFF) << 16)
                + ((data[pos + 1] & 0xFF) << 8)
                + ((data[pos + 0] & 0xFF) << 0);
    }
    /**
     * Bytes {0xFF, 0x80} form 0x80FF, which the cast turns into -32513.
     */
    public static short readShort(byte[] data, int pos) {
        return (short) (((data[pos + 1] & 0xFF) << 8)
                + ((data[pos + 0] & 0xFF) << 0));
    }
}
