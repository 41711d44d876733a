/*
 * Collects a command's bytes in order, beginning with the command and type bytes when the
 * two-argument constructor is used. toBytes wraps them in a frame, while toString shows the
 * unframed payload.
 */
package bluetooth.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @desc: 字节命令抽象
 */

public abstract class BaseCommand {
    private ArrayList<Byte> data;

    BaseCommand() {
        data = new ArrayList<>();
    }

    BaseCommand(byte cmd, byte type) {
        this();
        addByte(cmd);
        addByte(type);
    }

    public void addByte(byte cmd) {
        data.add(cmd);
    }

    public void addBytes(byte[] bytes) {
        for (byte b : bytes) {
            data.add(b);
        }
    }

    @Override
    public String toString() {
        return Arrays.toString(toByteArray(data));
    }

    public byte[] toBytes() {
        return withFrame(toByteArray(data));
    }

    private byte[] toByteArray(List<Byte> data) {
        byte[] returnData;
        int size = data.size();
        returnData = new byte[size];
        for (int index = 0; index < size; index++) {
            returnData[index] = data.get(index);
        }
        return returnData;
    }

    /**
     * The frame is a length byte (payload + 2), then the payload, then a checksum that makes all
     * frame bytes sum to 0 mod 256. For payload 81 02: length 4, sum 4 - 127 + 2 = -121, low byte
     * 0x87, checksum 0x79, and 0x04+0x81+0x02+0x79 = 0x100. A payload over 253 bytes wraps the
     * length byte.
     */
    private byte[] withFrame(byte[] raw) {
        byte[] bytes = new byte[raw.length + 2];
        int sum = raw.length + 2;
        bytes[0] = (byte)sum;
        for (int index = 1; index <= bytes.length - 2; ++index) {
            bytes[index] = raw[index - 1];
            sum +=  raw[index - 1];
        }
        bytes[bytes.length - 1] = (byte) (~(sum & 0xFF) + 1 & 0xFF);
        return bytes;
    }

    public byte toByte(int i) {
        return (byte) (i & 255);
    }

}
