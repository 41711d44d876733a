/*
 * Builds a 0x88 command in one of two forms: a bare 0x88 0x02 when the builder's enable was
 * called, otherwise 0x88 0x0A with seven one-byte values. The builder defaults every value to zero
 * except unit, which starts at 1. It passes everything to the constructor, which drops the values
 * in the bare form.
 */
package bluetooth.command;

import android.support.annotation.IntRange;

/**
 * 0x88 指令
 */
public class UserProfileCommand extends BaseCommand {

    /**
     * @param open     true 时只发送 0x8802, false 时发送 0x880A 及参数
     */
    UserProfileCommand(boolean open,
                       int height, int weight, int age,
                       int unit, int r, int g, int b) {
        super((byte) 0x88, (byte) (open ? 0x02 : 0x0A));
        if (!open) {
            // Payload order is height, weight, age, unit, r, g, b, each masked by toByte.
            addByte(toByte(height));
            addByte(toByte(weight));
            addByte(toByte(age));
            addByte(toByte(unit));
            addByte(toByte(r));
            addByte(toByte(g));
            addByte(toByte(b));
        }
    }


    public static class UserProfileBuilder {
        private boolean open = false;
        private int height = 0;
        private int weight = 0;
        private int age = 0;
        private int unit = 1;
        private int r = 0;
        private int g = 0;
        private int b = 0;

        /**
         * Stores into height, payload byte 1; setFactor fills weight (byte 2) and setCapacity
         * fills age (byte 3).
         */
        public UserProfileBuilder setPercent(@IntRange(from = 0, to = 100) int height) {
            this.height = height;
            return this;
        }

        public UserProfileBuilder setCapacity(@IntRange(from = 0, to = 0xFF) int age) {
            this.age = age;
            return this;
        }

        public UserProfileBuilder setFactor(@IntRange(from = 0, to = 0xFF) int weight) {
            this.weight = weight;
            return this;
        }

        public UserProfileBuilder setUnit(@IntRange(from = 0, to = 0xFF) int unit) {
            this.unit = unit;
            return this;
        }

        public UserProfileBuilder setRgb(@IntRange(from = 0, to = 0xFF) int r, @IntRange(from = 0, to = 0xFF) int g, @IntRange(from = 0, to = 0xFF) int b) {
            this.r = r;
            this.b = b;
            this.g = g;
            return this;
        }

        /**
         * No setter resets open, so after this call the builder only produces the bare 0x88 0x02
         * form.
         */
        public UserProfileBuilder enable() {
            this.open = true;
            return this;
        }

        public BaseCommand build() {
            return new UserProfileCommand(open, height, weight, age, unit, r, g, b);
        }
    }
}
