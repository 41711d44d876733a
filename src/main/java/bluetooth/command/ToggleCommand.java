/*
 * Builds the 0x8B 0x02 switch command with three flag bytes, 0xAA for on and 0x55 for off.
 */
package bluetooth.command;

/**
 * 8B02 开关
 */

public class ToggleCommand extends BaseCommand {

    ToggleCommand() {
        super((byte) 0x8B, (byte) 0x02);
    }

    public static class ToggleBuilder {
        private boolean call = false;
        private boolean second = false;

        public ToggleBuilder setFirst(boolean call) {
            this.call = call;
            return this;
        }

        public ToggleBuilder setSecond(boolean second) {
            this.second = second;
            return this;
        }

        public BaseCommand build() {
            BaseCommand command = new ToggleCommand();
            // The first byte is on when either flag is on: setFirst(true) alone gives AA AA 55,
            // and neither flag gives 55 55 55.
            command.addByte( (byte) (call || this.second ? 0xAA : 0x55) );
            command.addByte( (byte) (call ? 0xAA : 0x55));
            command.addByte( (byte) (this.second ? 0xAA : 0x55) );
            return command;
        }
    }
}
