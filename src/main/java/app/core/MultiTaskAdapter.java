package app.core;

import com.google.android.gms.tasks.OnFailureListener;

import detection.FaceDetectorProcessor;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.view.MenuItem;
import android.view.ViewParent;

import androidx.camera.core.ImageProxy;
import androidx.customview.widget.Openable;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;

/**
 * A single adapter for several callback interfaces. For the interfaces that branch on it, kind
 * picks the branch, and owner and payload are cast to whatever that branch expects. A wrong
 * pairing fails with ClassCastException when the callback is called.
 */
public final class MultiTaskAdapter implements OnFailureListener, NavigationView.OnNavigationItemSelectedListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public MultiTaskAdapter(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onFailure(Exception exc) {
        try {
            Intrinsics.checkNotNullParameter((FaceDetectorProcessor) this.owner, "this$0");
            ImageProxy imageFrame = (ImageProxy) this.payload;
            Intrinsics.checkNotNullParameter(imageFrame, "$imageProxy");
            Log.w("FaceDetectorProcessor", "Face Detector failed." + exc);
            // The frame is closed on the failure path as well, so a failed detection still
            // releases it.
            imageFrame.close();
        } catch (Throwable th) {
            // Passes checked throwables on without wrapping them.
            throw rethrow(th);
        }
    }

    /**
     * kind 0, the drawer's item listener: owner is the NavController and payload the NavigationView. The item
     * navigates to the destination with its id (NavigationUI's single-top, pop-to-start options); when that
     * destination is shown, the drawer around the view closes.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        NavController navController = (NavController) this.owner;
        NavigationView navigationView = (NavigationView) this.payload;
        boolean handled = NavigationUI.onNavDestinationSelected(item, navController);
        if (handled) {
            ViewParent parent = navigationView.getParent();
            if (parent instanceof Openable) {
                ((Openable) parent).close();
            }
        }
        return handled;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
