// Stand-in for Play Core's TaskCompletionSource: completes a local task.
package n4;

public class m_2<T> {
    public final e_2<T> a = new e_2<>();

    /**
     * Only setResult exists here; Play Core's TaskCompletionSource also has setException and
     * trySetResult.
     */
    public void setResult(T result) {
        a.complete(result, null);
    }
}
