// Stand-in for Play In-App Review's ReviewException.
package f4;

public class a_2 extends Exception {
    public a_2(int errorCode, int unused) {
        super("Review error: " + errorCode);
    }
}
