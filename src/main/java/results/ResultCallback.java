package results;

import androidx.activity.result.ActivityResultCallback;

/** androidx.activity.result.ActivityResultCallback under the name the code implements: onResult is onActivityResult. */
public interface ResultCallback<O> extends ActivityResultCallback<O> {
    void onResult(O result);

    @Override
    default void onActivityResult(O result) {
        onResult(result);
    }
}
