/*
 * Stand-in for the early alpha API of WorkManager (android.arch.work:work-runtime 1.0.0-alpha01/02, whose
 * Worker returns a WorkerResult), which is not served here (androidx.work 2.x has another API): only the
 * members this app uses.
 *
 * There is no WorkManager here to hand the worker its context: getApplicationContext() takes the running
 * application from android.app.ActivityThread.currentApplication(), by reflection.
 */
package androidx.work;

import android.content.Context;

public abstract class Worker {

    public enum WorkerResult {
        SUCCESS,
        FAILURE,
        RETRY
    }

    public Worker() {
    }

    public abstract WorkerResult doWork();

    public final Context getApplicationContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
