/*
 * Wraps a single ContentItem in an immutable field.
 */
package app.player;

public final class StateHolder
{
	public final ContentItem state;
	
	public StateHolder(ContentItem state)
	{
		this.state = state;
	}
}
