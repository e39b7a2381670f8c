/*
 * Runs on the Timer thread and only posts message 16 to the animator's handler. The animator field
 * must be set before the task is scheduled.
 */
package com.minolix.cleaner.views;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask
{
  ProgressAnimator animator;

  @Override
  public final void run()
  {
    this.animator.handler.obtainMessage(16).sendToTarget();
  }
}
