/*
 * Gets start, move, release, complete and reset events; onMove also receives the current
 * RefreshState.
 */
package ui.refresh;

public interface RefreshHandler {
    void onStart();
    void onMove(float offset, float offsetX, float offsetY, boolean isToString, RefreshState currentState);
    void onRelease();
    void complete();
    void reset();
}
