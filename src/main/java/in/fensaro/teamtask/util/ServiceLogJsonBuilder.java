/*
 * Serializes a day's per-subscriber delivery rows into a JSON array for a batch request, emitting
 * up to two objects per row, morning before evening. Each object carries the subscriber id, slot,
 * formatted quantity and shared unit, plus remarks from ServiceLogDescriptionHelper and an amount
 * from the subscriber's own rate when those are non-empty.
 */
package in.fensaro.teamtask.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.fensaro.teamtask.model.ServiceTodayLogRow;

import java.util.List;

public final class ServiceLogJsonBuilder {

    private ServiceLogJsonBuilder() {
    }

    public static String buildBatchJson(Context context, List<ServiceTodayLogRow> rows, String unit,
                                        String serviceType, String dateLabel, String timeLabel) {
        JsonArray entries = new JsonArray();
        for (ServiceTodayLogRow row : rows) {
            appendSlot(context, entries, row, ServiceGroupHelper.SLOT_MORNING,
                    row.getMorningQty(), row.getMorningExtraNote(), unit, serviceType, dateLabel, timeLabel);
            appendSlot(context, entries, row, ServiceGroupHelper.SLOT_EVENING,
                    row.getEveningQty(), row.getEveningExtraNote(), unit, serviceType, dateLabel, timeLabel);
        }
        // An empty row list yields an empty JSON array.
        return entries.toString();
    }

    private static void appendSlot(Context context, JsonArray entries, ServiceTodayLogRow row, String slot,
                                   String qty, String extraNote, String unit, String serviceType,
                                   String dateLabel, String timeLabel) {
        String formattedQty = ServiceLogDescriptionHelper.formatQuantity(qty);
        // A slot with no usable quantity and a blank note is left out of the array entirely.
        if (TextUtils.isEmpty(formattedQty)
                && (TextUtils.isEmpty(extraNote) || TextUtils.isEmpty(extraNote.trim()))) {
            return;
        }
        // A note-only slot is sent with quantity "0"; buildRemarks re-formats "0" to empty, so its
        // remark becomes just the trimmed note.
        if (TextUtils.isEmpty(formattedQty)) {
            formattedQty = "0";
        }
        String remarks = ServiceLogDescriptionHelper.buildRemarks(context, serviceType, unit, slot,
                dateLabel, timeLabel, formattedQty, extraNote);
        JsonObject obj = new JsonObject();
        obj.addProperty("subscriber_id", row.getSubscriber().getSubscriberId());
        obj.addProperty("delivery_slot", slot);
        obj.addProperty("quantity", formattedQty);
        obj.addProperty("unit", unit);
        if (!TextUtils.isEmpty(remarks)) {
            obj.addProperty("remarks", remarks);
        }
        // The rate is looked up per subscriber, while unit and service type are shared by every
        // row in the batch.
        String rate = row.getSubscriber().getRatePerUnit();
        String amount = ServiceAmountHelper.calculateAmount(formattedQty, rate);
        if (!TextUtils.isEmpty(amount)) {
            obj.addProperty("amount", amount);
        }
        entries.add(obj);
    }
}
