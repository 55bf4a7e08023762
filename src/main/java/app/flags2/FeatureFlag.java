package app.flags2;

/**
 * A switch of one feature.
 */
public interface FeatureFlag {
}
