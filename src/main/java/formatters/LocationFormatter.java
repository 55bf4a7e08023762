package formatters;

/**
 * The item-location formatter that app.di3.AppModules binds. Nothing in the tree looks it up or
 * calls a member of it, so it has none beyond its constructor.
 */
public final class LocationFormatter {
}
