package app.resources.color;

/**
 * Turns a color resource id into a resolved color int.
 */
public interface ColorResolver {
  int getColor(int colorResId);
}
