package hosting;

import androidx.lifecycle.LifecycleOwner;

/**
 * The screen that the front-camera face analysis serves (the game screen): the camera is bound to its
 * lifecycle, and it is told when a face that meets its setting is seen.
 */
public interface ActivityHost extends LifecycleOwner {

    /** True when only a smiling face starts listening, false when any face does. */
    boolean isSmileRequired();

    /** A face that meets the setting has come into view; called on the main thread. */
    void onFaceSeen();
}
