/*
 * Holds the paints and geometry that CircleProgress draws with: the arc rectangle, the start
 * angle, and separate paints for the track, highlight and progress. The constructor sets defaults,
 * which the attribute constructor of CircleProgress may override.
 */
package com.minolix.cleaner.views;

import android.graphics.Paint;
import android.graphics.RectF;

final class ProgressDrawState
{
  public RectF arcBounds;
  public Paint progressPaint;
  public Paint highlightPaint;
  public Paint trackPaint;
  public int startAngle;
  public int color;
  public int strokeWidth;
  public int inset;
  public boolean useCenter = true;
  final CircleProgress view;

  public ProgressDrawState(CircleProgress view)
  {
    this.view = view;
    this.arcBounds = new RectF();
    this.inset = 0;
    this.strokeWidth = 0;
    this.color = -13312;
    // -90 degrees puts the start of each arc at the top, because Canvas angles start at three
    // o'clock and run clockwise.
    this.startAngle = -90;
    this.progressPaint = new Paint();
    this.progressPaint.setAntiAlias(true);
    this.progressPaint.setStyle(Paint.Style.FILL);
    this.progressPaint.setStrokeWidth(this.strokeWidth);
    this.progressPaint.setColor(this.color);
    this.highlightPaint = new Paint();
    this.highlightPaint.setAntiAlias(true);
    this.highlightPaint.setStyle(Paint.Style.FILL);
    this.highlightPaint.setStrokeWidth(this.strokeWidth);
    this.highlightPaint.setColor(this.color);
    this.trackPaint = new Paint();
    this.trackPaint.setAntiAlias(true);
    this.trackPaint.setStyle(Paint.Style.FILL);
    this.trackPaint.setStrokeWidth(this.strokeWidth);
    this.trackPaint.setColor(-5450859);
  }
}
