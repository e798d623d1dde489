package in.fensaro.teamtask.myspace.semantic;

import androidx.annotation.NonNull;

import in.fensaro.teamtask.myspace.SpaceModule;

/**
 * <b>Layer 1 — Intent understanding</b>.
 * <p>
 * Responsibility: convert the user’s raw text plus the selected space into a
 * compact, machine-usable intent frame (<i>what</i> they mean, <i>how</i> sure we are).
 * <p>
 * <b>Inputs</b>: {@link SpaceModule} and the trimmed user string.
 * <b>Outputs</b>: {@link IntentResult} with a stable {@link IntentResult#intentKey} for downstream
 * actions and {@link IntentResult#confidencePercent} for UI hints or thresholds.
 */
public interface IntentUnderstandingEngine {

    /**
     * Resolve intent for a single user utterance in a module context.
     *
     * @param module Selected module.
     * @param userText Trimmed message text.
     * @return Always non-null; even “unknown” is a valid {@link IntentResult}.
     */
    @NonNull
    IntentResult understand(@NonNull SpaceModule module, @NonNull String userText);

    /**
     * Immutable outcome of intent resolution. {@link #intentKey} is the stable handle; other fields
     * are optional metadata for logging and UX.
     */
    final class IntentResult {

        /** Stable id for routing (e.g. {@code module_query:<context key>}); defaults to {@code unknown}. */
        @NonNull
        public final String intentKey;

        /**
         * Relative confidence for this classification, in percent (0–100).
         */
        public final double confidencePercent;

        /** Human-readable one-liner for debugging or optional UI; defaults to empty. */
        @NonNull
        public final String summary;

        public IntentResult(
                @NonNull String intentKey,
                double confidencePercent,
                @NonNull String summary) {
            // The annotation is not enforced at runtime, so a null key becomes unknown and routing
            // always has a key.
            this.intentKey = intentKey != null ? intentKey : "unknown";
            // Stored as passed; the constructor does not clamp it to 0–100.
            this.confidencePercent = confidencePercent;
            // A null summary becomes an empty string, so the field never holds null.
            this.summary = summary != null ? summary : "";
        }
    }
}
