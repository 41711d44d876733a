package bluetooth.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommandsTest {

    @Test
    public void framesCarryLengthAndAZeroSumChecksum() {
        assertArrayEquals(new byte[]{0x04, (byte) 0x82, 0x02, 0x78}, Commands.DEFAULT.toBytes());
        byte[] time = new TimestampCommand.TimestampCommandBuilder().setTimestamp(1700000000000L).build().toBytes();
        assertArrayEquals(new byte[]{0x08, (byte) 0x83, 0x04, 0x65, 0x53, (byte) 0xF1, 0x00}, java.util.Arrays.copyOf(time, 7));
        int sum = 0;
        for (byte b : time) sum += b;
        assertEquals(0, sum & 0xFF);
    }
}
