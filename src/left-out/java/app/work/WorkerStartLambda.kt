package app.work

import androidx.work.multiprocess.RemoteCoroutineWorker

/**
 * Runs the worker's remote work and completes its future with the result or the failure.
 */
internal class WorkerStartLambda(val worker : RemoteCoroutineWorker) {
    open suspend fun invoke() {
        // A throw from doRemoteWork() or from future.set() alike ends in future.setException and is
        // never rethrown from invoke.
        try {
            val result = worker.doRemoteWork()
            worker.future.set(result)
        }
        catch (t: Throwable)
        {
            worker.future.setException(t)
        }
    }
}
