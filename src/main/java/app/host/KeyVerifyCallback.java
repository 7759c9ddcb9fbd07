/*
 * Receives status updates and the final TaskResult from a key verification.
 */
package app.host;

import app.result.TaskResult;

public interface KeyVerifyCallback {

	void onStatus(String status, Integer progress);
	
	void onResult(TaskResult result);
	
}
