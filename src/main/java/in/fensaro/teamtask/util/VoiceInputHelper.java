package in.fensaro.teamtask.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.storge.InternalStorage;

import java.util.ArrayList;

/**
 * Voice input for text fields via the system speech recognizer.
 * Usage:
 *   - Call VoiceInputHelper.attachMic(host, editText) or bindButton(host, micButton, editText).
 *   - In the host's onActivityResult() call VoiceInputHelper.dispatchResult(...)
 *     or VoiceInputHelper.handleActivityResult(...).
 *
 * The recognition language follows the app language setting.
 */
public final class VoiceInputHelper {

    /** Request code used for the speech recognizer activity. */
    public static final int REQ_SPEECH = 9121;

    /** Callback for a recognized speech result. */
    public interface Listener {
        void onSpeechResult(String text);
    }

    private VoiceInputHelper() {}

    // ---------- Language ----------

    /** Return the speech language tag matching the app language setting. */
    public static String speechLanguageTag(Context ctx) {
        // The stored app language picks the recognizer locale. A null or empty value is treated as
        // English.
        String lang = InternalStorage.getmInstance(ctx).getLanguage();
        if (lang == null || lang.isEmpty()) lang = "en";
        // Unlisted languages fall through to "en-IN". For example, "te" gives "te-IN" and "fr"
        // gives "en-IN", so a new app language needs its own case here.
        switch (lang) {
            case "hi": return "hi-IN";
            case "te": return "te-IN";
            case "mr": return "mr-IN";
            case "en": default: return "en-IN";
        }
    }

