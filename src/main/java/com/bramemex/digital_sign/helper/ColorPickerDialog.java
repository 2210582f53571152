/*
 * Dialog for picking a color from a hue ring. Dragging on the ring sets the center disc to the hue
 * under the finger, and pressing and releasing inside the center reports that color to the
 * caller's listener and closes the dialog. The dialog stores its context in a static field that
 * ColorPickerView's static size constants read when that class is first used, so a
 * ColorPickerDialog must be constructed before any ColorPickerView. The color passed in fills the
 * center until a touch changes it.
 */
package com.bramemex.digital_sign.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.bramemex.digital_signature.R;

public class ColorPickerDialog extends Dialog {

    private OnColorPickedListener listener;
    /**
     * Shared by every instance; both the dialog and the view constructors set it.
     */
    static Context context;
    private int initialColor;
    public interface OnColorPickedListener {
        void onColorSelected(int color);
    }

    public ColorPickerDialog(Context context, OnColorPickedListener listener, int color) {
        super(context);
        this.listener = listener;
        ColorPickerDialog.context = context;
        this.initialColor = color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wraps the caller's listener so the dialog dismisses itself right after reporting a
        // color.
        OnColorPickedListener onColor = new OnColorPickedListener() {
            @Override
            public void onColorSelected(int color) {
                listener.onColorSelected(color);
                dismiss();
            }
        };
        setContentView(new ColorPickerView(getContext(), onColor, initialColor));
        setTitle("Press center for Pick a Color");
    }

    private static class ColorPickerView extends View {
        private final int[] hueColors;
        private Paint circlePaint;
        private boolean isCenterDrawn;
        private boolean isCenterPressed;

        /**
         * Read once, when the class is first loaded, from whatever context was stored then, so
         * later dialogs reuse these sizes. halfHeight uses the same dimension, so the view is
         * square.
         */
        private static final int halfWidth = context.getResources().getDimensionPixelSize(R.dimen._80sdp);
        private static final int halfHeight = context.getResources().getDimensionPixelSize(R.dimen._80sdp);
        private static final int centerRadius = context.getResources().getDimensionPixelSize(R.dimen._25sdp);

        private OnColorPickedListener listener;

        ColorPickerView(Context context, OnColorPickedListener listener, int color) {
            super(context);
            this.listener = listener;

            ColorPickerDialog.context = context;
            // Array of hue colors used in the hue ring
            hueColors = new int[]{Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED};

            // Sweep gradient for the hue ring
            Shader shader = new SweepGradient(0, 0, hueColors, null);

            // Paint used to represent the hue ring
            circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The gradient is centered on the origin, which onDraw moves to the middle of the
            // view. Its color list starts and ends with red, so the ring closes without a seam.
            circlePaint.setShader(shader);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen._25sdp)); //thick of rim

            // Paint used for the center
            centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            centerPaint.setColor(color);
            centerPaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen._5sdp));
        }

        // Linear interpolation between two integers
        private int lerp(int start, int stop, float amount) {
            // Rounds the scaled difference; for example, lerp(255, 0, 0.5f) adds
            // Math.round(-127.5f), which is -127, and returns 128.
            return start + Math.round(amount * (stop - start));
        }

        // Linearly interpolate between several colors.
        private int interpolateColor(int[] colors, float unit) {
            // Clamping here keeps unit 1 from indexing past the last color.
            if (unit <= 0) {
                return colors[0];
            } else if (unit >= 1) {
                return colors[colors.length - 1];
            }
            // Splits unit into a segment index and a fraction. With 7 colors, unit 0.25 gives p =
            // 1.5, so i is 1 and the result lies halfway from magenta to blue: ARGB (255, 128, 0,
            // 255).
            float p = unit * (colors.length - 1);
            int i = (int) p;
            p -= i;
            int c0 = colors[i];
            int c1 = colors[i + 1];
            int a = lerp(Color.alpha(c0), Color.alpha(c1), p);
            int r = lerp(Color.red(c0), Color.red(c1), p);
            int g = lerp(Color.green(c0), Color.green(c1), p);
            int b = lerp(Color.blue(c0), Color.blue(c1), p);
            return Color.argb(a, r, g, b);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Pulls the radius in by half the stroke width so the thick ring's outer edge meets
            // the view bounds.
            float r = halfWidth - circlePaint.getStrokeWidth() * 0.5f;
            // Moves the origin to the center, so the gradient and both circles, all drawn about
            // (0, 0), are centered; halfWidth is used for both axes.
            canvas.translate(halfWidth, halfWidth);
            RectF rectF = new RectF(-r, -r, r, r);

            canvas.drawOval(rectF, circlePaint);

            canvas.drawCircle(0, 0, centerRadius, centerPaint);
            // The pressed outline is fully opaque while the finger stays in the center and half
            // opaque once it slides out. Style and color are restored afterwards, alpha included,
            // so the next draw fills the disc with the chosen color.
            if (isCenterPressed) { //for border of circle
                int savedColor = centerPaint.getColor();
                centerPaint.setStyle(Paint.Style.STROKE);

                if (isCenterDrawn) {
                    centerPaint.setAlpha(0xFF);
                } else {
                    centerPaint.setAlpha(0x80);
                }

                canvas.drawCircle(0, 0, centerRadius + centerPaint.getStrokeWidth(), centerPaint);
                centerPaint.setStyle(Paint.Style.FILL);
                centerPaint.setColor(savedColor);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Ignores the parent's constraints and always asks for the fixed square size.
            setMeasuredDimension(halfWidth * 2, halfHeight * 2);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX() - halfWidth;
            float y = event.getY() - halfHeight;
            // Coordinates are shifted to the center, so inCenter is a distance test against the
            // disc radius.
            boolean inCenter = Math.sqrt(x * x + y * y) <= centerRadius;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press in the center only arms the release check and redraws the outline.
                    isCenterPressed = inCenter;
                    if (isCenterPressed) {
                        isCenterDrawn = true;
                        invalidate(); // Redraw the center to show it is pressed
                        return true;
                    }
                    // a touch outside the center picks a color like a move
                case MotionEvent.ACTION_MOVE:
                    if (isCenterPressed) {
                        if (isCenterDrawn != inCenter) {
                            isCenterDrawn = inCenter;
                            invalidate();
                        }
                    } else {
                        // atan2 gives -π..π and turns the same way as the sweep gradient, with y
                        // pointing down. Dividing by 2π and adding 1 to negative values maps it to
                        // 0..1; a touch straight below the center (π/2) gives 0.25.
                        float angle = (float) Math.atan2(y, x);
                        float unit = angle / 6.283185f;
                        if (unit < 0) {
                            unit += 1;
                        }
                        centerPaint.setColor(interpolateColor(hueColors, unit));
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isCenterPressed) {
                        // Reports only when the press began in the center and also ended there; a
                        // press that began on the ring never reports.
                        if (inCenter) {
                            listener.onColorSelected(centerPaint.getColor());
                        }
                        isCenterPressed = false;
                        invalidate(); // Redraw the center: not pressed anymore.
                    }
                    break;
            }
            return true;
        }

        /**
         * Set in the constructor; its color is the current pick that ACTION_UP reports.
         */
        private Paint centerPaint;
    }

}
