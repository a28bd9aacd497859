/* Stand-in for Google Play services' Task: runs its work on the main looper, then calls the
   complete listeners there. */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The activity argument is ignored, so unlike Play services a listener is never dropped when that
 * activity stops. A listener added after completion runs on a later main-looper turn.
 */
public class Task<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public Task(Callable<T> work) {
        handler.post(() -> {
            try {
                result = work.call();
            } catch (Exception e) {
                exception = e;
            }
            complete = true;
            for (OnCompleteListener<T> listener : listeners) {
                listener.onComplete(this);
            }
            listeners.clear();
        });
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        if (complete) {
            handler.post(() -> listener.onComplete(this));
        } else {
            listeners.add(listener);
        }
        return this;
    }
}