    /** Build the speech intent. */
    public static Intent buildSpeechIntent(Context ctx) {
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        String tag = speechLanguageTag(ctx);
        // The same tag goes into both the language and the language-preference extras.
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, tag);
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, tag);
        // If the prompt string cannot be loaded, the dialog just has no prompt and the intent is
        // still returned.
        try {
            i.putExtra(RecognizerIntent.EXTRA_PROMPT, ctx.getString(R.string.speech_prompt));
        } catch (Exception ignored) {}
        return i;
    }

    // ---------- Picker Launcher ----------

    /**
     * Open the speech dialog; the result comes back to onActivityResult with {@link #REQ_SPEECH}.
     */
    public static void launch(Activity app) {
        try {
            // The result reaches this Activity's onActivityResult with REQ_SPEECH. If no installed
            // app handles the recognize action, the user sees a toast instead of a crash.
            app.startActivityForResult(buildSpeechIntent(app), VoiceInputHelper.REQ_SPEECH);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(app, R.string.speech_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    public static void launch(Fragment frag) {
        Activity app = frag.getActivity();
        // A fragment that is not attached has no context for the intent or the toast, so nothing
        // is launched.
        if (app == null) return;
        try {
            // Starting from the fragment routes the result to the fragment's onActivityResult.
            frag.startActivityForResult(buildSpeechIntent(app), VoiceInputHelper.REQ_SPEECH);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(app, R.string.speech_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With a custom request code, handleActivityResult and dispatchResult return false because
     * they only accept REQ_SPEECH. The caller must then use parseResult itself.
     */
    public static void launch(Activity app, int requestCode) {
        try {
            app.startActivityForResult(buildSpeechIntent(app), requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(app, R.string.speech_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    public static void launch(Fragment frag, int requestCode) {
        Activity app = frag.getActivity();
        if (app == null) return;
        try {
            frag.startActivityForResult(buildSpeechIntent(app), requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(app, R.string.speech_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    // ---------- Handling Results In Onactivityresult ----------

    /** Extract text from the speech result intent (or null when cancelled). */
    public static String parseResult(int resultCode, Intent data) {
        // Cancelled results and results with no data both yield null.
        if (resultCode != Activity.RESULT_OK || data == null) return null;
        ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (results == null || results.isEmpty()) return null;
        // Only the first candidate is used, and surrounding whitespace is trimmed.
        String text = results.get(0);
        return text == null ? null : text.trim();
    }

    /**
     * Handle onActivityResult for {@code REQ_SPEECH}: the recognized text is appended
     * to the given EditText. Returns true when the result was consumed.
     *
     * Example:
     *   if (VoiceInputHelper.handleActivityResult(requestCode, resultCode, data,
     *           etRemarks)) return;
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data,
                                               EditText target) {
        // A null target returns false even when the code matches, so the caller goes on handling
        // the result itself.
        if (requestCode != REQ_SPEECH || target == null) return false;
        String said = parseResult(resultCode, data);
        // The request code is still claimed, so a cancelled dictation is not mistaken for another
        // request.
        if (TextUtils.isEmpty(said)) return true; // consumed, but nothing to apply.
        appendTo(target, said);
        return true;
    }

    /** Append recognized text to an input box, separated by a space when needed. */
    public static void appendTo(EditText target, String said) {
        String cur = target.getText() != null ? target.getText().toString() : "";
        if (TextUtils.isEmpty(cur)) {
            target.setText(said);
        } else {
            // Adds one space only when the existing text does not already end in a space or
            // newline. "Hi" plus "there" gives "Hi there", while "Hi\n" plus "there" gives
            // "Hi\nthere".
            String sep = (cur.endsWith(" ") || cur.endsWith("\n")) ? "" : " ";
            target.setText(cur + sep + said);
        }
        CharSequence t = target.getText();
        // The caret moves to the end so further typing continues after the dictated text.
        if (t != null) target.setSelection(t.length());
    }

    // ---------- One-line Attach To EditText ----------

    /**
     * Draw a mic icon at the end of the EditText; touching the icon opens the
     * speech dialog.
     *
     * The Activity must forward its onActivityResult() to dispatchResult() or handleActivityResult().
     */
    public static void attachMic(final Activity app, final EditText editText) {
        ensureMicDrawable(editText);

        // This replaces any touch listener already set on the field.
        editText.setOnTouchListener((view, event) -> {
            // Only ACTION_UP is examined. Returning false for other events leaves normal focus and
            // cursor handling to the EditText.
            if (event.getAction() != MotionEvent.ACTION_UP) return false;
            if (isMicTouch(editText, event)) {
                editText.setTag(R.id.tag_voice_target, Boolean.TRUE);
                // The field is remembered on the window's decor view so dispatchResult can find
                // which field started the request when the result comes back.
                app.getWindow().getDecorView().setTag(R.id.tag_voice_target, editText);
                launch(app);
                // Consuming the tap keeps the field from also handling it.
                return true;
            }
            return false;
        });
    }

    /**
     * Mic variant for fragments. The result should be forwarded to
     * {@link #dispatchResult(Fragment, int, int, Intent, EditText)}.
     */
    public static void attachMic(final Fragment fragment, final EditText editText) {
        final Activity app = fragment.getActivity();
        // For a detached fragment, neither the icon nor the listener is added.
        if (app == null) return;
        ensureMicDrawable(editText);

        editText.setOnTouchListener((view, event) -> {
            if (event.getAction() != MotionEvent.ACTION_UP) return false;
            if (isMicTouch(editText, event)) {
                app.getWindow().getDecorView().setTag(R.id.tag_voice_target, editText);
                launch(fragment);
                return true;
            }
            return false;
        });
    }

    /**
     * Let a separate mic button start voice input for the given EditText; the result
     * should be forwarded to {@link #dispatchResult(Activity, int, int, Intent, EditText)}.
     */
    public static void bindButton(final Activity app, View micButton, final EditText target) {
        micButton.setOnClickListener(v -> {
            // The most recent launcher wins: whichever field launched last is the one
            // dispatchResult fills.
            app.getWindow().getDecorView().setTag(R.id.tag_voice_target, target);
            launch(app);
        });
    }

    public static void bindButton(final Fragment fragment, View micButton, final EditText target) {
        final Activity app = fragment.getActivity();
        if (app == null) return;
        micButton.setOnClickListener(v -> {
            app.getWindow().getDecorView().setTag(R.id.tag_voice_target, target);
            launch(fragment);
        });
    }

    /**
     * Apply a speech result to the EditText remembered on the window's decor view,
     * or to the fallback target when none is remembered.
     */
    public static boolean dispatchResult(final Activity app, int requestCode, int resultCode,
                                         Intent data, EditText fallbackTarget) {
        if (requestCode != REQ_SPEECH) return false;
        EditText target = null;
        // The decor-view tag stays set after a result is applied, so fallbackTarget is used only
        // while no field on this window has launched yet.
        Object tag = app.getWindow().getDecorView().getTag(R.id.tag_voice_target);
        if (tag instanceof EditText) target = (EditText) tag;
        if (target == null) target = fallbackTarget;
        return handleActivityResult(requestCode, resultCode, data, target);
    }

    public static boolean dispatchResult(final Fragment fragment, int requestCode, int resultCode,
                                         Intent data, EditText fallbackTarget) {
        Activity app = fragment.getActivity();
        // Returning false for a detached fragment lets the caller continue its own result
        // handling.
        if (app == null || requestCode != REQ_SPEECH) return false;
        return dispatchResult(app, requestCode, resultCode, data, fallbackTarget);
    }

    // ---------- Internals ----------

    private static void ensureMicDrawable(EditText editText) {
        Drawable[] drawables = editText.getCompoundDrawables();
        // Index 2 is the right-hand compound drawable. An existing one is kept and no mic is
        // added, and isMicTouch then treats that drawable as the mic.
        if (drawables[2] != null) return;

        Drawable mic = editText.getContext().getResources()
                .getDrawable(R.drawable.ic_mic);
        if (mic == null) return;

        // The icon is 24dp in pixels, so density 2.0 gives 48 px.
        int size = (int) (24 * editText.getResources().getDisplayMetrics().density);
        mic.setBounds(0, 0, size, size);
        editText.setCompoundDrawables(drawables[0], drawables[1], mic, drawables[3]);

        int pad = editText.getPaddingEnd() > 0 ? editText.getPaddingEnd() : editText.getPaddingRight();
        // Right padding grows to icon size plus 16 px when the current end padding is smaller, so
        // text does not run under the icon. A 48 px icon gives 64 px.
        if (pad < size)
            editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(),
                    size + 16, editText.getPaddingBottom());
    }

    /**
     * The hit zone starts one icon width plus 16 px left of the content's right edge. For width
     * 600, end padding 64 and icon 48, any touch with x >= 472 counts.
     */
    private static boolean isMicTouch(EditText editText, MotionEvent event) {
        Drawable[] d = editText.getCompoundDrawables();
        if (d[2] == null) return false;
        int x = (int) event.getX();
        int rightEdge = editText.getWidth() - (editText.getPaddingEnd() > 0
                ? editText.getPaddingEnd() : editText.getPaddingRight());
        return x >= rightEdge - d[2].getBounds().width() - 16;
    }
}
