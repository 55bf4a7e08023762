package repository;

/**
 * A plugin's own data repository (PluginConfig.getRepository()).
 */
public interface Repository {
}
