package in.fensaro.teamtask.myspace.assistant;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.myspace.SpaceModule;
import in.fensaro.teamtask.myspace.semantic.IntentUnderstandingEngine;
import in.fensaro.teamtask.myspace.semantic.SemanticKnowledgeStore;
import in.fensaro.teamtask.myspace.semantic.StubIntentUnderstandingEngine;
import in.fensaro.teamtask.myspace.semantic.StubSemanticKnowledgeStore;
import in.fensaro.teamtask.myspace.semantic.StubUserPersonalKnowledgeStore;
import in.fensaro.teamtask.myspace.semantic.UserPersonalKnowledgeStore;
import in.fensaro.teamtask.storge.InternalStorage;

/**
 * Answers user questions with awareness of the selected context. All layer integrations pass through here:
 * <ol>
 *   <li>{@link IntentUnderstandingEngine} — classify intent.</li>
 *   <li>{@link SemanticKnowledgeStore} — phrase → semantic id.</li>
 *   <li>{@link UserPersonalKnowledgeStore} — behaviour memory.</li>
 * </ol>
 * The first constructor uses stub implementations; the second accepts custom ones
 * (null semantic store or intent engine falls back to a stub).
 */
public final class ContextualAssistant {

    private final Context appContext;
    private final SemanticKnowledgeStore semanticStore;
    private final UserPersonalKnowledgeStore personalStore;
    private final IntentUnderstandingEngine intentEngine;

    public ContextualAssistant(@NonNull Context context) {
        // Keeps the application context so the assistant does not hold on to a shorter-lived
        // activity context.
        this.appContext = context.getApplicationContext();
        // Memory is scoped by this user id, so interactions from different accounts are not mixed.
        String uid = InternalStorage.getmInstance(context).getUserId();
        this.semanticStore = new StubSemanticKnowledgeStore();
        this.personalStore = new StubUserPersonalKnowledgeStore(uid);
        this.intentEngine = new StubIntentUnderstandingEngine();
    }

    public ContextualAssistant(
            @NonNull Context context,
            SemanticKnowledgeStore semanticStore,
            UserPersonalKnowledgeStore personalStore,
            IntentUnderstandingEngine intentEngine) {
        this.appContext = context.getApplicationContext();
        // A null semantic store or intent engine is replaced by a stub, so respond can call them
        // without checks.
        this.semanticStore = semanticStore != null ? semanticStore : new StubSemanticKnowledgeStore();
        // May stay null; respond then skips recording the interaction.
        this.personalStore = personalStore;
        this.intentEngine = intentEngine != null ? intentEngine : new StubIntentUnderstandingEngine();
    }

    /**
     * @param space active module selection.
     * @param userText raw text entered by the user.
     * @return string for the assistant bubble.
     */
    @NonNull
    public String respond(@Nullable SpaceModule space, @Nullable String userText) {
        // Null, empty and whitespace-only input all return the empty-input message before any
        // engine runs.
        String text = userText != null ? userText.trim() : "";
        if (text.isEmpty()) {
            return appContext.getString(R.string.myspace_assistant_empty);
        }
        // Intent is resolved first because the recorded interaction stores its key.
        IntentUnderstandingEngine.IntentResult intent = intentEngine.understand(space, text);
        if (personalStore != null) {
            personalStore.recordInteraction(space, text, intent.intentKey);
        }
        semanticStore.findByPhrase(text);
        String title = appContext.getString(space.getTitleRes());
        return appContext.getString(R.string.myspace_assistant_stub_reply, title, text);
    }
}
