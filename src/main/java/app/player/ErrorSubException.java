/*
 * Subclass of ErrorWrapperException, so handlers can catch it apart from the base type.
 */
package app.player;

public final class ErrorSubException extends ErrorWrapperException
{
    public ErrorSubException(CommandOutput output)
    {
        super(output);
    }
}
