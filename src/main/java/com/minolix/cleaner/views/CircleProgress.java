/*
 * Draws a circular progress indicator behind the text of a TextView: a track circle, a translucent
 * highlight arc and a solid progress arc, each swept clockwise from the top. Layout attributes set
 * the maximum, fill or stroke style, stroke width, color and inset, and these are written into the
 * shared ProgressDrawState. onMeasure records the background, onSizeChanged computes the arc
 * rectangle, and onDraw turns progress and displayProgress into sweep angles. ProgressAnimator
 * drives the view through setProgress and reset.
 */
package com.minolix.cleaner.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.minolix.cleaner.StyleableIds;

public class CircleProgress extends TextView
{
	private ProgressAnimator animator;
	private ProgressDrawState drawState;
  private Drawable background;
  /**
   * Package-visible so that ProgressAnimator can overwrite it. It is also the divisor for every
   * sweep angle.
   */
  int maxProgress;
  private int progress;
  private int displayProgress;

  public CircleProgress(Context context)
  {
    super(context);
    init();
  }

  public CircleProgress(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();

    // Values are read in this order: maximum (default 100), fill (default true), stroke width
    // (default 10), color, and inset (default 0).
    TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.circleProgressAttrs);

    maxProgress = a.getInteger(0, 100);
    boolean fill = a.getBoolean(1, true);
    int strokeWidth = a.getInt(2, 10);

    drawState.useCenter = fill;
    if (fill)
    {
      drawState.progressPaint.setStyle(Paint.Style.FILL);
      drawState.highlightPaint.setStyle(Paint.Style.FILL);
      drawState.trackPaint.setStyle(Paint.Style.FILL);
    }
    else
    {
    	drawState.progressPaint.setStyle(Paint.Style.STROKE);
    	drawState.highlightPaint.setStyle(Paint.Style.STROKE);
    	drawState.trackPaint.setStyle(Paint.Style.STROKE);
    }

    if (!fill)
    {
    	drawState.progressPaint.setStrokeWidth(strokeWidth);
    	drawState.highlightPaint.setStrokeWidth(strokeWidth);
    	drawState.trackPaint.setStrokeWidth(strokeWidth);
    }

    int color = a.getColor(3, -13312);
    Log.i("", "paintColor = " + Integer.toHexString(color));
    drawState.progressPaint.setColor(color);
    // Keeps the RGB part of the color and replaces its alpha with 0x66. For example, 0xFF336699
    // becomes 0x66336699, a faint version of the progress color.
    drawState.highlightPaint.setColor(0xFFFFFF & color | 0x66000000);
    
    this.drawState.inset = a.getInt(4, 0);
   
    a.recycle();
  }

  private void init()
  {
    this.drawState = new ProgressDrawState(this);
    this.animator = new ProgressAnimator(this);
    this.maxProgress = 100;
    this.progress = 0;
    this.displayProgress = 0;
  }

  /**
   * Zeroes only displayProgress, which drives the highlight arc; the main progress value is left
   * unchanged.
   */
  public final synchronized void reset()
  {
    this.displayProgress = 0;
    if (this.displayProgress < 0)
    {
    	this.displayProgress = 0;
    }
    if (this.displayProgress > this.maxProgress)
    {
    	this.displayProgress = this.maxProgress;
    }
    invalidate();
  }

  /**
   * Clamps the value into 0..maxProgress and then redraws; for example, 150 with a maximum of 100
   * becomes 100. The method is synchronized like reset, because the animator's handler also calls
   * it.
   */
  public final synchronized void setProgress(int progress)
  {
    this.progress = progress;
    if (this.progress < 0)
    {
    	this.progress = 0;
    }
    if (this.progress > this.maxProgress)
    {
    	this.progress = this.maxProgress;
    }
    invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The track circle is drawn only when onMeasure found no background drawable.
    if (this.background == null)
    	canvas.drawArc(this.drawState.arcBounds, 0.0F, 360.0F, this.drawState.useCenter, this.drawState.trackPaint);
    float f = 360.0F * ((float) this.displayProgress / this.maxProgress);
    
    canvas.drawArc(this.drawState.arcBounds, this.drawState.startAngle, f, this.drawState.useCenter, this.drawState.highlightPaint);
    
    // The sweep is the fraction of a full turn. Progress 25 of 100 gives 90 degrees, running from
    // startAngle -90 (twelve o'clock) to three o'clock.
    f = 360.0F * ((float) this.progress / this.maxProgress);
    canvas.drawArc(this.drawState.arcBounds, this.drawState.startAngle, f, this.drawState.useCenter, this.drawState.progressPaint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Both dimensions resolve from the same size, so the view is square unless the height spec
    // forces another size. A background's minimum width takes the place of the width from the
    // spec.
    int size = View.MeasureSpec.getSize(widthMeasureSpec);
    this.background = getBackground();
    
    if (this.background != null)
      size = this.background.getMinimumWidth();
    
    setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
      
    // Shrinks the arc rectangle by half the stroke width so that a stroke stays inside the view.
    // With inset 5, stroke 10 and a 200x200 view, the bounds run from 10,10 to 190,190. Padding is
    // used only when inset is zero.
    if (drawState.inset != 0)
    {
    	drawState.arcBounds.set(drawState.strokeWidth / 2 + drawState.inset,
    			drawState.strokeWidth / 2 + drawState.inset, 
    			w - drawState.strokeWidth / 2  - drawState.inset,
    			h - drawState.strokeWidth / 2 - drawState.inset);
    }
    else
    {
      int paddingLeft = drawState.view.getPaddingLeft();
      int paddingRight = drawState.view.getPaddingRight();
      int paddingTop = drawState.view.getPaddingTop();
      int paddingBottom = drawState.view.getPaddingBottom();
      drawState.arcBounds.set(paddingLeft + drawState.strokeWidth / 2, paddingTop + drawState.strokeWidth / 2, w - paddingRight - drawState.strokeWidth / 2, h - paddingBottom - drawState.strokeWidth / 2);
    }
  }
}
