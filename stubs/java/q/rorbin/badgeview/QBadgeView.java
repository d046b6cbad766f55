// Stand-in for the badge library (q.rorbin.badgeview): own code, only what this app calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A number badge drawn over a corner of the bound target view (in the overlay of the target's
 * parent, so the layout is left alone). Above 99 it shows "99+"; 0 hides it.
 */
public class QBadgeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect box = new Rect();
    private final Rect out = new Rect();
    private final RectF badge = new RectF();
    private final float density;
    private int number;
    private int backgroundColor = 0xFFE84E40;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX, offsetY;
    private View target;

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        offsetX = offsetY = density;
        setVisibility(GONE);
    }

    public void setBadgeTextSize(float size, boolean isSpValue) {
        paint.setTextSize(isSpValue ? size * getResources().getDisplayMetrics().scaledDensity : size);
        invalidate();
    }

    public void setBadgeBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /** The badge's distance from the target's edges on its gravity side. */
    public void setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? offsetX * density : offsetX;
        this.offsetY = isDpValue ? offsetY * density : offsetY;
        invalidate();
    }

    /**
     * The library instead takes the target out of its parent and puts it into a new container
     * view, which takes the target's old place in that parent.
     */
    public void bindTarget(View target) {
        this.target = target;
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> follow());
        follow();
    }

    private void follow() {
        layout(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        invalidate();
    }

    /**
     * A negative number is drawn here as its digits; the library shows a dot without text for it.
     */
    public void setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        setVisibility(number == 0 ? GONE : VISIBLE);
        invalidate();
    }

    public int getBadgeNumber() {
        return number;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = number > 99 ? "99+" : String.valueOf(number);
        float h = paint.getTextSize() * 1.4f;
        float w = Math.max(h, paint.measureText(text) + h * 0.6f);
        box.set(0, 0, getWidth(), getHeight());
        Gravity.apply(gravity, (int) w, (int) h, box, (int) offsetX, (int) offsetY, out, getLayoutDirection());
        badge.set(out);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(badge, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, badge.centerX(), badge.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
