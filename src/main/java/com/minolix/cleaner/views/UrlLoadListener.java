/*
 * Lets a host decide whether SDWebViewClient overrides the loading of a clicked URL.
 */
package com.minolix.cleaner.views;

public abstract interface UrlLoadListener
{
  public abstract boolean shouldOverrideUrl(String url);
}
