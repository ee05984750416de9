// Stand-in for datatransport Uploader (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.services;

public class EventUploader {

    public Object store;

    public Object metricsCounter;
}
