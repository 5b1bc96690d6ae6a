// Stand-in for Play Core's task OnCompleteListener.
package n4;

public interface OnCompleteListener<T> {
    void onComplete(e_2<T> task);
}
