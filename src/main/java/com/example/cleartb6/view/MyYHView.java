/*
 * Draws a full-circle progress ring: a 360° background ring starting at 135°, overlaid by a
 * progress arc sweeping 3.6° per percent of progress. The constructor builds the paints.
 * onSizeChanged caches the size, centre, sweep-gradient shader and disc oval, which onDraw reads,
 * so drawing depends on a prior size pass. setProgress stores the value and invalidates.
 * setSleepProgress animates from the current value to a target over 1000 ms by calling setProgress
 * every frame. Both angles are constants, so only progress changes what is drawn.
 */
package com.example.cleartb6.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.Nullable;

/**
 * 环形进度条（起角固定，仅扫过角度由进度决定）。
 * 注意：{@link #setProgress(float)} 与 {@link #setSleepProgress(float)} 内会 {@link #invalidate()}，
 * 界面改环形角度时应调用这些方法以触发重绘。
 */
public class MyYHView extends View {
    // 角度换算：360° 对应 100% 进度，扫角为 MAX_ANGLE * progress / 100。
    private static final float START_ANGLE = 135;
    //圆弧最大扫过角度
    private static final float MAX_ANGLE = 360;
    //当前进度 0~100
    private float progress = 0;
    /**
     * Integer division of the view size, so a width of 301 yields 150.
     */
    private float centerX, centerY;//中心点，即圆心

    /**
     * Initialized before the constructor body runs, so the paints below receive these pixel
     * widths; at density 3.0, 10 dp is 30 px.
     */
    private int lineWidth = dp2px(10);//进度圆弧宽度
    private int pointWidth = dp2px(2);//进度小圆点宽度
    private int rectangleWidth = dp2px(1);//标尺半宽

    private float viewWidth;//当前view宽度
    private float viewHeight;//当前view高度

    /**
     * Gradient stops read only when onSizeChanged builds the shader.
     */
    private int[] colors;//进度条渐变

    /**
     * Recreated per size change because its centre follows the view.
     */
    private SweepGradient sweepGradient; //扫描渐变

    /**
     * The shader attached in onSizeChanged overrides this paint's gray colour.
     */
    private Paint paint;//进度画笔

    private Paint bgPaint;//底色画笔

    private Paint rectPaint;//标尺画笔

    private Paint pointPaint;//进度小圆点画笔

    private Paint ybPaint;
    /**
     * Holds the most recent animator created by setSleepProgress.
     */
    private ValueAnimator animator;

    public MyYHView(Context context) {
        this(context, null);
    }

    public MyYHView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyYHView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        // Round caps extend both ends of the progress arc by half the stroke width.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(lineWidth);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The background paint is drawn before the progress paint, so progress sits on top.
        bgPaint.setColor(Color.parseColor("#1E5CC9"));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(lineWidth);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(pointWidth);

        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(Color.WHITE);

        colors = new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")};

        ybPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ybPaint.setStyle(Paint.Style.FILL);
        ybPaint.setColor(Color.parseColor("#D54F4F"));
        // Sized later in onSizeChanged, which drawYb depends on.
        yboval = new RectF();
    }

    //标尺绘制
    private void draRectangle(Canvas canvas) {
        float realAngle = (MAX_ANGLE * progress) / 100;
        if (realAngle > 70) {
            //画布旋转-80度
            canvas.save();
            canvas.rotate(-80, centerX, centerY);
            canvas.drawRect(centerX - rectangleWidth, rectangleWidth, centerX + rectangleWidth, dp2px(20), rectPaint);
            canvas.restore();
        }
        if (realAngle > 150) {
            canvas.drawRect(centerX - rectangleWidth, 0, centerX + rectangleWidth, dp2px(20), rectPaint);
        }
        if (realAngle > 230) {
            //画布旋转80度
            canvas.save();
            canvas.rotate(80, centerX, centerY);
            canvas.drawRect(centerX - rectangleWidth, 0, centerX + rectangleWidth, dp2px(20), rectPaint);
            canvas.restore();
        }
    }

    /**
     * 绘制底色圆弧与进度圆弧
     */
    private void drawArc(Canvas canvas) {
        // With MAX_ANGLE 360, progress 25 sweeps 90°, from 135° to 225°.
        float realAngle = (MAX_ANGLE * progress) / 100;

        // Stroke width plus dot width, so the centred stroke stays inside the view bounds; at
        // density 3.0 that is 30 + 6 = 36 px.
        float inset = lineWidth + pointWidth;

        // A 360° sweep closes the ring, so the background is a complete circle regardless of
        // START_ANGLE.
        canvas.drawArc(inset, inset, viewWidth - inset, viewHeight - inset, START_ANGLE, MAX_ANGLE, false, bgPaint);
        // 进度圆弧
        canvas.drawArc(inset, inset, viewWidth - inset, viewHeight - inset, START_ANGLE, realAngle, false, paint);
    }


    private void drawPoint(Canvas canvas) {
        Path path = new Path();
        float realAngle = (MAX_ANGLE * progress) / 100;
        float inset = lineWidth + pointWidth;
        path.addArc(inset, inset, viewWidth - inset, viewHeight - inset, START_ANGLE, realAngle);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float length = pathMeasure.getLength();
        float[] pos = new float[2];
        pathMeasure.getPosTan(length - 1, pos, null);
        pointPaint.setColor(Color.parseColor("#7F43FB"));
        pointPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(pos[0], pos[1], lineWidth - pointWidth, pointPaint);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(pos[0], pos[1], lineWidth - pointWidth, pointPaint);
    }

    /**
     * Reads the system-wide density and rounds to the nearest pixel by adding 0.5 before the int
     * cast; 10 dp at density 1.5 gives 15.5, which becomes 15.
     */
    public int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Initialized to null first, then replaced by the constructor body's RectF.
     */
    RectF yboval = null;

    public void drawYb(Canvas canvas) {
        // With useCenter true and a FILL paint, a full sweep yields a filled disc.
        canvas.drawArc(yboval, 0, 360, true, ybPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the two arcs are painted per frame, from state cached at size change.
        drawArc(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Same values as the w and h arguments at this point.
        viewWidth = getWidth();
        viewHeight = getHeight();
        //对view设置圆心点
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        //对环形设置扫描渐变
        sweepGradient = new SweepGradient(centerX, centerY, colors, null);
        Matrix matrix = new Matrix();
        // Rotates the shader so its seam sits at 6 o'clock instead of 3 o'clock.
        matrix.setRotate(90, centerX, centerY);
        sweepGradient.setLocalMatrix(matrix);
        paint.setShader(sweepGradient);
        float inset = lineWidth + pointWidth;
        // Half the smaller inset dimension; 300×300 with a 36 px inset gives 264 / 2 = 132.
        float radius = Math.min(viewWidth - inset, viewHeight - inset) / 2f;
        // Centred square shrunk by inset / 2 per side: radius 132 − 18 = 114, so a 228 px square
        // around (150, 150).
        yboval.set(viewWidth / 2 - radius + inset / 2, viewHeight / 2 - radius + inset / 2, viewWidth / 2 + radius - inset / 2, viewHeight / 2 + radius - inset / 2);
    }

    /**
     * 设置进度并重绘
     */
    public void setProgress(float progress) {
        // Stored as given without clamping; 120 would request a 432° sweep.
        this.progress = progress;
        invalidate();
    }

    @SuppressLint("ObjectAnimatorBinding")
    public void setSleepProgress(float progress) {
        // Read when the call is made, so the animation continues from the ring's current position.
        final float startProgress = this.progress;
        // Signed delta; a lower target makes it negative and the ring shrinks.
        final float  progressAdded = progress - startProgress;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        this.animator = animator;
        // Twice the duration used in MyYHAutoView; the factor runs 0 to 1 over one second.
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float factor = (float) animation.getAnimatedValue();
                // Each frame recomputes progress as start + factor * delta and redraws through
                // setProgress.
                MyYHView.this.setProgress(startProgress + factor * progressAdded);
            }
        });
        animator.start();
    }
}
