/*
 * Draws an animated radar view with four rings, a rotating green wedge, a centre marker, and one
 * labelled dot per provider placed by distance and bearing. setProviders and setRadiusKm replace
 * the state and request a redraw. Each onDraw advances the sweep by the elapsed time and schedules
 * the next frame while animating is set; attaching, detaching and visibility changes switch that
 * flag. On a finger lift, onTouchEvent projects each provider with the same projectInto math used
 * for drawing. It reports the nearest dot within reach to the Listener.
 */
package in.fensaro.teamtask.findservice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Animated radar: concentric rings, rotating green sweep, and provider dots
 * positioned by distance + bearing from center.
 */
public class ServiceRadarView extends View {

    public interface Listener {
        void onProviderTapped(FsProvider provider);
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<FsProvider> providers = new ArrayList<>();
    /**
     * Distance in km mapped to the outer ring; the setter keeps it at least 1, and farther
     * providers are pinned to the rim.
     */
    private float radiusKm = 15f;
    private float sweepAngle;
    /**
     * Uptime in ms of the previous frame, reset whenever animation resumes so the first frame
     * after a pause does not jump the sweep.
     */
    private long lastFrame;
    private boolean animating;
    private Listener listener;
    private final Matrix sweepMatrix = new Matrix();
    private SweepGradient sweepGradient;
    private int lastW;
    private int lastH;
    /**
     * Shared output of projectInto, reused for every provider on every frame and tap instead of
     * allocating a new array each time.
     */
    private final float[] projectBuf = new float[2];

    public ServiceRadarView(Context context) {
        super(context);
        init();
    }

    public ServiceRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2f);
        ringPaint.setColor(Color.parseColor("#4D2E7D32"));

        sweepPaint.setStyle(Paint.Style.FILL);

        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(Color.parseColor("#1E88E5"));

        centerStroke.setStyle(Paint.Style.STROKE);
        centerStroke.setStrokeWidth(4f);
        centerStroke.setColor(Color.parseColor("#BBDEFB"));

        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#E53935"));

        labelPaint.setColor(Color.parseColor("#ECEFF1"));
        labelPaint.setTextSize(28f);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        setBackgroundColor(Color.parseColor("#0D1B2A"));
        lastFrame = SystemClock.uptimeMillis();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRadiusKm(float radiusKm) {
        // The clamp keeps projectInto's division finite: 0.5 or 0 becomes 1 km.
        this.radiusKm = Math.max(1f, radiusKm);
        invalidate();
    }

    /**
     * Copies the elements into the view's own list; null simply empties the radar.
     */
    public void setProviders(List<FsProvider> list) {
        providers.clear();
        if (list != null) {
            providers.addAll(list);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animating = true;
        lastFrame = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        animating = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Animation runs only while the view is both visible and attached; otherwise the next
        // onDraw stops rescheduling itself.
        animating = visibility == VISIBLE && isAttachedToWindow();
        if (animating) {
            lastFrame = SystemClock.uptimeMillis();
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        lastW = w;
        lastH = h;
        float cx = w / 2f;
        float cy = h / 2f;
        // Transparent at the start of the turn, translucent green at 8% and transparent again by
        // 20%, giving a trailing wedge about 72° wide.
        sweepGradient = new SweepGradient(cx, cy,
                new int[]{0, Color.parseColor("#6622C55E"), 0},
                new float[]{0f, 0.08f, 0.2f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 24 px margin from the shorter side: a 400×300 view gives cx 200, cy 150 and maxR 126.
        float maxR = Math.min(cx, cy) - 24f;

        long now = SystemClock.uptimeMillis();
        // The step is capped at 0.05 s, so after a stall the sweep moves at most 4.5°; at 90° per
        // second a full turn takes 4 s.
        float dt = Math.min(0.05f, (now - lastFrame) / 1000f);
        lastFrame = now;
        sweepAngle = (sweepAngle + 90f * dt) % 360f;

        for (int i = 1; i <= 4; i++) {
            canvas.drawCircle(cx, cy, maxR * (i / 4f), ringPaint);
        }

        // Rebuilds the gradient if it was never made or the size changed without onSizeChanged
        // having run.
        if (sweepGradient == null || lastW != getWidth() || lastH != getHeight()) {
            onSizeChanged(getWidth(), getHeight(), lastW, lastH);
        }
        if (sweepGradient != null) {
            sweepMatrix.reset();
            // Rotation goes through the gradient's local matrix, so the gradient is reused every
            // frame rather than recreated.
            sweepMatrix.postRotate(sweepAngle, cx, cy);
            sweepGradient.setLocalMatrix(sweepMatrix);
            sweepPaint.setShader(sweepGradient);
            canvas.drawCircle(cx, cy, maxR, sweepPaint);
            sweepPaint.setShader(null);
        }

        canvas.drawCircle(cx, cy, 18f, centerPaint);
        canvas.drawCircle(cx, cy, 22f, centerStroke);

        for (FsProvider p : providers) {
            projectInto(p, cx, cy, maxR, projectBuf);
            canvas.drawCircle(projectBuf[0], projectBuf[1], 14f, dotPaint);
            String label = p.getDistanceLabel() != null ? p.getDistanceLabel() : "";
            canvas.drawText(label, projectBuf[0], projectBuf[1] - 22f, labelPaint);
        }

        // Frames keep scheduling the next one until animating turns false.
        if (animating) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Example with radiusKm 15 and maxR 126: 7.5 km at bearing 90 gives ratio 0.5, angle 0 and r
     * 63, so the point is (cx+63, cy). Subtracting 90° makes bearing 0 point up.
     */
    private void projectInto(FsProvider p, float cx, float cy, float maxR, float[] out) {
        float distKm = (float) p.getDistanceKm();
        float ratio = Math.min(1f, distKm / radiusKm);
        double rad = Math.toRadians(p.getBearingDeg() - 90.0);
        float r = ratio * maxR;
        out[0] = cx + (float) (r * Math.cos(rad));
        out[1] = cy + (float) (r * Math.sin(rad));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the gesture's later events, including ACTION_UP, keep
        // arriving; only ACTION_UP with a listener does anything.
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null) {
            return true;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxR = Math.min(cx, cy) - 24f;
        float tx = event.getX();
        float ty = event.getY();
        FsProvider best = null;
        // Tap tolerance of 48 px; the closest dot inside it wins, and with equal distances the
        // earlier provider is kept because the test is strict.
        float bestD = 48f;
        for (FsProvider p : providers) {
            projectInto(p, cx, cy, maxR, projectBuf);
            float d = (float) Math.hypot(tx - projectBuf[0], ty - projectBuf[1]);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        if (best != null) {
            listener.onProviderTapped(best);
        }
        return true;
    }
}
