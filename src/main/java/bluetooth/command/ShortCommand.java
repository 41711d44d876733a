/*
 * All forms use code 0x85 and differ in their size byte and body. Each setter replaces the command
 * held by the builder, so only the last setter called before build takes effect. If build is
 * called with no setter used, it throws NullPointerException.
 */
package bluetooth.command;

public class ShortCommand extends BaseCommand {

    ShortCommand(byte cmdCode, byte payloadSize) {
        super(cmdCode, payloadSize);
    }

    public static class ShortCommandBuilder {
        private ShortCommand command;
        /**
         * No setter changes this value, so the last byte of the trailer form is always 1.
         */
        private int postValue = 1;

        public ShortCommandBuilder setBytes(int highByte, int lowByte) {
            command = new ShortCommand((byte) 0x85, (byte) 4);
            // The casts keep only the low 8 bits; for example 0x1FF is sent as 0xFF.
            command.addByte((byte) highByte);
            command.addByte((byte) lowByte);
            return this;
        }

        public ShortCommandBuilder setModeTwo() {
            command = new ShortCommand((byte) 0x85, (byte) 2);
            return this;
        }

        public ShortCommandBuilder setModeThirteen() {
            command = new ShortCommand((byte) 0x85, (byte) 13);
            return this;
        }

        public ShortCommandBuilder setModeNine() {
            command = new ShortCommand((byte) 0x85, (byte) 9);
            return this;
        }

        /**
         * A zero byte follows each argument. For example, setBytesWithTrailer(7, 30) writes 07 00
         * 1E 00 01 with size byte 15.
         */
        public ShortCommandBuilder setBytesWithTrailer(int highByte, int lowByte) {
            command = new ShortCommand((byte) 0x85, (byte) 15);
            command.addByte((byte) highByte);
            command.addByte((byte) 0);
            command.addByte((byte) lowByte);
            command.addByte((byte) 0);
            command.addByte((byte) postValue);
            return this;
        }

        public ShortCommand build() {
            if (command == null) throw new NullPointerException("highByte and lowByte can not be empty");
            return command;
        }
    }
}
