/*
 * Empty semantic store: every lookup behaves as if nothing were stored, so ContextualAssistant's
 * findByPhrase call never influences its reply.
 */
package in.fensaro.teamtask.myspace.semantic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.fensaro.teamtask.myspace.SpaceModule;

import java.util.Collections;
import java.util.List;

/**
 * Stub: holds no data; lookups return {@code null} or empty lists.
 */
public final class StubSemanticKnowledgeStore implements SemanticKnowledgeStore {

    @Nullable
    @Override
    public SemanticId findByPhrase(@NonNull String phrase) {
        // Null is the interface's "unknown phrase" answer, so callers must handle it.
        return null;
    }

    @NonNull
    @Override
    public List<RelationshipWeight> getRelationships(long semanticId) {
        // Shared immutable empty list; callers cannot add to it.
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public List<SemanticId> suggestRelated(@NonNull String phrase, @Nullable SpaceModule moduleHint) {
        return Collections.emptyList();
    }
}
