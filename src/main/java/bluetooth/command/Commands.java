package bluetooth.command;

/**
 *  Commands
 */
public final class Commands {
     /**
      * Shared instances built once at class load. addByte is public, so bytes added to one change
      * it for every later sender.
      */
     public static final BaseCommand CMD_8202 = new ByteCommand.ByteCommandBuilder((byte) 0x82, (byte) 0x02).build();
     public static final BaseCommand CMD_8206 = new ByteCommand.ByteCommandBuilder((byte) 0x82, (byte) 0x06).build();
     public static final BaseCommand CMD_8102 = new ByteCommand.ByteCommandBuilder((byte) 0x81, (byte) 0x02).build();
     public static final BaseCommand CMD_9102 = new ByteCommand.ByteCommandBuilder((byte) 0x91, (byte) 0x02).build();
     public static final BaseCommand CMD_8004 = new ByteCommand.ByteCommandBuilder((byte) 0x80, (byte) 0x04).build();
     public static final BaseCommand CMD_8D04 = new ByteCommand.ByteCommandBuilder((byte) 0x8D, (byte) 0x04).build();
     public static final BaseCommand CMD_8D80 = new ByteCommand.ByteCommandBuilder((byte) 0x8D, (byte) 0x80).build();
     public static final BaseCommand CMD_9303 = new ByteCommand.ByteCommandBuilder((byte) 0x93, (byte) 0x03).build();

}
