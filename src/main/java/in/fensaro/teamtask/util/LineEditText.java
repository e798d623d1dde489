/*
 * Draws evenly spaced rule lines beneath the text before the normal text drawing, so the text sits
 * on top of them.
 */
package in.fensaro.teamtask.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText ruled like note paper: a line under every text line, down to the bottom of the view.
 */
public class LineEditText extends AppCompatEditText {
    private final Rect rect = new Rect();
    private final Paint paint = new Paint();

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x800000FF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Enough lines for the text or for the view's height, whichever is more: a 400-pixel view
        // with 40-pixel lines gets 10, or 12 if the text runs to 12 lines.
        int count = Math.max(getLineCount(), getHeight() / getLineHeight());
        int baseline = getLineBounds(0, rect);
        for (int i = 0; i < count; i++) {
            canvas.drawLine(rect.left, baseline + 1, rect.right, baseline + 1, paint);
            baseline += getLineHeight();
        }
        super.onDraw(canvas);
    }
}
