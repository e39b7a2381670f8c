/*
 * Holds the animation state for a CircleProgress. A ProgressTimerTask on the timer posts ticks to
 * the handler, which advances animatedProgress while running is true.
 */
package com.minolix.cleaner.views;

import android.os.Handler;

import java.util.Timer;

final class ProgressAnimator
{
  public int duration = 50;
  public boolean running = false;
  public float animatedProgress = 0.0F;
  public int endProgress = 0;
  public Timer timer;
  public ProgressTimerTask task;
  public Handler handler;
  final CircleProgress progressView;

  public ProgressAnimator(CircleProgress progressView)
  {
    this.progressView = progressView;
    this.handler = new ProgressHandler(this);
    this.timer = new Timer();
  }

  /**
   * Acts only while running: it restores maxProgress from endProgress, zeroes both arcs and
   * cancels the task, leaving the Timer itself alive.
   */
  public final synchronized void stop()
  {
    if (this.running)
    {
      this.running = false;
      this.progressView.maxProgress = this.endProgress;
      this.progressView.setProgress(0);
      this.progressView.reset();
      if (this.task != null)
      {
    	  this.task.cancel();
    	  this.task = null;
      }
    }
  }
}
