// Stand-in for a library internal (a handler/context pair with a pending task, merged into
// app.effect.page.RunnableTask2) under the name holder.TaskContext.
package holder;

import android.content.Context;
import android.content.SharedPreferences;

public class TaskContext {
    public Object pending;
    public Object owner;

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }
}
