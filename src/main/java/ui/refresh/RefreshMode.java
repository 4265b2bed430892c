/*
 * Three refresh modes; NONE is one of the choices.
 */
package ui.refresh;

public enum RefreshMode {
    NONE, COMMON_MODEL, ADVANCE_MODEL
}
