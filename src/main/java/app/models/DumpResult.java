package app.models;

import java.util.ArrayList;

import Y0.e_2;
import Y0.m_2;

import app.task.TaskRunner;

/**
 * A small holder of two values; kind says what they are (e.g. 18: a batch of dumped frames, with
 * the frame file pattern in first and the ffmpeg CommandOutput in second; 14: the subscription
 * details query of an inventory, with its TaskRunner in first and the in-app details map in second).
 */
public final class DumpResult implements m_2 {
	public final int kind;
	public Object first;
	public Object second;

	public DumpResult(int kind, Object first) {
		this.kind = kind;
		this.first = first;
	}

	public DumpResult(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	/** Kind 14: the subscription details go on to the second stage of the inventory (TaskRunner 19). */
	@Override
	public void onProductDetailsResponse(e_2 result, ArrayList details) {
		new TaskRunner(19, this, result, details, false).run();
	}
}
