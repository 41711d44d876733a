/*
 * Builds one of three 0x92 commands: set work mode (0x02 plus a mode byte), query heart rate
 * (0x06) or query work mode (0x04). Each builder call replaces the pending command, so the last
 * call wins.
 */
package bluetooth.command;

import com.evvitix.bluetoothsdk.common.HeartWorkMode;

/***
 * 0x92 心率工作模式指令
 */
public class HeartRateModeCommand extends BaseCommand {


    HeartRateModeCommand(byte first, byte second) {
        super(first, second);
    }

    public static class HeartRateModeBuilder {
        private HeartRateModeCommand command;

        public HeartRateModeBuilder setMode(HeartWorkMode workMode) {
            command = new HeartRateModeCommand((byte) 0x92, (byte) 0x02);
            // The byte cast keeps only the low 8 bits of getMode.
            command.addByte((byte) workMode.getMode());
            return this;
        }

        public HeartRateModeBuilder queryHeartRate() {
            command = new HeartRateModeCommand((byte) 0x92, (byte) 0x06);
            return this;
        }

        public HeartRateModeBuilder queryWorkMode() {
            command = new HeartRateModeCommand((byte) 0x92, (byte) 0x04);
            return this;
        }

        /**
         * 如果未设置 highByte 和 lowByte, 会引发 NPE
         */
        public HeartRateModeCommand build() {
            // Thrown when none of setMode, queryHeartRate or queryWorkMode was called.
            if (command == null) {
                throw new NullPointerException("highByte and lowByte can not be empty");
            }
            return command;
        }
    }
}
