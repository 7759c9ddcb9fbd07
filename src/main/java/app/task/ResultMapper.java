/*
 * Declares a function that maps one session state to another.
 */
package app.task;

import sessions.SessionState;

public interface ResultMapper {
    SessionState map(SessionState arg);
}
