package in.fensaro.teamtask.myspace.semantic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.fensaro.teamtask.myspace.SpaceModule;

import java.util.Collections;
import java.util.List;

/**
 * <b>Layer 2 — Semantic knowledge (global)</b>.
 * <p>
 * Stores <i>phrases</i> and their weighted <i>relationships</i> independent of a single user’s
 * history; callers only see {@link SemanticId}s and {@link RelationshipWeight} lists.
 */
public interface SemanticKnowledgeStore {

    /**
     * Resolve a phrase to a semantic id. Returns {@code null} if unknown.
     */
    @Nullable
    SemanticId findByPhrase(@NonNull String phrase);

    /**
     * Outgoing weighted relations from a semantic id.
     */
    @NonNull
    List<RelationshipWeight> getRelationships(long semanticId);

    /**
     * Optional lookup: phrase → candidate ids for a module context. Default returns empty.
     */
    @NonNull
    default List<SemanticId> suggestRelated(@NonNull String phrase, @Nullable SpaceModule moduleHint) {
        // Implementations need not support suggestions; without an override every phrase yields an
        // empty list.
        return Collections.emptyList();
    }
}
