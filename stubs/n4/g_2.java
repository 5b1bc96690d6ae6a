// Stand-in for Play Core's Tasks: makes already-failed local tasks.
package n4;

public final class g_2 {
    private g_2() {}

    /**
     * Only a failed-task factory exists here; Play Core's Tasks also offers forResult and await.
     */
    public static <T> e_2<T> b(Exception e) {
        e_2<T> task = new e_2<>();
        task.complete(null, e);
        return task;
    }
}
