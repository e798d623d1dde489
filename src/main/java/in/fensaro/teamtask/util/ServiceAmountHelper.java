/*
 * Multiplies quantity by rate and formats amounts with BigDecimal, so decimal text such as "1.5"
 * keeps its exact value; the shared parse helper rejects text that is not a number.
 */
package in.fensaro.teamtask.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts of the daily service: quantity times rate, and the rupee text shown for an amount.
 */
public final class ServiceAmountHelper {

    private ServiceAmountHelper() {
    }

    /** qty x rate as a plain number ("1.5" x "60" gives "90"), or "" when either is not a number. */
    public static String calculateAmount(String qty, String rate) {
        BigDecimal q = parse(qty);
        BigDecimal r = parse(rate);
        if (q == null || r == null) return "";
        // Rounded to two places, then trailing zeros dropped: 1.5 x 60 = 90.00 becomes 9E+1, which
        // toPlainString prints as "90"; 0.333 x 3 rounds to "1".
        BigDecimal amount = q.multiply(r).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Zero is returned as "0" directly instead of depending on how stripTrailingZeros treats
        // zero.
        return amount.signum() == 0 ? "0" : amount.toPlainString();
    }

    /** "₹" and the amount with two decimals (null or blank is 0); other text is shown as it is. */
    public static String formatCurrency(String amount) {
        if (amount == null || amount.trim().isEmpty()) amount = "0";
        BigDecimal a = parse(amount);
        if (a == null) return "₹" + amount.trim();
        return "₹" + a.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal parse(String s) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) return null;
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
