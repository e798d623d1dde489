package in.fensaro.teamtask.myspace.semantic;

import androidx.annotation.NonNull;

import in.fensaro.teamtask.myspace.SpaceModule;

/**
 * Stub: intent key includes the module context key; confidence is a fixed low value.
 */
public final class StubIntentUnderstandingEngine implements IntentUnderstandingEngine {

    @NonNull
    @Override
    public IntentResult understand(@NonNull SpaceModule module, @NonNull String userText) {
        // A null module gives the intent key module_query:unknown.
        String moduleKey = module != null ? module.getContextKey() : "unknown";
        String clean = userText != null ? userText.trim() : "";
        // Confidence is always 35.0, whatever the input.
        return new IntentResult(
                "module_query:" + moduleKey,
                35.0,
                "Stub: context=" + moduleKey + ", input_len=" + clean.length());
    }
}
