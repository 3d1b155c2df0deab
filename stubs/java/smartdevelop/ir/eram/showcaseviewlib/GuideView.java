// Replacement for the showcase guide view library (not served here): dims the screen and shows its
// text next to the target view, below it or above it when the target sits in the lower half, until
// a touch dismisses it as its DismissType says.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;

public class GuideView extends FrameLayout {
    private final TextView content;
    private View target;
    private DismissType dismissType = DismissType.anywhere;

    private GuideView(Context context) {
        super(context);
        // Dims the whole screen; the real GuideView cuts out the target so it stays bright.
        setBackgroundColor(0xB0000000);
        content = new TextView(context);
        content.setTextColor(Color.BLACK);
        content.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        ViewGroup root = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        if (target != null) {
            int[] location = new int[2];
            target.getLocationInWindow(location);
            if (location[1] + target.getHeight() / 2 > root.getHeight() / 2) {
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = root.getHeight() - location[1];
            } else {
                params.gravity = Gravity.TOP;
                params.topMargin = location[1] + target.getHeight();
            }
        }
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissType == DismissType.anywhere) {
            dismiss();
        }
        return true;
    }

    public static class Builder {
        private final GuideView guide;

        public Builder(Context context) {
            guide = new GuideView(context);
        }

        public Builder setContentText(String text) {
            guide.content.setText(text);
            return this;
        }

        public Builder setTargetView(View view) {
            guide.target = view;
            return this;
        }

        public Builder setDismissType(DismissType type) {
            guide.dismissType = type;
            return this;
        }

        public Builder setContentTextSize(int size) {
            guide.content.setTextSize(size);
            return this;
        }

        public GuideView build() {
            return guide;
        }
    }
}
