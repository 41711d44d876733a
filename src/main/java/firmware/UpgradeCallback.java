/*
 * Receives upgrade progress as a fraction, completion, and errors with code and description.
 */
package firmware;

public interface UpgradeCallback {
    void onProgress(double progress);
    void onComplete();
    void onError(int code,String errorDesc);
}
