// Stand-in for Play In-App Review's ReviewException.
package f4;

public class a_2 extends Exception {
    private final int errorCode;

    public a_2(int errorCode, int unused) {
        super("Review error: " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
