/*
 * In-memory, insertion-ordered log of recent raw inputs keyed by module context and timestamp;
 * recordInteraction appends and evicts past 50, and getRecentContext returns a read-only view.
 */
package in.fensaro.teamtask.myspace.semantic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.fensaro.teamtask.myspace.SpaceModule;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stub: keeps the 50 most recent inputs in memory only.
 */
public final class StubUserPersonalKnowledgeStore implements UserPersonalKnowledgeStore {

    @NonNull
    private final String userId;

    @NonNull
    private final Map<String, String> recent = new LinkedHashMap<>();

    public StubUserPersonalKnowledgeStore(@NonNull String userId) {
        this.userId = userId != null ? userId : "";
    }

    @NonNull
    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void recordInteraction(@NonNull SpaceModule module, @NonNull String rawInput, @NonNull String resolvedIntentKey) {
        if (module == null) {
            return;
        }
        // Two inputs for one module within the same millisecond share a key, so the later
        // overwrites the earlier in place.
        String key = module.getContextKey() + ":" + System.currentTimeMillis();
        recent.put(key, rawInput != null ? rawInput : "");
        // LinkedHashMap iterates oldest first, so a 51st entry evicts the first one recorded.
        while (recent.size() > 50) {
            String first = recent.keySet().iterator().next();
            recent.remove(first);
        }
    }

    @NonNull
    @Override
    public Map<String, String> getRecentContext(@Nullable SpaceModule moduleFilter, int sessionLimit) {
        if (recent.isEmpty()) {
            return Collections.emptyMap();
        }
        // The filter and limit are ignored, and the view reflects later writes.
        return Collections.unmodifiableMap(recent);
    }
}
