/*
 * A full-screen white View that records finger strokes into one Path and redraws that whole path
 * in black on every draw; nothing in this class ever resets the Path, so it only grows.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pad the finger draws on. To clear it, put a new one in its place.
 */
public class SimpleDrawingView extends View {

    private final Paint paint = new Paint();
    /**
     * Accumulates every stroke since construction: each touch-down starts a new subpath and each
     * move extends it.
     */
    private final Path path = new Path();

    public SimpleDrawingView(Context context) {
        this(context, null);
    }

    public SimpleDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5f);
        // STROKE draws the path as a line; FILL would instead fill the shapes the points enclose.
        paint.setStyle(Paint.Style.STROKE);
        // Round joins and caps smooth the corners between the short segments that successive move
        // events add.
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            // Returning true for ACTION_DOWN lets the view receive the MOVE events that follow.
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            // UP, CANCEL and any other action are reported as unhandled and trigger no redraw.
            default:
                return false;
        }
        // Reached only after a move; this schedules onDraw so the new segment appears.
        invalidate();
        return true;
    }
}
