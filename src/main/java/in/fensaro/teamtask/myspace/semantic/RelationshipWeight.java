/*
 * Immutable, directed, typed edge between two semantic ids, as listed by
 * SemanticKnowledgeStore.getRelationships; every value is fixed in the constructor and only read
 * through getters.
 */
package in.fensaro.teamtask.myspace.semantic;

import androidx.annotation.NonNull;

/**
 * Weighted edge between two {@link SemanticId}s, labelled by {@link #relationType}.
 */
public final class RelationshipWeight {

    private final long fromId;
    private final long toId;
    @NonNull
    private final String relationType;
    private final double weightPercent;

    public RelationshipWeight(long fromId, long toId, @NonNull String relationType, double weightPercent) {
        this.fromId = fromId;
        this.toId = toId;
        // A null type is stored as empty, so getRelationType never returns null.
        this.relationType = relationType != null ? relationType : "";
        this.weightPercent = weightPercent;
    }

    public long getFromId() {
        return fromId;
    }

    public long getToId() {
        return toId;
    }

    @NonNull
    public String getRelationType() {
        return relationType;
    }

    public double getWeightPercent() {
        return weightPercent;
    }
}
