/*
 * Wraps navigation-ui's action-bar listener: the constructor builds one AppBarConfiguration from
 * the checker's top-level ids and drawer layout, and each destination change is handed to the
 * delegate unchanged.
 */
package navigationui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.ui.ActionBarOnDestinationChangedListener;
import androidx.navigation.ui.AppBarConfiguration;

import app.core.TopLevelDestinationChecker;

/**
 * navigation-ui's ActionBarOnDestinationChangedListener for the app's top-level ids and drawer: the action bar title
 * follows the destination's label, with the drawer icon on top-level destinations and the up arrow elsewhere.
 */
public final class ToolbarSyncListener implements NavController.OnDestinationChangedListener {
    private final ActionBarOnDestinationChangedListener delegate;

    public ToolbarSyncListener(AppCompatActivity activity, TopLevelDestinationChecker checker) {
        // Destinations whose ids are in topLevelIds get the drawer icon; all others get the up
        // arrow.
        AppBarConfiguration configuration = new AppBarConfiguration.Builder(checker.topLevelIds)
                .setOpenableLayout(checker.drawerLayout)
                .build();
        // The configuration is fixed here, and the delegate uses it for every later destination
        // change.
        delegate = new ActionBarOnDestinationChangedListener(activity, configuration);
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        // The arguments bundle is passed through so that the delegate can fill argument
        // placeholders in the destination's label.
        delegate.onDestinationChanged(controller, destination, arguments);
    }
}
