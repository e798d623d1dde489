/*
 * Hosts a chat panel for one SpaceModule and passes the user's typed or dictated text to a
 * ContextualAssistant. The fragment stores only the module's context key in its arguments and
 * rebuilds the module and the assistant in onViewCreated. sendChat reads the input, gets a
 * synchronous reply and passes both lines to appendLine. appendLine grows the shared transcript
 * buffer and pushes it to the view.
 */
package in.fensaro.teamtask.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.myspace.SpaceModule;
import in.fensaro.teamtask.myspace.assistant.ContextualAssistant;
import in.fensaro.teamtask.util.VoiceInputHelper;

public class SpaceModuleFragment extends Fragment {

    /**
     * Argument key. Only the module's context key is stored under it, never the module object
     * itself.
     */
    private static final String ARG_MODULE = "space_module";

    private SpaceModule module;
    private ContextualAssistant assistant;
    private TextView tvChatTranscript;
    private EditText etChatInput;
    private ScrollView scrollChat;
    /**
     * The transcript lives on the fragment instance rather than on the view. When the view is
     * rebuilt for the same instance, onViewCreated shows the text again.
     */
    private final StringBuilder transcript = new StringBuilder();

    /**
     * Stores the module as its context key string, so the fragment can be recreated from its
     * arguments. SpaceModule.fromKey turns the key back into a module.
     */
    public static SpaceModuleFragment newInstance(SpaceModule module) {
        SpaceModuleFragment fragment = new SpaceModuleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MODULE, module.getContextKey());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_space_module, container, false);
    }

    /**
     * Must run before any send, since it sets module, assistant and the chat views that sendChat
     * and appendLine depend on.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String key = null;
        if (getArguments() != null) {
            key = getArguments().getString(ARG_MODULE);
        }
        // The key is null when no arguments were set, and it is passed to fromKey unchanged.
        module = SpaceModule.fromKey(key);
        assistant = new ContextualAssistant(requireContext());

        TextView tvTitle = view.findViewById(R.id.tvModuleTitle);
        tvTitle.setText(module.getTitleRes());
        if (getActivity() != null) {
            getActivity().setTitle(module.getTitleRes());
        }

        tvChatTranscript = view.findViewById(R.id.tvChatTranscript);
        etChatInput = view.findViewById(R.id.etChatInput);
        scrollChat = view.findViewById(R.id.scrollChat);
        // Restores text that was built up before the view was recreated. With an empty buffer, the
        // layout's own text is left alone.
        if (transcript.length() > 0) {
            tvChatTranscript.setText(transcript.toString());
        }
        Button btnSend = view.findViewById(R.id.btnChatSend);

        // Gives the chat input a microphone hook. The recognised text comes back through
        // onActivityResult.
        VoiceInputHelper.attachMic(this, etChatInput);

        btnSend.setOnClickListener(v -> sendChat());
        // Sends on the keyboard's Send action, or on a hardware Enter key-down. Returning true
        // consumes the event, and the Enter key-up falls through as false, so one press sends
        // once.
        etChatInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                sendChat();
                return true;
            }
            return false;
        });
    }

    /**
     * Forwards every activity result to the voice helper with the chat input as the target field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, etChatInput);
    }

    /**
     * onViewCreated does not run on a plain resume, so the title is applied again here. The null
     * check covers a resume that happens before the module is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && module != null) {
            getActivity().setTitle(module.getTitleRes());
        }
    }

    /**
     * The guard returns quietly if called before onViewCreated has set the fields.
     */
    private void sendChat() {
        if (etChatInput == null || assistant == null || module == null) {
            return;
        }
        String input = etChatInput.getText() != null
                ? etChatInput.getText().toString().trim() : "";
        // Input that is empty or only whitespace is dropped, so no blank turns reach the
        // assistant.
        if (TextUtils.isEmpty(input)) {
            return;
        }
        // The user's line is appended before the call to respond, so the question appears above
        // the reply. The input is cleared only after both lines are added.
        appendLine("You: " + input);
        String reply = assistant.respond(module, input);
        appendLine("Assistant: " + reply);
        etChatInput.setText("");
    }

    /**
     * Puts a blank line only between entries. Starting from empty, "You: hi" is written with no
     * separator, and a following "Assistant: ok" makes "You: hi\n\nAssistant: ok".
     */
    private void appendLine(String line) {
        if (transcript.length() > 0) {
            transcript.append("\n\n");
        }
        transcript.append(line);
        if (tvChatTranscript != null) {
            tvChatTranscript.setText(transcript.toString());
        }
        if (scrollChat != null) {
            // Posted so the scroll runs after the TextView has laid out the new text. Otherwise it
            // could stop short of the last line.
            scrollChat.post(() -> scrollChat.fullScroll(View.FOCUS_DOWN));
        }
    }
}
