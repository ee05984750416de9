// Stand-in for the UMP consent SDK's ConsentForm.OnConsentFormDismissedListener (not served; library code
// merged into app.core.TaskDispatcher); type only.
package app.effect.list;

public interface ConsentResultHandler {
}
