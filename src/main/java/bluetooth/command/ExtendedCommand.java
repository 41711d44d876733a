/*
 * Extends the 0x89 format of BasicCommand with eight more bytes after count, value and divisor:
 * mode, min, max, stride, weight, then r, g and b. A non-reset command thus carries 11 bytes in
 * that order; a reset carries none. The size byte comes from BasicCommand's constructor, so here
 * too it is 2 or 10. The builder inherits the basic setters, and build is overridden, so calling
 * it through a BasicCommandBuilder reference still yields an ExtendedCommand.
 */
package bluetooth.command;

import android.support.annotation.IntRange;

public class ExtendedCommand extends BasicCommand {

    public ExtendedCommand(byte cmdCode, byte payloadSize) {
        super(cmdCode, payloadSize);
    }

    ExtendedCommand(boolean reset,
                    int count,
                    int val,
                    int divisor,
                    int mode,
                    int min,
                    int max,
                    int stride,
                    int weight,
                    int r,
                    int g,
                    int b) {
        // The three basic bytes must be written first, because the byte order on the wire follows
        // call order.
        super(reset, count, val, divisor);
        // The extra eight bytes are only sent when the command is not a reset.
        if (!reset) {
            this.addByte(this.toByte(mode));
            this.addByte(this.toByte(min));
            this.addByte(this.toByte(max));
            this.addByte(this.toByte(stride));
            this.addByte(this.toByte(weight));
            this.addByte(this.toByte(r));
            this.addByte(this.toByte(g));
            this.addByte(this.toByte(b));
        }
    }

    /**
     * The inherited setters (setValue, setRepeat, setDivisor, enable) return BasicCommandBuilder.
     * In a chain, call the setters of this class first, or the chain loses access to them without
     * a cast. Defaults are weight 1 and 0 for the other extra fields.
     */
    public static class ExtendedCommandBuilder extends BasicCommand.BasicCommandBuilder {
        protected int mode = 0;
        protected int min = 0;
        protected int max = 0;
        protected int stride = 0;
        protected int weight = 1;
        protected int r = 0;
        protected int g = 0;
        protected int b = 0;

        /**
         * Arguments are stored in any order, but they are always written as r, g, b; for example
         * setRgb(255, 0, 16) sends FF 00 10.
         */
        public ExtendedCommandBuilder setRgb(@IntRange(from = 0, to = 255) int r,
                                                @IntRange(from = 0, to = 255) int g,
                                                @IntRange(from = 0, to = 255) int b) {
            this.r = r;
            this.b = b;
            this.g = g;
            return this;
        }

        public ExtendedCommandBuilder setMode(@IntRange(from = 0, to = 255) int mode) {
            this.mode = mode;
            return this;
        }

        public ExtendedCommandBuilder setMin(@IntRange(from = 0, to = 255) int min) {
            this.min = min;
            return this;
        }

        public ExtendedCommandBuilder setStride(@IntRange(from = 0, to = 255) int stride) {
            this.stride = stride;
            return this;
        }

        public ExtendedCommandBuilder setMax(@IntRange(from = 0, to = 255) int max) {
            this.max = max;
            return this;
        }

        public ExtendedCommandBuilder setWeight(@IntRange(from = 0, to = 255) int weight) {
            this.weight = weight;
            return this;
        }

        @Override
        public BaseCommand build() {
            return new ExtendedCommand(
                    enabled, repeat, value, divisor, mode, min, max, stride, weight, r, g, b);
        }
    }
}
