// Stand-in for FirebaseRemoteConfigFetchThrottledException (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.configerrors;

public class ConfigException extends Exception {
}
