// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// cleaned name analytics.ServiceProvider.
package analytics;

public class ServiceProvider {
}
