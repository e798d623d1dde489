package in.fensaro.teamtask.myspace.semantic;

import androidx.annotation.NonNull;

/**
 * Handle to a concept in the semantic store: a numeric id plus its canonical text.
 */
public final class SemanticId {

    private final long id;
    @NonNull
    private final String canonicalText;

    public SemanticId(long id, @NonNull String canonicalText) {
        this.id = id;
        // A null text becomes an empty string, so getCanonicalText never returns null.
        this.canonicalText = canonicalText != null ? canonicalText : "";
    }

    public long getId() {
        return id;
    }

    @NonNull
    public String getCanonicalText() {
        return canonicalText;
    }
}
