package app.task;

import install.SessionState;

/**
 * This produces a session state from the given one.
 */
public interface ResultMapper {
    SessionState map(SessionState arg);
}
