/*
 * Base filter that Logger asks before printing each line.
 */
package shared.logging.core;

/**
 * Decides which log lines are printed; added with {@link Logger#addAdapter(LogAdapter)}.
 */
public abstract class LogAdapter {

    public abstract boolean isLoggable(int level, String tag);
}
