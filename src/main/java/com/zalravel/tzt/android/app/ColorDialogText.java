/*
 * Shows a dialog with a circular color ring and a center disc for picking a color by touch.
 * Touching or dragging on the ring previews the color under that angle in the center disc. Tapping
 * the disc and releasing inside it confirms the color. The confirmed color becomes the bound
 * TextView's background and Integer tag, so the next dialog opened for that view starts from it.
 * The caller's listener is then notified and the dialog dismisses itself.
 */
package com.zalravel.tzt.android.app;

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
import android.widget.TextView;

/**
 *自定义颜色Dialog
 */
public class ColorDialogText extends Dialog {

    public interface OnColorChangedListener {
        //回调
        void colorChanged(int color);
    }
    private TextView mTextView = null;
    private OnColorChangedListener mColorChanegListener;
    /**
     * Starting color for the center disc, read from the TextView tag or white when no tag is set.
     */
    private int mColor;

    /**
     * A fixed 200x200 view: a gradient ring with radius 95 around a disc with radius 32, both
     * centered at (100,100).
     */
    private static class ColorPickerView extends View {
        private Paint mPaint;
        private Paint mCenterPaint;
        private final int[] mColors;
        private OnColorChangedListener mListener;
        private static final int CENTER_RADIUS = 32;
        private static final float PAI = 3.1415925f;
        private static final int CENTER_X = 100;
        private static final int CENTER_Y = 100;

        ColorPickerView(Context c, OnColorChangedListener listener, int color) {
            super(c);
            mListener = listener;
            // Nine color stops spaced evenly around the ring; interpColor reads the same array, so
            // a touched angle gives the color drawn there.
            mColors = new int[] {0xFFFFFFFF,0xFFFF0000, 0xFFFF00FF, 0xFF0000FF,
                    0xFF00FFFF, 0xFF000000,0xFF00FF00,0xFFFFFF00, 0xFFFF0000};
            // Centered at the origin because onDraw translates the canvas to the view center
            // before drawing.
            Shader s = new SweepGradient(0, 0, mColors, null);
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setShader(s);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(10);

            mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mCenterPaint.setColor(color);
            mCenterPaint.setStrokeWidth(5);
        }

        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Pulls the radius in by half the stroke so the 10 px ring fits inside the view: 100 -
            // 10*0.5 = 95.
            float r = CENTER_X - mPaint.getStrokeWidth() * 0.5f;

