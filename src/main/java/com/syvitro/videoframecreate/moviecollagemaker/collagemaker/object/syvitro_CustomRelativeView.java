package com.syvitro.videoframecreate.moviecollagemaker.collagemaker.object;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class syvitro_CustomRelativeView extends RelativeLayout {
    private RectF bounds, borderBounds;
    BitmapShader shader;
    Bitmap bitmap = null;

    /**
     * Corner radius in pixels for both x and y, read on every draw.
     */
    public int mCornerRadius = 50;

    Paint paint = new Paint();
    Paint paintborder = new Paint();

    public syvitro_CustomRelativeView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public syvitro_CustomRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn into the bitmap, which is then painted as a rounded rectangle with a border
        // A view without a size has no bitmap and nothing to show.
        if (bitmap == null) {
            return;
        }
        Canvas cCanvas = new Canvas(bitmap);
        super.dispatchDraw(cCanvas);

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setColor(Color.CYAN);
        paint.setAntiAlias(true);
        paint.setShader(shader);

        paintborder.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paintborder.setColor(Color.WHITE);
        paintborder.setAntiAlias(true);
        paintborder.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the view edge, so about 7.5 of its 15 pixels fall outside the
        // view.
        paintborder.setStrokeWidth(15);

        canvas.drawRoundRect(bounds, mCornerRadius, mCornerRadius, paint);
        canvas.drawRoundRect(borderBounds, mCornerRadius, mCornerRadius, paintborder);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Called only when the size changes. Bounds and bitmap are rebuilt for each new size,
        // unless the view is left without one.
        if (w > 0 && h > 0) {
            bounds = new RectF(0, 0, w, h);
            borderBounds = new RectF(0, 0, w, h);

            // ARGB_4444 takes 2 bytes per pixel, so a 1080x1080 view needs about 2.3 MB.
            bitmap = Bitmap.createBitmap((int) bounds.width(), (int) bounds.height(),
                    Bitmap.Config.ARGB_4444);
        }
    }

}
