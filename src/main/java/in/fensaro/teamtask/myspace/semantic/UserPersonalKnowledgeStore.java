package in.fensaro.teamtask.myspace.semantic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.fensaro.teamtask.myspace.SpaceModule;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <b>Layer 3 — User personal knowledge (behaviour / memory)</b>.
 * <p>
 * Per logged-in user memory of recent interactions. The default assistant scopes it by the user id
 * from {@link in.fensaro.teamtask.storge.InternalStorage} so memory is not mixed across accounts.
 */
public interface UserPersonalKnowledgeStore {

    /** Stable user key for scoping memory. */
    @NonNull
    String getUserId();

    /**
     * Record a completed turn for future recall. Implementations decide how much is stored.
     * {@code resolvedIntentKey} comes from {@link IntentUnderstandingEngine}.
     */
    void recordInteraction(
            @NonNull SpaceModule module,
            @NonNull String rawInput,
            @NonNull String resolvedIntentKey);

    /**
     * Short memory: recent turns relevant to the current module.
     *
     * @param sessionLimit soft cap on how many items to return (stub ignores this)
     */
    @NonNull
    Map<String, String> getRecentContext(@Nullable SpaceModule moduleFilter, int sessionLimit);

    /**
     * Behaviour hints for a module. Default returns empty.
     */
    @NonNull
    default List<String> getBehaviourHints(@Nullable SpaceModule moduleFilter) {
        // Implementations that do not override this, such as StubUserPersonalKnowledgeStore, give
        // no behaviour hints for any module, including a null filter.
        return Collections.emptyList();
    }
}
