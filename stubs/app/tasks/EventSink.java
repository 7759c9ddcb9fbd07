// Stand-in for ACRA's start-up processor (named app.tasks.EventSink by app code): the app context,
// the ACRA configuration (an org.acra.config.CoreConfiguration) and the report store whose
// reports it deletes (an app.host.CallbackAdapter).
package app.tasks;

public class EventSink {
    public final Object context;
    public final Object config;
    public final Object callbacks;

    public EventSink(Object context, Object config, Object callbacks) {
        this.context = context;
        this.config = config;
        this.callbacks = callbacks;
    }
}
