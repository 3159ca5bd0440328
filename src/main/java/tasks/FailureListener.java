package tasks;

/** Stands for com.google.android.gms.tasks.OnFailureListener, under the name the code implements. */
public interface FailureListener extends com.google.android.gms.tasks.OnFailureListener {
}
