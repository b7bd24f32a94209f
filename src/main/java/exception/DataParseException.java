/*
 * Checked exception that carries the cause of a failed parse.
 */
package exception;

/**
 * Thrown when a server response or saved data cannot be turned into model objects.
 */
public class DataParseException extends Exception {

    public DataParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
