package d;

import androidx.activity.result.ActivityResultCallback;

/** androidx.activity.result.ActivityResultCallback under the name the code calls: c(result) is onActivityResult(result). */
public interface b_2<O> extends ActivityResultCallback<O> {
    void c(Object result);

    @Override
    default void onActivityResult(O result) {
        c(result);
    }
}
