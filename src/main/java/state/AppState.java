package state;

import app.player.EditorTask2;
import app.player.OnValuesChangedListener;

/**
 * A callback bound to one object (the screen, dialog or task it works for). Callers read that
 * object as owner, or under the name of its role: target, activity, host, buttonGroup. kind says which job
 * the callback does; 18 is the progress of the music extraction of an EditorTask2.
 */
public final class AppState implements OnValuesChangedListener {
	public final Object owner;
	public final Object target;
	public final Object activity;
	public final Object host;
	public final Object buttonGroup;
	public final int kind;

	public AppState(Object owner, int kind) {
		this.owner = owner;
		this.target = owner;
		this.activity = owner;
		this.host = owner;
		this.buttonGroup = owner;
		this.kind = kind;
	}

	@Override
	public void onValuesChanged(float currentPosition, float newPosition) {
		if (kind == 18) {
			((EditorTask2) owner).publishEncodeProgress();
		}
	}
}
