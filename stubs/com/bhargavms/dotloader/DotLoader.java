// Replacement for the DotLoader library view, which no registry here serves: it draws a row of
// three dots across its width. Written for this app from its layouts.
package com.bhargavms.dotloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotLoader extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3F51B5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / 3f;
        float radius = Math.min(step, getHeight()) / 3f;
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius, paint);
        }
    }
}
