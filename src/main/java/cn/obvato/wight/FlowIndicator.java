/*
 * Draws count dots in a row with one highlighted, sized in dp from the display density. onMeasure
 * asks for exactly the width of the dots plus padding, so wrap_content gives a tight row. setCount
 * requests a new layout because the width depends on the count, while setSeletion only redraws.
 */
package cn.obvato.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a carousel: {@link #setCount} dots, of which the one given to
 * {@link #setSeletion} is drawn in the selected colour.
 */
public class FlowIndicator extends View {

    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    private static final int NORMAL_COLOR = 0x80FFFFFF;

    private int count = 0;
    private int selection = 0;
    private final float radius;
    private final float space;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FlowIndicator(Context context) {
        this(context, null);
    }

    public FlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Each dot is 3.5dp in radius, with 8dp between the edges of neighbouring dots.
        radius = 3.5f * density;
        space = 8f * density;
        paint.setStyle(Paint.Style.FILL);
    }

    /** Number of dots; the selection moves back into range. */
    public void setCount(int count) {
        this.count = Math.max(0, count);
        // When the count shrinks below the selection, it resets to the first dot rather than the
        // last.
        if (selection >= this.count) {
            selection = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    /** Marks dot index (0-based) as the current one. Out-of-range indexes are ignored. */
    public void setSeletion(int index) {
        if (index < 0 || index >= count) {
            return;
        }
        selection = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 (radius 7, space 16): 5 dots need 5·14 + 4·16 = 134px plus padding;
        // a count of 0 needs only the padding.
        int wanted = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * space)
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * space;
        // x starts at the centre of the first dot: half the leftover width, plus one radius.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawCircle(x, y, radius, paint);
            // Each step is one diameter plus one gap.
            x += 2 * radius + space;
        }
    }
}
