/*
 * States of a refresh cycle, passed to RefreshHandler.onMove as currentState.
 */
package ui.refresh;

public enum RefreshState {
    RESET, PULL, REFRESHING, COMPLETE
}