            canvas.translate(CENTER_X, CENTER_X);
            canvas.drawOval(new RectF(-r, -r, r, r), mPaint);
            canvas.drawCircle(0, 0, CENTER_RADIUS, mCenterPaint);
            // While a touch that began on the disc is active, an outline ring is drawn around it,
            // fully opaque when the finger is over the disc and half transparent when it is not.
            if (mTrackingCenter) {
                int c = mCenterPaint.getColor();
                mCenterPaint.setStyle(Paint.Style.STROKE);

                if (mHighlightCenter) {
                    mCenterPaint.setAlpha(0xFF);
                } else {
                    mCenterPaint.setAlpha(0x80);
                }
                // The outline radius is 32 + 5 = 37, so it sits just outside the filled disc.
                canvas.drawCircle(0, 0, CENTER_RADIUS + mCenterPaint.getStrokeWidth(), mCenterPaint);
                // Restores fill style and the saved color, including its alpha, so the next frame
                // draws the disc normally.
                mCenterPaint.setStyle(Paint.Style.FILL);
                mCenterPaint.setColor(c);
            }
        }

        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Ignores the measure specs and always asks for 200x200.
            setMeasuredDimension(CENTER_X*2, CENTER_Y*2);
        }

        /**
         * Linear blend rounded to an int; for s=0, d=255, p=0.5 it returns 0 + round(127.5) = 128.
         */
        private int ave(int s, int d, float p) {
            return s + Math.round(p * (d - s));
        }

        /**
         * Maps a position in [0,1] onto the stops; with nine stops, unit 0.3 gives p = 2.4, so
         * colors[2] and colors[3] are blended 40% of the way. The clamps keep i+1 inside the
         * array.
         */
        private int interpColor(int colors[], float unit) {
            if (unit <= 0) {
                return colors[0];
            }
            if (unit >= 1) {
                return colors[colors.length - 1];
            }

            float p = unit * (colors.length - 1);
            int i = (int)p;
            p -= i;
            // now p is just the fractional part [0...1) and i is the index
            int c0 = colors[i];
            int c1 = colors[i+1];
            int a = ave(Color.alpha(c0), Color.alpha(c1), p);
            int r = ave(Color.red(c0), Color.red(c1), p);
            int g = ave(Color.green(c0), Color.green(c1), p);
            int b = ave(Color.blue(c0), Color.blue(c1), p);

            return Color.argb(a, r, g, b);
        }

        private boolean mTrackingCenter;
        private boolean mHighlightCenter;

        /**
         * Coordinates are taken relative to the center, and the touch counts as on the disc within
         * distance 32. Returning true keeps the later events of the gesture coming to this view.
         */
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX() - CENTER_X;
            float y = event.getY() - CENTER_Y;
            // 点在中心圆内
            boolean inCenter = Math.sqrt(x*x + y*y) <= CENTER_RADIUS;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press on the disc starts center tracking and stops here; any other press
                    // falls through to the move case so the ring color is picked at once.
                    mTrackingCenter = inCenter;
                    if (inCenter) {
                        mHighlightCenter = true;
                        invalidate();
                        break;
                    }
                case MotionEvent.ACTION_MOVE:
                    // While center tracking, moving only toggles the highlight as the finger
                    // crosses the disc edge, and the color stays unchanged.
                    if (mTrackingCenter) {
                        if (mHighlightCenter != inCenter) {
                            mHighlightCenter = inCenter;
                            invalidate();
                        }
                    } else {
                        float angle = (float)Math.atan2(y, x);
                        // need to turn angle [-PI ... PI] into unit [0....1]
                        float unit = angle/(2*PAI);
                        // atan2 yields [-PI, PI], so unit starts in [-0.5, 0.5]; negatives are
                        // wrapped, e.g. a point straight above the center gives -PI/2, then -0.25,
                        // then 0.75.
                        if (unit < 0) {
                            unit += 1;
                        }
                        mCenterPaint.setColor(interpColor(mColors, unit));
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The color is confirmed only when the press began on the disc and is also
                    // released there; releasing elsewhere just ends tracking.
                    if (mTrackingCenter) {
                        if (inCenter) {
                            mListener.colorChanged(mCenterPaint.getColor());
                        }
                        mTrackingCenter = false;
                        invalidate();
                    }
                    break;
            }
            return true;
        }
    }


    /**
     * The constructor reads the tag at once, so textview must be non-null, and a tag that is set
     * must be an Integer color.
     */
    public ColorDialogText(Context context, OnColorChangedListener listener, TextView textview) {
        super(context);
        mColorChanegListener = listener;
        mTextView = textview;
        Object nTag = (Object)mTextView.getTag();
        if(nTag!=null)
            mColor = (Integer) mTextView.getTag();
        else
            mColor = Color.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wraps the caller's listener: writes the chosen color to the view's background and tag,
        // forwards it, then closes the dialog; mColorChanegListener must be non-null.
        OnColorChangedListener l = new OnColorChangedListener() {
            public void colorChanged(int color) {
                if(mTextView!=null)
                {
                    mTextView.setBackgroundColor(color);
                    mTextView.setTag(color);
                }
                mColorChanegListener.colorChanged(color);
                dismiss();
            }
        };
        setContentView(new ColorPickerView(getContext(), l, mColor));
        setTitle("自定义颜色");
    }
}
