// Stand-in for kotlinx.serialization.json.Json (kotlinx-serialization-json, not served) under its shrunk
// name u6.b_2: only the member the merged library code reads.
package u6;

public class b_2 {
    /** Json.configuration */
    public final Object a = new Object();
}
