// Stand-in for the Vungle SDK's database error (named app.persistence.DatabaseException by app
// code): a record could not be written to the SDK's store.
package app.persistence;

public class DatabaseException extends Exception {
    public DatabaseException(String message) {
        super(message);
    }
}
