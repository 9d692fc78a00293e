package licensing;

/**
 * Stand-in for the app store's licence service, which can't be reached here. It always refuses.
 */
public final class LicenseService {
    public static boolean isLicensed(final String packageName) {
        return false;
    }
}
