/*
 * Builds command 0x82 with size byte 8 and two bytes chosen by index. Index 0 becomes 0x55 0x00;
 * any higher index becomes 0xAA followed by the index minus one.
 */
package bluetooth.command;

import android.support.annotation.IntRange;

public class IndexedCommand extends BaseCommand {

    IndexedCommand() {
        super((byte) 0x82, (byte) 8);
    }

    public static class IndexedCommandBuilder {
        /**
         * Defaults to 0, so building without setIndex gives the 0x55 0x00 form. For example,
         * setIndex(3) gives AA 02.
         */
        private int index;

        public IndexedCommandBuilder setIndex(@IntRange(from = 0, to = 255) int index) {
            this.index = index;
            return this;
        }

        public BaseCommand build() {
            BaseCommand ret = new IndexedCommand();
            // Index below 1 is sent as 0x55 0x00, otherwise 0xAA followed by the zero-based index.
            if (this.index < 1) {
                ret.addByte((byte) 0x55);
                ret.addByte((byte) 0x00);
            } else {
                ret.addByte((byte) 0xAA);
                ret.addByte(ret.toByte(index - 1));
            }
            return ret;
        }
    }
}
