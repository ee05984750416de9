// Stand-in for the annotation kotlinx.serialization.json.JsonNames (kotlinx-serialization-json, not served)
// under its shrunk name u6.d_2.
package u6;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface d_2 {
    String[] names();
}
