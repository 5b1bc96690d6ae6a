/*
 * Single-method sink: method names the receiver on the game side and msg is its text payload.
 */
package bridge;

/**
 * Where results for the game go.
 */
public interface AdPlatform {
    void sendMessage(String method, String msg);
}
