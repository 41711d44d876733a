/*
 * Prebuilt fixed requests that carry only a command byte and a type byte, plus aliases that name
 * their roles.
 */
package bluetooth.command;

/**
 *  Commands
 */
public final class Commands {
     /**
      * Each constant is a single shared object; because addByte is public, appending to one
      * changes every later send of it.
      */
     public static final BaseCommand CMD_8202 = new ByteCommand.ByteCommandBuilder((byte) 0x82, (byte) 0x02).build();
     public static final BaseCommand CMD_8206 = new ByteCommand.ByteCommandBuilder((byte) 0x82, (byte) 0x06).build();
     public static final BaseCommand CMD_8102 = new ByteCommand.ByteCommandBuilder((byte) 0x81, (byte) 0x02).build();
     public static final BaseCommand CMD_9102 = new ByteCommand.ByteCommandBuilder((byte) 0x91, (byte) 0x02).build();
     public static final BaseCommand CMD_8004 = new ByteCommand.ByteCommandBuilder((byte) 0x80, (byte) 0x04).build();
     public static final BaseCommand CMD_8D04 = new ByteCommand.ByteCommandBuilder((byte) 0x8D, (byte) 0x04).build();
     public static final BaseCommand CMD_8D80 = new ByteCommand.ByteCommandBuilder((byte) 0x8D, (byte) 0x80).build();
     public static final BaseCommand CMD_9303 = new ByteCommand.ByteCommandBuilder((byte) 0x93, (byte) 0x03).build();

     /** Replies are the request sub-code + 1: 81 03 battery, 80 05 serial, 91 03 offline count. */
     public static final BaseCommand QUERY_ELECTRICITY = CMD_8102;
     /**
      * Aliases refer to the same objects as the CMD_ constants; CMD_8206 and CMD_9303 have no
      * alias here.
      */
     public static final BaseCommand QUERY_SERIAL_NUMBER = CMD_8004;
     public static final BaseCommand QUERY_OFFLINE_COUNT = CMD_9102;
     /** Sent with the settings batch after 82 08. */
     public static final BaseCommand DEFAULT = CMD_8202;
     /** Sent after the 80 0A name: make the new name current, then store it. */
     public static final BaseCommand NAME_APPLY = CMD_8D04;
     public static final BaseCommand NAME_SAVE = CMD_8D80;

}
