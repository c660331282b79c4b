// Stand-in for Play services' Task: always already complete and successful; listeners run at once.
package com.google.android.gms.tasks;

public class Task<TResult> {
    public boolean isSuccessful() {
        return true;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
