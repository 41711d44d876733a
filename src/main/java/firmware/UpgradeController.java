/*
 * Lifecycle shared by the upgrade drivers: start, cancel, restart and detach.
 */
package firmware;

public abstract class UpgradeController {
    public abstract void cancel();
    public abstract void restart();
    public abstract void start();
    public abstract void detach();
}
