// Stand-in for Play Core's Task: a local result that completes once.
package n4;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class e_2<T> {
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    e_2() {}

    public e_2<T> a(OnCompleteListener<T> listener) {
        if (complete) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        } else {
            listeners.add(listener);
        }
        return this;
    }

    void complete(T value, Exception error) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        result = value;
        exception = error;
        for (OnCompleteListener<T> l : listeners) l.onComplete(this);
        listeners.clear();
    }

    public boolean isSuccessful() { return complete && exception == null; }
    public Exception getException() { return exception; }

    public T getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        // Throws a plain RuntimeException here, whereas Play Core throws its
        // RuntimeExecutionException subclass wrapping the same cause.
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }
}
