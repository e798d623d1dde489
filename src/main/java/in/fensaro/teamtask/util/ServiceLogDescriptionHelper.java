/*
 * Turns a service delivery entry (type, unit, slot, quantity, optional note) into localized text:
 * a stored remark, a live preview and short labels. Quantities go through formatQuantity, and a
 * zero or blank quantity suppresses the generated sentence so only the note remains. Remarks join
 * the generated sentence and the note with one delimiter, which extractExtraNote later splits on
 * to recover the note. Labels fall back to the generic, morning or item strings when the input
 * matches no known value.
 */
package in.fensaro.teamtask.util;

import android.content.Context;
import android.text.TextUtils;

import in.fensaro.teamtask.R;

public final class ServiceLogDescriptionHelper {

    /**
     * buildRemarks, buildPreview and extractExtraNote must agree on this separator, so changing it
     * stops extractExtraNote from splitting remarks that were built with the old value.
     */
    private static final String EXTRA_DELIMITER = " — ";

    private ServiceLogDescriptionHelper() {
    }

    /**
     * Example: quantity "2" with note " late " gives the generated sentence, then " — late";
     * quantity "0" gives just "late"; no quantity and a null note give "".
     */
    public static String buildRemarks(Context context, String serviceType, String unit,
                                      String deliverySlot, String dateLabel, String timeLabel,
                                      String quantity, String extraNote) {
        String auto = buildAutoSentence(context, serviceType, unit, deliverySlot, dateLabel, timeLabel,
                quantity);
        if (TextUtils.isEmpty(auto)) {
            return extraNote != null ? extraNote.trim() : "";
        }
        if (!TextUtils.isEmpty(extraNote) && !TextUtils.isEmpty(extraNote.trim())) {
            return auto + EXTRA_DELIMITER + extraNote.trim();
        }
        return auto;
    }

    public static String buildPreview(Context context, String serviceType, String unit,
                                       String deliverySlot, String quantity, String extraNote,
                                       String ratePerUnit) {
        String slotLabel = slotLabel(context, deliverySlot);
        String serviceLabel = serviceLabel(context, serviceType);
        String unitLabel = unitLabel(context, unit);
        String qty = formatQuantity(quantity);

        // A blank or zero quantity shows the note alone, or the empty-preview string when there is
        // no note either.
        if (TextUtils.isEmpty(qty) || "0".equals(qty)) {
            if (!TextUtils.isEmpty(extraNote) && !TextUtils.isEmpty(extraNote.trim())) {
                return extraNote.trim();
            }
            return context.getString(R.string.service_log_preview_empty);
        }

        String preview = context.getString(R.string.service_log_preview,
                slotLabel, qty, unitLabel, serviceLabel);
        // The amount suffix appears only when ServiceAmountHelper returns a non-empty amount for
        // the formatted quantity and rate.
        String amount = ServiceAmountHelper.calculateAmount(qty, ratePerUnit);
        if (!TextUtils.isEmpty(amount)) {
            preview += " · " + ServiceAmountHelper.formatCurrency(amount);
        }
        if (!TextUtils.isEmpty(extraNote) && !TextUtils.isEmpty(extraNote.trim())) {
            preview += EXTRA_DELIMITER + extraNote.trim();
        }
        return preview;
    }

    public static String extractExtraNote(String fullRemark) {
        if (TextUtils.isEmpty(fullRemark)) {
            return "";
        }
        // Only the first delimiter counts, so a note that itself contains the delimiter is
        // returned whole.
        int idx = fullRemark.indexOf(EXTRA_DELIMITER);
        if (idx >= 0) {
            return fullRemark.substring(idx + EXTRA_DELIMITER.length()).trim();
        }
        return "";
    }

    private static String buildAutoSentence(Context context, String serviceType, String unit,
                                              String deliverySlot, String dateLabel,
                                              String timeLabel, String quantity) {
        String qty = formatQuantity(quantity);
        if (TextUtils.isEmpty(qty) || "0".equals(qty)) {
            return "";
        }
        return context.getString(R.string.service_log_remark_auto,
                dateLabel, timeLabel,
                slotLabel(context, deliverySlot),
                qty,
                unitLabel(context, unit),
                serviceLabel(context, serviceType));
    }

    /**
     * Numeric input is normalized: " 2.0 " becomes "2", "1.5" stays "1.5", any zero becomes "",
     * and unparseable text is returned trimmed rather than rejected.
     */
    public static String formatQuantity(String quantity) {
        if (TextUtils.isEmpty(quantity)) {
            return "";
        }
        String trimmed = quantity.trim();
        try {
            double value = Double.parseDouble(trimmed);
            if (value == 0) {
                return "";
            }
            if (value == (long) value) {
                return String.valueOf((long) value);
            }
            return String.valueOf(value);
        } catch (NumberFormatException e) {
            return trimmed;
        }
    }

    public static String serviceLabel(Context context, String serviceType) {
        if (ServiceGroupHelper.TYPE_MILK.equalsIgnoreCase(serviceType)) {
            return context.getString(R.string.service_item_milk);
        }
        if (ServiceGroupHelper.TYPE_NEWSPAPER.equalsIgnoreCase(serviceType)) {
            return context.getString(R.string.service_item_newspaper);
        }
        return context.getString(R.string.service_item_generic);
    }

    public static String unitLabel(Context context, String unit) {
        if (TextUtils.isEmpty(unit)) {
            return context.getString(R.string.service_unit_item);
        }
        // Recognized spellings map to localized unit strings; any other unit is returned exactly
        // as passed in, untrimmed.
        String u = unit.trim().toLowerCase();
        if ("liter".equals(u) || "litre".equals(u) || "l".equals(u)) {
            return context.getString(R.string.service_unit_liter);
        }
        if ("kg".equals(u) || "kilogram".equals(u)) {
            return context.getString(R.string.service_unit_kg);
        }
        if ("copy".equals(u) || "copies".equals(u)) {
            return context.getString(R.string.service_unit_copy);
        }
        return unit;
    }

    /**
     * Any value other than "evening", including null, is labelled as morning.
     */
    public static String slotLabel(Context context, String slot) {
        if (ServiceGroupHelper.SLOT_EVENING.equalsIgnoreCase(slot)) {
            return context.getString(R.string.service_evening);
        }
        return context.getString(R.string.service_morning);
    }

    public static String serviceTypeSummary(Context context, String serviceType, String unit) {
        return context.getString(R.string.service_log_type_summary,
                serviceLabel(context, serviceType),
                unitLabel(context, unit));
    }
}
