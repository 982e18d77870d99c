/*
 * ImageView that draws its content clipped to a rounded rectangle the size of the view, with a
 * corner radius of 8 that has no setter. The path is created once, then reset and rebuilt on every
 * draw, so a change in size takes effect on the next draw.
 */
package sysatec.vigovideostatus.videostatus.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundRectCornerImageView extends ImageView {

    private float radius = 8.0f;
    private Path path;
    private RectF rect;

    public RoundRectCornerImageView(Context context) {
        super(context);
        init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw confines everything the parent then draws to the rounded
        // shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
