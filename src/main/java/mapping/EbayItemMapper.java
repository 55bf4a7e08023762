package mapping;

/**
 * The marketplace-API plugin's item mapper, handed to its view controller.
 */
public final class EbayItemMapper {
}
