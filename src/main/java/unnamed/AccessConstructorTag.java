package unnamed;

/**
 * Marker parameter of SynSearchQuery's second Parcel constructor; it carries nothing and callers
 * pass null.
 */
public final class AccessConstructorTag {

    private AccessConstructorTag() {
    }
}
