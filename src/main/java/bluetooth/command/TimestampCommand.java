/*
 * Builds commands with codes 0x83, 0x8E and 0x8F. The query forms carry no body and use size byte
 * 2. The set forms carry a body with a larger size byte under the same code. Each setter replaces
 * the builder's command, so only the last setter called before build counts. build throws
 * NullPointerException if no setter was used.
 */
package bluetooth.command;

import android.support.annotation.IntRange;

public class TimestampCommand extends BaseCommand {
    /**
     * This is a ByteCommand, not a TimestampCommand, with code 0x8E, size byte 2 and no body. It
     * is created once at class load, and every caller shares that instance.
     */
    public static final BaseCommand QUERY_TOTAL_STEPS =
            new ByteCommand.ByteCommandBuilder((byte) 0x8E, (byte) 2).build();

    TimestampCommand(byte cmdCode, byte bodySize) {
        super(cmdCode, bodySize);
    }

    public static class TimestampCommandBuilder {
        private TimestampCommand command;

        /**
         * Writes a zero byte, then the value; for example, setFrame(5) sends 00 05 under 0x8F with
         * size byte 4.
         */
        public TimestampCommandBuilder setFrame(@IntRange(from = 0, to = 255) int value) {
            command = new TimestampCommand((byte) 0x8F, (byte) 4);
            command.addByte(command.toByte(0));
            command.addByte(command.toByte(value));
            return this;
        }

        /**
         * Big-endian, most significant byte first; for example, 0x01020304 is sent as 01 02 03 04.
         */
        public TimestampCommandBuilder setFourBytes(int value) {
            command = new TimestampCommand((byte) 0x8E, (byte) 4);
            command.addByte((byte) ((value >> 24) & 0xFF));
            command.addByte((byte) ((value >> 16) & 0xFF));
            command.addByte((byte) ((value >> 8) & 0xFF));
            command.addByte((byte) (value & 0xFF));
            return this;
        }

        public TimestampCommandBuilder queryStartTime() {
            command = new TimestampCommand((byte) 0x83, (byte) 2);
            return this;
        }

        public TimestampCommandBuilder queryFrameCount() {
            command = new TimestampCommand((byte) 0x8F, (byte) 2);
            return this;
        }

        public TimestampCommandBuilder setTimestamp(long timestamp) {
            // Milliseconds to seconds, written big-endian.
            int t = (int) (timestamp / 1000);
            command = new TimestampCommand((byte) 0x83, (byte) 4);
            command.addByte((byte) ((t >> 24) & 0xFF));
            command.addByte((byte) ((t >> 16) & 0xFF));
            command.addByte((byte) ((t >> 8) & 0xFF));
            command.addByte((byte) (t & 0xFF));
            return this;
        }

        /**
         * Uses the same code as queryRecordSteps and setFourBytes, with no body and size byte 6.
         */
        public TimestampCommandBuilder queryDayRecords() {
            command = new TimestampCommand((byte) 0x8E, (byte) 6);
            return this;
        }

        /**
         * value is cut to its low 8 bits, and flag is sent as 1 or 0; for example, (3, true) sends
         * 03 01 with size byte 8.
         */
        public TimestampCommandBuilder queryRecordSteps(int value, boolean flag) {
            command = new TimestampCommand((byte) 0x8E, (byte) 8);
            command.addByte((byte) value);
            command.addByte((byte) (flag ? 1 : 0));
            return this;
        }

        public BaseCommand build() {
            if (command == null) throw new NullPointerException("highByte and lowByte can not be empty");
            return command;
        }
    }
}
