/*
 * Builds a 0x85 command with size byte 10 and five bytes: unit, start hour, start minute, end
 * hour, end minute. The builder fills any unset field with its default, which gives unit 1 and a
 * window from 22:00 to 08:00. ShortCommand also uses code 0x85, but with other size bytes.
 */
package bluetooth.command;

import android.support.annotation.IntRange;

public class TimeCommand extends BaseCommand {

    TimeCommand(byte cmdCode, byte payloadSize) {
        super(cmdCode, payloadSize);
    }

    /**
     * The byte order is fixed here. With the defaults, the body is 01 16 00 08 00, since 22 is
     * 0x16.
     */
    TimeCommand(int unit, int startHour, int startMin, int endHour, int endMin) {
        this((byte) 0x85, (byte) 10);
        this.addByte(this.toByte(unit));
        this.addByte(this.toByte(startHour));
        this.addByte(this.toByte(startMin));
        this.addByte(this.toByte(endHour));
        this.addByte(this.toByte(endMin));
    }

    public static class TimeCommandBuilder {

        protected int unit = 1;

        protected int startHour = 22;

        protected int startMin = 0;

        protected int endHour = 8;

        protected int endMin = 0;

        public TimeCommandBuilder setEndHour(@IntRange(from = 0, to = 23) int endHour) {
            this.endHour = endHour;
            return this;
        }

        public TimeCommandBuilder setEndMin(@IntRange(from = 0, to = 59) int endMin) {
            this.endMin = endMin;
            return this;
        }

        /**
         * Unlike the time setters, this setter declares no range; the value passes through toByte
         * like the others.
         */
        public TimeCommandBuilder setUnit(int unit) {
            this.unit = unit;
            return this;
        }

        public TimeCommandBuilder setStartHour(@IntRange(from = 0, to = 23) int startHour) {
            this.startHour = startHour;
            return this;
        }

        public TimeCommandBuilder setStartMin(@IntRange(from = 0, to = 59) int startMin) {
            this.startMin = startMin;
            return this;
        }

        /**
         * Each call creates a new command, so changing the builder later does not alter commands
         * already built.
         */
        public TimeCommand build() {
            return new TimeCommand(unit, startHour, startMin, endHour, endMin);
        }
    }
}
