package unnamed;

/**
 * The categories of device strings in an XDEF name catalog, in the order they are stored.
 */
public enum StringCategory {
    /**
     * Declaration order is the stored order, so a category cannot be inserted or moved without
     * changing that order.
     */
    Site,
    SiteType,
    Tile,
    LibCellType,
    Element,
    ElementPin,
    SiteTypeNet,
    Wire;
}
