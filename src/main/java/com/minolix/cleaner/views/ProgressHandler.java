/*
 * Runs animator ticks on the thread that created the ProgressAnimator, since the implicit
 * no-argument Handler constructor binds to that thread's looper.
 */
package com.minolix.cleaner.views;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler
{
  final ProgressAnimator animator;

  ProgressHandler(ProgressAnimator animator)
  {
    this.animator = animator;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 16:
      if (this.animator.running)
      {
        this.animator.animatedProgress += 1.0F;
        this.animator.progressView.setProgress((int)this.animator.animatedProgress);
        // Each tick adds one, so with maxProgress 100 the animation stops after 100 ticks.
        if (this.animator.animatedProgress >= this.animator.progressView.maxProgress)
          this.animator.stop();
      }
      break;
    default:
      return;
    }
  }
}
