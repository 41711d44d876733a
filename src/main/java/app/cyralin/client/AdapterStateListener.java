/*
 * Session callback that also receives integer adapter or connection state codes.
 */
package app.cyralin.client;

public interface AdapterStateListener extends SessionCallback{

    void onAdapterStateChanged(int state);

}
