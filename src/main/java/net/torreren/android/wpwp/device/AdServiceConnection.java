/*
 * Turns the asynchronous bind callback into a blocking call: onServiceConnected puts the binder
 * into a one-slot queue, and takeBinder waits on that queue from the calling thread.
 */
package net.torreren.android.wpwp.device;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

import kotlin.jvm.internal.Intrinsics;

final class AdServiceConnection implements ServiceConnection {
    private boolean taken;
    /**
     * Capacity 1: a second put blocks until the first binder is taken.
     */
    private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

    public AdServiceConnection() {
    }

    // Blocks until the service is connected; may only be taken once
    public final IBinder takeBinder() throws InterruptedException {
        // The flag is set before waiting, so a second call throws even if the first is still
        // blocked or was interrupted.
        if (!this.taken) {
            this.taken = true;
            IBinder iBinder = this.queue.take();
            Intrinsics.checkExpressionValueIsNotNull(iBinder, "this.queue.take()");
            return iBinder;
        }
        throw new IllegalStateException();
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Intrinsics.checkParameterIsNotNull(componentName, "name");
        Intrinsics.checkParameterIsNotNull(iBinder, "service");
        try {
            this.queue.put(iBinder);
        } catch (InterruptedException unused) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Intrinsics.checkParameterIsNotNull(componentName, "name");
    }
}
