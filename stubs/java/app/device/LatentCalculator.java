package app.device;

/**
 * Stand-in for the analytics SDK's sync spreading (no registry serves it): each device key gets a
 * fixed delay inside the latent window, so devices do not all sync at once.
 */
public class LatentCalculator {
    public static long calculate(int latentMinutes, String key) {
        return Math.floorMod(String.valueOf(key).hashCode(), latentMinutes) * 60 * 1000L;
    }
}
