/*
 * Builds command 0x89 in one of two forms: a reset form with no value bytes, or a form with three
 * value bytes (count, value, divisor). BasicCommandBuilder collects the fields and passes its
 * enabled flag as the reset argument. So a builder on which enable() was called yields the bare
 * form.
 */
package bluetooth.command;

import android.support.annotation.IntRange;

public class BasicCommand extends BaseCommand {

    public BasicCommand(byte cmdCode, byte payloadSize) {
        super(cmdCode, payloadSize);
    }

    BasicCommand(boolean reset, int count, int val, int divisor) {
        // The size byte is 2 for a reset and 10 otherwise. ExtendedCommand reuses this constructor
        // and appends its own bytes after these three.
        this((byte) 0x89, (byte) (reset ? 2 : 10));
        // A reset command carries no value bytes.
        if (!reset) {
            this.addByte(this.toByte(count));
            this.addByte(this.toByte(val));
            this.addByte(this.toByte(divisor));
        }
    }

    public static class BasicCommandBuilder {

        protected boolean enabled = false;
        /**
         * Defaults apply when a setter is never called: repeat 10, value 0, divisor 1, not
         * enabled.
         */
        protected int repeat = 10;
        protected int value = 0;
        protected int divisor = 1;

        public BasicCommandBuilder setValue(@IntRange(from = 0, to = 255) int value) {
            this.value = value;
            return this;
        }

        public BasicCommandBuilder enable() {
            this.enabled = true;
            return this;
        }

        public BasicCommandBuilder setRepeat(@IntRange(from = 0, to = 255) int repeat) {
            this.repeat = repeat;
            return this;
        }

        /**
         * Each call creates a new command from the current fields, so one builder can produce
         * several commands.
         */
        public BaseCommand build() {
            return new BasicCommand(enabled, repeat, value, divisor);
        }

        public BasicCommandBuilder setDivisor(@IntRange(from = 0, to = 255) int divisor) {
            this.divisor = divisor;
            return this;
        }
    }
}
