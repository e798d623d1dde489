/*
 * A ClickableSpan whose underline is set per instance; the base class styles the link first, and
 * the flag then overrides its underline.
 */
package in.fensaro.teamtask.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span, underlined or not; callers override onClick.
 */
public class MySpannable extends ClickableSpan {
    private final boolean isUnderline;

    public MySpannable(boolean isUnderline) {
        this.isUnderline = isUnderline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(isUnderline);
    }

    /**
     * Empty, so a click does nothing unless a subclass overrides it.
     */
    @Override
    public void onClick(View widget) {
    }
}
