/*
 * Checks the byte frames commands build: the first byte holds the frame length and the last byte
 * makes the sum of all bytes zero modulo 256, with payload fields such as a reminder's hour,
 * minute and slot flag in fixed order.
 */
package bluetooth.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommandsTest {

    @Test
    public void framesCarryLengthAndAZeroSumChecksum() {
        // 4 + 130 + 2 + 120 = 256, so the final 0x78 brings the sum to 0 mod 256.
        assertArrayEquals(new byte[]{0x04, (byte) 0x82, 0x02, 0x78}, Commands.DEFAULT.toBytes());
        byte[] time = new TimestampCommand.TimestampCommandBuilder().setTimestamp(1700000000000L).build().toBytes();
        // 1700000000000 ms is 1700000000 s, which is 0x6553F100, sent high byte first.
        assertArrayEquals(new byte[]{0x08, (byte) 0x83, 0x04, 0x65, 0x53, (byte) 0xF1, 0x00}, java.util.Arrays.copyOf(time, 7));
        int sum = 0;
        for (byte b : time) sum += b;
        assertEquals(0, sum & 0xFF);
    }

    @Test
    public void aSlotOneReminderSendsItsOpenFlagAfterTheTime() {
        ReminderCommand.ReminderBuilder reminder = new ReminderCommand.ReminderBuilder();
        reminder.setContent(new StringBuffer("7F")).setHour(6).setMinute(30).setSlot1(1).enable();
        byte[] frame = reminder.build().toBytes();
        assertArrayEquals(new byte[]{(byte) 0x84, 0x02, 0x01, 0x7F, 0x06, 0x1E, 0x01}, java.util.Arrays.copyOfRange(frame, 1, 8));
    }
}
