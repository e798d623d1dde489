/*
 * Shared string constants for modes, service types and delivery slots, plus two lookups that map
 * loose mode text and a service type onto these values; both compare case-insensitively and accept
 * null.
 */
package in.fensaro.teamtask.util;

import android.text.TextUtils;

public final class ServiceGroupHelper {

    public static final String MODE_TASKS = "tasks";
    public static final String MODE_SERVICE = "service";

    public static final String TYPE_MILK = "milk";
    public static final String TYPE_NEWSPAPER = "newspaper";
    public static final String TYPE_GENERIC = "generic";

    public static final String SLOT_MORNING = "morning";
    public static final String SLOT_EVENING = "evening";

    private ServiceGroupHelper() {
    }

    /**
     * Null or empty text is false; otherwise the trimmed, lowercased text must match one of three
     * spellings, so " Daily_Service " counts.
     */
    public static boolean isServiceMode(String mode) {
        if (TextUtils.isEmpty(mode)) {
            return false;
        }
        String normalized = mode.trim()
                .toLowerCase();
        return MODE_SERVICE.equals(normalized)
                || "daily_service".equals(normalized)
                || "daily service".equals(normalized);
    }

    /**
     * Null or unrecognized types fall back to "unit".
     */
    public static String defaultUnitForType(String serviceType) {
        if (TYPE_MILK.equalsIgnoreCase(serviceType)) {
            return "liter";
        }
        if (TYPE_NEWSPAPER.equalsIgnoreCase(serviceType)) {
            return "copy";
        }
        return "unit";
    }
}
