// Stand-in for the produceFile lambda of Firebase Sessions' data stores (not served; library code merged into app.session.SessionComponent); called members only.
package app.session;

public class FileProducer {
    public FileProducer(android.content.Context context, int kind) {
    }
}
