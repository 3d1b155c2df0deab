// Replacement for the scratch-card view library (not served here): a cover drawable that touch
// scratches away. After each stroke it reports the uncovered part of the card, 0 to 1, counted on
// a grid of cells.
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {
    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    private static final int GRID = 20;
    private final boolean[] cells = new boolean[GRID * GRID];
    private int scratchedCells;
    private final Path path = new Path();
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float lastX, lastY;
    private Drawable cover;
    private OnScratchListener listener;

    public ScratchCard(Context context) {
        super(context);
        radius = 20 * getResources().getDisplayMetrics().density;
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeWidth(2 * radius);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setScratchDrawable(Drawable drawable) {
        cover = drawable;
        invalidate();
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cover == null) {
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        cover.setBounds(0, 0, getWidth(), getHeight());
        cover.draw(canvas);
        canvas.drawPath(path, eraser);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            path.moveTo(x, y);
            lastX = x;
            lastY = y;
        }
        path.lineTo(x, y);
        // Cells are cleared along the stroke, in steps of half the brush radius.
        int steps = (int) Math.ceil(Math.hypot(x - lastX, y - lastY) / (radius / 2)) + 1;
        for (int i = 0; i < steps; i++) {
            clearAround(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps);
        }
        clearAround(x, y);
        lastX = x;
        lastY = y;
        invalidate();
        if (listener != null && event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            listener.onScratch(this, (float) scratchedCells / cells.length);
        }
        return true;
    }

    private void clearAround(float x, float y) {
        float cellW = (float) getWidth() / GRID, cellH = (float) getHeight() / GRID;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                int i = row * GRID + col;
                if (!cells[i] && Math.hypot((col + 0.5f) * cellW - x, (row + 0.5f) * cellH - y) <= radius) {
                    cells[i] = true;
                    scratchedCells++;
                }
            }
        }
    }
}
