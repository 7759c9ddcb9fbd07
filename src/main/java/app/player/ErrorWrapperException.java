/*
 * Checked exception with no message or cause; the CommandOutput it carries is its only data.
 */
package app.player;

/**
* Wraps an error output.
*/
public class ErrorWrapperException extends Exception
{
    public final CommandOutput error;

    public ErrorWrapperException(CommandOutput output)
    {
        this.error = output;
    }
}
