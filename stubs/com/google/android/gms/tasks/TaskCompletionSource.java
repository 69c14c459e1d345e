/*
 * Stand-in for Google Play services Nearby Connections (not served by any registry). It does the
 * real work inside one process: every ConnectionsClient is one simulated device, and devices in
 * the same process find, connect to and stream to each other.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Creates a Task and completes it. Listeners are posted to the main looper, also late ones. */
public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public TaskCompletionSource() {
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    /**
     * A null exception here completes the task as a success with a null result, while the real
     * class rejects a null exception by throwing.
     */
    public void setException(Exception e) {
        task.complete(null, e);
    }

    private static final class TaskImpl<TResult> extends Task<TResult> {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
        private final List<OnFailureListener> failureListeners = new ArrayList<>();
        private boolean complete;
        private TResult result;
        private Exception exception;

        @Override
        public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
            if (!complete) {
                successListeners.add(listener);
            } else if (exception == null) {
                TResult r = result;
                mainHandler.post(() -> listener.onSuccess(r));
            }
            return this;
        }

        @Override
        public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
            if (!complete) {
                failureListeners.add(listener);
            } else if (exception != null) {
                Exception e = exception;
                mainHandler.post(() -> listener.onFailure(e));
            }
            return this;
        }

        synchronized void complete(TResult value, Exception e) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            if (e == null) {
                for (OnSuccessListener<? super TResult> l : successListeners) {
                    mainHandler.post(() -> l.onSuccess(value));
                }
            } else {
                for (OnFailureListener l : failureListeners) {
                    mainHandler.post(() -> l.onFailure(e));
                }
            }
            successListeners.clear();
            failureListeners.clear();
        }
    }
}
