// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.ServiceProvider.
package analytics;

public class ServiceProvider {
}
