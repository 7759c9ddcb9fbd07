/*
 * Declares a single action that may fail with I/O or XML parsing errors.
 */
package app.task;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public interface IoAction {
    void execute() throws IOException, XmlPullParserException;
}
