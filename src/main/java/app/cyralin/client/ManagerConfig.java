/*
 * Holds the connection mode and the service and characteristic UUID pairs that the manager hands
 * to each DeviceClient; a bare instance has MODE_SINGLE and null pairs.
 */
package app.cyralin.client;

import java.util.List;
import java.util.UUID;

public class ManagerConfig {

    public static class UuidPair {
            public UUID serviceUuid;
            public UUID characteristicUuid;

            public UuidPair(UUID serviceUuid,UUID characteristicUuid) {
                this.serviceUuid = serviceUuid;
                this.characteristicUuid = characteristicUuid;
            }
        }

    public int connectMode = CyraLinManager.MODE_SINGLE;
    public UuidPair primaryPair;
    public List<UuidPair> pairs;


}
