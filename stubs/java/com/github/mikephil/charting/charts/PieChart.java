// Stand-in for the chart library (com.github.mikephil.charting): own code, only what this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Draws the data set's entries as slices from the top, clockwise, each in its set colour and
 * proportional to its value, with the entry label inside and the formatted value inside or
 * outside (on a line). A tap on a slice pulls it out while highlighting is on.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();
    private final float dp;
    private Description description = new Description();
    private PieData data;
    private boolean usePercentValues;
    private int highlighted = -1;
    private float cx, cy, radius;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
    }

    /**
     * The description is stored but never drawn, while the library draws an enabled description's
     * text in a corner of the chart.
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Values are drawn as their percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    private float sum() {
        float sum = 0;
        for (PieEntry e : data.getDataSet().getEntries()) sum += e.getValue();
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float sum = data == null ? 0 : sum();
        // Draws a fixed text for no data or a total not above zero; the library's no-data text has
        // its own default and can be changed.
        if (!(sum > 0)) {
            paint.setColor(0xFF999999);
            paint.setTextSize(12 * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float legendHeight = legend.isEnabled() ? 28 * dp : 0;
        boolean outside = data.isDrawValues() && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        cx = getWidth() / 2f;
        cy = (getHeight() - legendHeight) / 2f;
        radius = Math.min(getWidth(), getHeight() - legendHeight) / 2f * (outside ? 0.6f : 0.9f);
        // The pie is solid, with no hole in the middle, while the library draws a centre hole by
        // default.
        for (int pass = 0; pass < 2; pass++) {
            float angle = 270;
            for (int i = 0; i < entries.size(); i++) {
                PieEntry e = entries.get(i);
                float sweep = e.getValue() / sum * 360f;
                double mid = Math.toRadians(angle + sweep / 2);
                float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
                float shift = i == highlighted ? 8 * dp : 0;
                float ox = cx + cos * shift, oy = cy + sin * shift;
                if (pass == 0) {
                    oval.set(ox - radius, oy - radius, ox + radius, oy + radius);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getColor(i));
                    canvas.drawArc(oval, angle, sweep, true, paint);
                    // Gaps are white strokes over the slice edges, so they stay white on any
                    // background; the library leaves the gaps empty.
                    if (set.getSliceSpace() > 0) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(set.getSliceSpace() * dp);
                        paint.setColor(Color.WHITE);
                        canvas.drawArc(oval, angle, sweep, true, paint);
                        paint.setStyle(Paint.Style.FILL);
                    }
                } else {
                    drawTexts(canvas, set, e, sum, outside, ox, oy, cos, sin);
                }
                angle += sweep;
            }
        }
        if (legend.isEnabled()) drawLegend(canvas, set);
    }

    private void drawTexts(Canvas canvas, PieDataSet set, PieEntry e, float sum, boolean outside,
                           float ox, float oy, float cos, float sin) {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * dp);
        paint.setColor(Color.WHITE);
        float lx = ox + cos * radius * 0.6f, ly = oy + sin * radius * 0.6f;
        if (e.getLabel() != null) canvas.drawText(e.getLabel(), lx, ly, paint);
        if (!data.isDrawValues()) return;
        float v = usePercentValues ? e.getValue() / sum * 100f : e.getValue();
        // Without a formatter the value shows as Java prints a float, such as 12.5 or 3.0, whereas
        // the library falls back to its default formatter.
        String text = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(v) : String.valueOf(v);
        paint.setTextSize(data.getValueTextSize() * dp);
        if (!outside) {
            paint.setColor(set.getValueTextColor());
            canvas.drawText(text, lx, ly + paint.getTextSize(), paint);
            return;
        }
        float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f, r2 = radius * 1.2f;
        float x2 = ox + cos * r2, y2 = oy + sin * r2;
        float x3 = x2 + (cos >= 0 ? 12 : -12) * dp;
        paint.setColor(set.getValueLineColor());
        paint.setStrokeWidth(dp);
        canvas.drawLine(ox + cos * r1, oy + sin * r1, x2, y2, paint);
        canvas.drawLine(x2, y2, x3, y2, paint);
        paint.setColor(set.getValueTextColor());
        paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
        canvas.drawText(text, x3 + (cos >= 0 ? 4 : -4) * dp, y2 + paint.getTextSize() / 3, paint);
    }

    private void drawLegend(Canvas canvas, PieDataSet set) {
        float x = 8 * dp, y = getHeight() - 14 * dp;
        paint.setTextSize(12 * dp);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < set.getEntries().size(); i++) {
            String label = String.valueOf(set.getEntries().get(i).getLabel());
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y - 5 * dp, x + 10 * dp, y + 5 * dp, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(label, x + 14 * dp, y + 4 * dp, paint);
            x += 30 * dp + paint.measureText(label);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || !data.getDataSet().isHighlightEnabled() || !(sum() > 0)) return super.onTouchEvent(event);
        // Dragging never rotates the pie here, though the library enables rotation by default.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - cx, dy = event.getY() - cy;
            int hit = -1;
            if (dx * dx + dy * dy <= radius * radius) {
                float a = (float) Math.toDegrees(Math.atan2(dy, dx));
                a = ((a - 270) % 360 + 360) % 360;
                float sum = sum(), acc = 0;
                List<PieEntry> entries = data.getDataSet().getEntries();
                for (int i = 0; i < entries.size() && hit < 0; i++) {
                    acc += entries.get(i).getValue() / sum * 360f;
                    if (a < acc) hit = i;
                }
            }
            highlighted = hit == highlighted ? -1 : hit;
            invalidate();
        }
        return true;
    }
}
