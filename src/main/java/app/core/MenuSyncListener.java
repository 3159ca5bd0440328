package app.core;

import androidx.navigation.FloatingWindow;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

import util.DestinationMatcher;

/**
 * A DestinationListener that updates the checked state of menu items in a NavigationView based on whether each
 * item matches the current destination.
 *
 * @property viewRef A WeakReference to the NavigationView to update.
 * @property navController The NavController from which this listener removes itself once the view is gone.
 */
public final class MenuSyncListener implements NavController.OnDestinationChangedListener {

    public final WeakReference viewRef;
    public final NavController navController;

    public MenuSyncListener(WeakReference viewRef, NavController navController) {
        this.viewRef = viewRef;
        this.navController = navController;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        Intrinsics.checkNotNullParameter(controller, "controller");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // The view is held weakly. Once it has been collected, this listener removes itself from
        // navController so it gets no further changes.
        NavigationView view = (NavigationView) viewRef.get();
        if (view == null) {
            navController.removeOnDestinationChangedListener(this);
            return;
        }
        // Dialog destinations leave the current checked item as it is.
        if (destination instanceof FloatingWindow) {
            return;
        }
        Menu menu = view.getMenu();
        Intrinsics.checkNotNullExpressionValue(menu, "view.menu");
        int size = menu.size();
        // Every item is set, so an item checked earlier is cleared once it stops matching.
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            Intrinsics.checkNotNullExpressionValue(item, "getItem(index)");
            item.setChecked(DestinationMatcher.matches(destination, item.getItemId()));
        }
    }

}
