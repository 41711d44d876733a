/*
 * Builds reminder commands under command 0x84 in four forms, chosen by the builder's setSlot1 to
 * setSlot4. Form 0x02 carries a full reminder record, 0x04 a slot type and an enabled flag, and
 * 0x06 and 0x08 a slot type only. The last setSlot call decides the form, and build returns null
 * when none was called.
 */
package bluetooth.command;

import android.support.annotation.IntRange;

import com.evvitix.bluetoothsdk.common.HexUtils;

public class ReminderCommand extends ExtendedCommand{

    /**
     * Two-byte header constructor, used by build for the short forms and chained by the full
     * constructor.
     */
    public ReminderCommand(byte extendCmd, byte extendType) {
        super(extendCmd, extendType);
    }

    /**
     * Builds the 0x84 0x02 payload, its fields in parameter order. The open flag follows the time,
     * as in the device's 0x84 0x01 alarm reply.
     */
    ReminderCommand(int messageType, StringBuffer content,
                    int hour, int minute,
                    boolean open,
                    int confirmMode, int startPosition, int endPosition,
                    int scrollStep, int scrollSpeed,
                    int bgRed, int bgGreen, int scrollMode,
                    int scrollSpace,
                    int repeatSeconds,
                    int vibla) {
        this( (byte) 0x84, (byte) 0x02);
        addByte(toByte(messageType));
        // content must be non-null, otherwise toString throws NullPointerException; its converted
        // bytes make the record variable in length, with the time and settings placed after it.
        addBytes(HexUtils.toBytes(content.toString()));
        addByte(toByte(hour));
        addByte(toByte(minute));
        // true is sent as 1, false as 0.
        addByte(toByte(open ? 1 : 0));
        addByte(toByte(confirmMode));
        addByte(toByte(startPosition));
        addByte(toByte(endPosition));
        addByte(toByte(scrollStep));
        addByte(toByte(scrollSpeed));
        addByte(toByte(bgRed));
        addByte(toByte(bgGreen));
        addByte(toByte(scrollMode));
        addByte(toByte(scrollSpace));
        addByte(toByte(repeatSeconds));
        addByte(toByte(vibla));
    }

    public static class ReminderBuilder extends ExtendedCommandBuilder {

        /**
         * These tags are compared by equals in build to pick the form; selectedSlot starts empty,
         * which matches none of them.
         */
        private String slot8402 = "8402";
        private String slot8404 = "8404";
        private String slot8406 = "8406";
        private String slot8408 = "8408";
        private String selectedSlot = "";
        private int slotType;

        private int hour;
        private int minute;
        private StringBuffer content;

        /**
         * Only the 0x84 0x04 form reads this; the full 0x84 0x02 record takes its open flag from
         * the inherited enabled field instead.
         */
        private int enabled2;

        public ReminderBuilder setContent(StringBuffer content) {
            this.content = content;
            return this;
        }

        public ReminderBuilder setHour(@IntRange(from = 0, to = 23) int hour) {
            this.hour = hour;
            return this;
        }

        public ReminderBuilder setEnabled(@IntRange(from = 0, to = 1) int enabled) {
            this.enabled2 = enabled;
            return this;
        }

        public ReminderBuilder setMinute(@IntRange(from = 0, to = 59) int minute) {
            this.minute = minute;
            return this;
        }

        public ReminderBuilder setSlot4(@IntRange(from = 0, to = 4) int slotType) {
            this.selectedSlot = slot8408;
            this.slotType = slotType;
            return this;
        }

        public ReminderBuilder setSlot2(@IntRange(from = 0, to = 4) int slotType) {
            this.selectedSlot = slot8404;
            this.slotType = slotType;
            return this;
        }

        public ReminderBuilder setSlot3(@IntRange(from = 0, to = 4) int slotType) {
            this.selectedSlot = slot8406;
            this.slotType = slotType;
            return this;
        }

        public ReminderBuilder setSlot1(@IntRange(from = 0, to = 4) int slotType) {
            this.selectedSlot = slot8402;
            this.slotType = slotType;
            return this;
        }

        @Override
        public BaseCommand build() {
            if (selectedSlot.equals(slot8402)) {
                // Apart from slotType, content, hour and minute, the twelve remaining arguments
                // are fields inherited from ExtendedCommandBuilder, and this builder's own setters
                // do not set them.
                return new ReminderCommand(slotType, content, hour, minute, enabled, repeat, value, divisor, mode, min, max, stride, weight, r, g, b);
            } else if (selectedSlot.equals(slot8404)) {
                BaseCommand command = new ReminderCommand((byte) 0x84, (byte) 0x04);
                // Yields 84 04, then the slot type, then the enabled flag; slotType is annotated 0
                // to 4, but toByte only masks it to 8 bits.
                command.addByte(command.toByte(slotType));
                command.addByte(command.toByte(enabled2));
                return command;
            } else if (selectedSlot.equals(slot8406)) {
                BaseCommand command = new ReminderCommand((byte) 0x84, (byte) 0x06);
                command.addByte(command.toByte(slotType));
                return command;
            } else if (selectedSlot.equals(slot8408)) {
                BaseCommand command = new ReminderCommand((byte) 0x84, (byte) 0x08);
                command.addByte(command.toByte(slotType));
                return command;
            }
            return null;
        }
    }
}
