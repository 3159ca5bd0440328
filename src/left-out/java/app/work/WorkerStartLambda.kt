package app.work

import androidx.work.multiprocess.RemoteCoroutineWorker

/**
 * Runs the worker's remote work and completes its future with the result or the failure.
 */
internal class WorkerStartLambda(val worker : RemoteCoroutineWorker) {
    open suspend fun invoke() {
        // A throw from i() or from j() alike ends in Q.k and is never rethrown from invoke.
        try {
            val result = worker.i()
            worker.Q.j(result)
        }
        catch (t: Throwable)
        {
            worker.Q.k(t)
        }
    }
}
