/*
 * Encodes a device settings command: the header 0x8B 0x04 followed by eleven one-byte fields in a
 * fixed order. The builder holds each field with a default, and build passes them by position to
 * the private constructor, which appends them through toByte. With no setters called, it sends
 * vibrator length 0x0A, sedentary and do-not-disturb flags of 1, and zero everywhere else.
 */
package bluetooth.command;

import android.support.annotation.IntRange;

/**
 * 8B04 指令
 */
public class AlarmSettingCommand extends BaseCommand {

    /**
     * Every parameter is an int, so a reordered argument still compiles but shifts the bytes; this
     * order defines payload bytes 1 to 11 after the header.
     */
    private AlarmSettingCommand(int vibratorLength,
                                int screenBrightness, int enableSedentary,
                                int startHour, int startMinute,
                                int endHour, int endMinute,
                                int enableNotDisturb,
                                int weekdays,
                                int remindInterval,
                                int remindDuration
    ) {
        super((byte) 0x8B, (byte) 0x04);

        addByte(toByte(vibratorLength));
        addByte(toByte(screenBrightness));
        addByte(toByte(enableSedentary));
        // Bytes 4 to 7 are start hour, start minute, end hour and end minute; the setters annotate
        // each only as 0 to 0xff.
        addByte(toByte(startHour));
        addByte(toByte(startMinute));
        addByte(toByte(endHour));
        addByte(toByte(endMinute));
        addByte(toByte(enableNotDisturb));
        // Bytes 9 to 11 are weekdays, remind interval and remind duration, and setWeekdays sets
        // all three together.
        addByte(toByte(weekdays));
        addByte(toByte(remindInterval));
        addByte(toByte(remindDuration));
    }

    public static class AlarmSettingBuilder {

        private int vibratorLength = 0x0A;
        protected int screenBrightness = 0;
        protected int enableSedentary = 1;
        private int startHour = 0;
        private int startMinute = 0;
        private int endHour = 0;
        private int endMinute = 0;
        private int enableNotDisturb = 1;
        private int weekdays = 0;
        private int remindInterval = 0;

        private int remindDuration = 0;


        /**
         * setVibratorLength sets byte 1, setScreenBrightness byte 2, setEnableSedentary byte 3,
         * setEnableNotDisturb byte 8. Values above 255 wrap through toByte.
         */
        public AlarmSettingBuilder setVibratorLength(@IntRange(from = 0, to = 0xff) int vibratorLength) {
            this.vibratorLength = vibratorLength;
            return this;
        }

        public AlarmSettingBuilder setStartHour(@IntRange(from = 0, to = 0xff) int startHour) {
            this.startHour = startHour;
            return this;
        }

        public AlarmSettingBuilder setStartMinute(@IntRange(from = 0, to = 0xff) int startMinute) {
            this.startMinute = startMinute;
            return this;
        }

        public AlarmSettingBuilder setEndHour(@IntRange(from = 0, to = 0xff) int endHour) {
            this.endHour = endHour;
            return this;
        }

        public AlarmSettingBuilder setEndMinute(@IntRange(from = 0, to = 0xff) int endMinute) {
            this.endMinute = endMinute;
            return this;
        }

        public AlarmSettingBuilder setEnableNotDisturb(@IntRange(from = 0, to = 0xff) int enableNotDisturb) {
            this.enableNotDisturb = enableNotDisturb;
            return this;
        }

        public AlarmSettingBuilder setEnableSedentary(@IntRange(from = 0, to = 0xff) int enableSedentary) {
            this.enableSedentary = enableSedentary;
            return this;
        }

        public AlarmSettingBuilder setScreenBrightness(@IntRange(from = 0, to = 0xff) int screenBrightness) {
            this.screenBrightness = screenBrightness;
            return this;
        }

        /**
         * Takes remindInterval before remindDuration, matching their byte order 10 then 11, and
         * replaces all three values on each call.
         */
        public AlarmSettingBuilder setWeekdays(@IntRange(from = 0, to = 0xff) int weekdays, @IntRange(from = 0, to = 0xff) int remindInterval, @IntRange(from = 0, to = 0xff) int remindDuration) {
            this.weekdays = weekdays;
            this.remindDuration = remindDuration;
            this.remindInterval = remindInterval;
            return this;
        }

        public BaseCommand build() {
            // Each call creates a new command from the current field values, so one builder can
            // produce several commands.
            return new AlarmSettingCommand(vibratorLength, screenBrightness, enableSedentary, startHour, startMinute, endHour, endMinute, enableNotDisturb, weekdays, remindInterval, remindDuration);
        }
    }
}
