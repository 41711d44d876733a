/*
 * Receives each command the executor attempted and whether its write succeeded.
 */
package bluetooth.command;

public interface CommandCallback {

    void onCommandResult(BaseCommand command, boolean isSuccess);

}
