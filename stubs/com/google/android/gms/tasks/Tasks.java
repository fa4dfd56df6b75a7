// Stand-in for Play services' Tasks (not served): only finished, successful tasks.
package com.google.android.gms.tasks;

public final class Tasks {
    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(true);
    }
}
