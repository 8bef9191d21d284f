/*
 * Unchecked exception that wraps a CrashReport; the cause and message are read from the report on
 * each call instead of being stored in the exception.
 */
package unnamed;

public class WrappedException extends RuntimeException {
    private final CrashReport details;

    public WrappedException(CrashReport details) {
        this.details = details;
    }

    public CrashReport getDetails() {
        return this.details;
    }

    @Override
    public Throwable getCause() {
        return this.details.getCause();
    }

    @Override
    public String getMessage() {
        return this.details.getMessage2();
    }
}
