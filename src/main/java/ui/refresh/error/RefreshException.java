/*
 * Unchecked exception for refresh errors; its four constructors mirror RuntimeException's, so
 * callers need not declare it.
 */
package ui.refresh.error;

public class RefreshException extends RuntimeException {
    public RefreshException() {
    }

    public RefreshException(Throwable cause) {
        super(cause);
    }

    public RefreshException(String message, Throwable cause) {
        super(message, cause);
    }

    public RefreshException(String message) {
        super(message);
    }
}
