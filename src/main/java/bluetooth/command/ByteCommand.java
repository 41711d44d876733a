/*
 * Wraps a command with a code and size chosen by the caller. The builder appends bytes in call
 * order, and build returns the same instance it has been filling. Appends made after build
 * therefore still change the returned command.
 */
package bluetooth.command;

public class ByteCommand extends BaseCommand {

    ByteCommand(byte cmdCode, byte bodySize) {
        super(cmdCode, bodySize);
    }

    public static class ByteCommandBuilder {
        private ByteCommand command;

        public ByteCommandBuilder(byte cmdCode, byte bodySize) {
            command = new ByteCommand(cmdCode, bodySize);
        }

        public ByteCommandBuilder appendByte(byte value) {
            command.addByte(value);
            return this;
        }

        public ByteCommandBuilder appendInt(int value) {
            command.addByte(command.toByte(value));
            return this;
        }

        public ByteCommand build() {
            return command;
        }
    }
}
