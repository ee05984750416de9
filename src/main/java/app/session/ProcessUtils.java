/*
 * Lists this app's running processes and finds the current one. getRunningProcesses asks the
 * activity service for running processes and keeps the non-null entries whose uid equals this
 * app's uid. It maps each to an AppProcess carrying the name, pid, importance and whether the name
 * equals the app's processName. getCurrentProcess searches that list for the caller's pid and,
 * when the pid is absent, builds an AppProcess from the platform's process-name APIs.
 */
package app.session;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public abstract class ProcessUtils {
    public final static SessionSupport factory = new SessionSupport(1);

    public static ArrayList<AppProcess> getRunningProcesses(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int uid = context.getApplicationInfo().uid;
        String appProcessName = context.getApplicationInfo().processName;
        // If the service is missing or of another type, manager becomes null and the code falls
        // through to an empty iterable, so an empty list is returned rather than an exception.
        Object systemService = context.getSystemService("activity");
        if (!(systemService instanceof ActivityManager))
            systemService = null;
        ActivityManager manager = (ActivityManager) systemService;
        Iterable runningProcesses = manager != null ? manager.getRunningAppProcesses() : null;
        if (runningProcesses == null)
            runningProcesses = collections.EmptyIterable.INSTANCE;

        ArrayList<ActivityManager.RunningAppProcessInfo> processInfo1 = new ArrayList<>();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningProcesses.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = iterator.next();
            if (info != null)
                processInfo1.add(info);
        }
        ArrayList<ActivityManager.RunningAppProcessInfo> processInfo2 = new ArrayList<>();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator1 = processInfo1.iterator();
        while (iterator1.hasNext()) {
            ActivityManager.RunningAppProcessInfo ra = iterator1.next();
            // Only processes sharing this app's uid are kept, so other apps' processes never
            // appear in the result.
            if (ra.uid == uid)
                processInfo2.add(ra);
        }
        ArrayList<AppProcess> processes = new ArrayList<>(collections.IterableSizes.sizeOrDefault(processInfo2, 10));
        Iterator<ActivityManager.RunningAppProcessInfo> iterator2 = processInfo2.iterator();
        while (iterator2.hasNext()) {
            ActivityManager.RunningAppProcessInfo run = iterator2.next();
            String pr = run.processName;
            Intrinsics.checkNotNullExpressionValue(pr, "processName");
            // The last constructor argument is true only for the process whose name equals the
            // application's configured processName.
            boolean eq = Intrinsics.areEqual(run.processName, appProcessName);
            int pid = run.pid;
            int importance_result = run.importance;
            AppProcess info = new AppProcess(pr, pid, importance_result, eq);
            processes.add(info);
        }
        return processes;
    }

    public final static SessionSupport secondary = new SessionSupport(2);

    public static AppProcess getCurrentProcess(Context context) {
        AppProcess current;
        Intrinsics.checkNotNullParameter(context, "context");
        int myPid = Process.myPid();

        Iterator<AppProcess> iterator = getRunningProcesses(context).iterator();
        // The do-while leaves current null when the list runs out without a pid match, including
        // when the list is empty.
        do {
            if (!iterator.hasNext()) {
                current = null;
                break;
            }
            current = iterator.next();
        } while (current.pid != myPid);
        if ((current == null)) {
            String name;
            int sdk = android.os.Build.VERSION.SDK_INT;
            // Fallback naming: SDK 34 and above use Process.myProcessName, and SDK 28 to 33 use
            // Application.getProcessName if it returns non-null. Otherwise currentProcessName is
            // tried, and a null from it becomes an empty string.
            if (sdk > 33) {
                String myProcessName = Process.myProcessName();
                Intrinsics.checkNotNullExpressionValue(myProcessName, "myProcessName(...)");
                name = myProcessName;
            } else if (sdk >= 28 && (name = Application.getProcessName()) != null) {
                // name comes from Application.getProcessName()
            } else {
                name = system.ProcessNames.currentProcessName();
                if (name == null) {
                    name = "";
                }
            }
            // The fallback entry has importance 0 and its last flag false, even if its name
            // matches the app's processName.
            return new AppProcess(name, myPid, 0, false);
        }
        return current;
    }
}
