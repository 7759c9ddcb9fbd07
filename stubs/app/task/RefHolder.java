// Stand-in for androidx.sqlite's holder of the current database wrapper (named app.task.RefHolder
// by app code): value is the wrapper last made, reused while it wraps the same database.
package app.task;

public class RefHolder {
    public Object value;
}
