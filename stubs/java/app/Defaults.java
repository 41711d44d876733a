package app;

/**
 * Stand-in for the analytics SDK's built-in defaults (no registry serves it), as app/sync reads them.
 */
public class Defaults {
    /** No built-in latent window: LatentPolicy falls back to its own. */
    public static final int DEFAULT_LATENT = 0;
}
