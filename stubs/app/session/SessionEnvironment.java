// Stand-in for the environment settings provider of Firebase Sessions (not served; library code merged into app.session.SessionComponent); called members only.
package app.session;

public class SessionEnvironment {
}
