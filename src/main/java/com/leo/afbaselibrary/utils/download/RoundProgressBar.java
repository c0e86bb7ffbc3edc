/*
 * Draws a ring whose colored arc and centered percentage follow progress out of max. The setters
 * clamp their values and request a redraw. onDraw fits the ring to the view's shorter side on
 * every frame.
 */
package com.leo.afbaselibrary.utils.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.leo.afbaselibrary.R;

/**
 * 圆环进度条，中间显示百分比
 */
public class RoundProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int ringColor;
    private final int ringBgColor;
    /**
     * The 6 dp stroke width is also used to pull the radius inward.
     */
    private final float ringWidth;
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringWidth = 6 * density;
        ringColor = ContextCompat.getColor(context, R.color.afbase_progress_ring);
        ringBgColor = ContextCompat.getColor(context, R.color.afbase_progress_ring_bg);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(ContextCompat.getColor(context, R.color.afbase_progress_text));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Values of 0 or less are ignored, so onDraw never divides by zero. synchronized and
     * postInvalidate let download callbacks call this from any thread.
     */
    public synchronized void setMax(int max) {
        if (max > 0) {
            this.max = max;
            postInvalidate();
        }
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0..max: with max 100, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting half the stroke keeps the ring inside the bounds: a 100x100 view at density
        // 2 gives 50 - 6 = 44.
        float radius = Math.min(cx, cy) - ringWidth / 2;
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setColor(ringBgColor);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        ringPaint.setColor(ringColor);
        // Starts at the top (-90 degrees) and sweeps clockwise: 25 of 100 gives 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, ringPaint);
        // The percentage truncates: 2 of 3 shows 66%.
        int percent = (int) (100f * progress / max);
        // ascent is negative, so subtracting half of descent plus ascent centers the text
        // vertically on cy.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(percent + "%", cx, baseline, textPaint);
    }
}
