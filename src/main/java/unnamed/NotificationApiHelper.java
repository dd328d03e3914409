package unnamed;

/**
 * Called by TranslationHoverService before it makes its notification channel. The channel needs
 * nothing set up first, so this does nothing.
 */
public final class NotificationApiHelper {

    private NotificationApiHelper() {
    }

    public static void prepare() {
    }
}
