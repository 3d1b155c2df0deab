// Stand-in for the Mintegral SDK's AdChoices mark: a plain view in the native ad layout.
package com.mintegral.msdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MTGAdChoice extends ImageView {
    public MTGAdChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
