package com.minolix.cleaner.util;

import android.content.pm.IPackageDataObserver;

/**
 * This is the callback for clear storage.
 * 
 */
final class ClearObserver extends IPackageDataObserver.Stub {
    @Override
    public final void onRemoveCompleted(final String packageName, final boolean succeeded) {
    }
}
