/*
 * A text view that keeps the full text and displays a shortened copy while trimmed. Every setText
 * stores the original text and its bufferType, and a click flips trim and redraws from that stored
 * text.
 */
package in.fensaro.teamtask.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import in.fensaro.teamtask.R;

/**
 * Shows the first trimLength characters of its text followed by "..."; a tap toggles the full text.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final int DEFAULT_TRIM_LENGTH = 200;
    private CharSequence originalText;
    private BufferType bufferType;
    private boolean trim = true;
    private int trimLength;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        trimLength = a.getInt(R.styleable.ExpandableTextView_trimLength, DEFAULT_TRIM_LENGTH);
        a.recycle();
        setOnClickListener(v -> {
            trim = !trim;
            // super.setText skips the override, so the stored full text is not replaced by the
            // trimmed copy.
            super.setText(displayed(), bufferType);
        });
        // Text set while the superclass constructor ran went through setText before trim was set
        // and trimLength was read, so it is shown again here with trimming.
        setText(originalText, bufferType);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        bufferType = type;
        super.setText(displayed(), type);
    }

    private CharSequence displayed() {
        if (originalText == null || !trim || trimLength <= 0 || originalText.length() <= trimLength) {
            return originalText;
        }
        // With the default of 200, a 250-character text shows its first 200 characters plus "...",
        // 203 characters in all.
        return new SpannableStringBuilder(originalText, 0, trimLength).append("...");
    }
}
