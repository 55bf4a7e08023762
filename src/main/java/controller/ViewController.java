package controller;

/**
 * A plugin's controller of a deal's views (PluginConfig.createViewController(activity)).
 */
public interface ViewController {
}
