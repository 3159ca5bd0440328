/*
 * Returns the NavController owned by the fragment registered under nav_host_fragment_content_main
 * in the activity's support fragment manager.
 */
package navhost;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.game.hands.h5_chess.R;

/** Finds the NavController of the activity's nav host (activity_main's nav_host_fragment_content_main). */
public final class NavHostLookup {
    private NavHostLookup() {
    }

    public static NavController findNavController(FragmentActivity activity) {
        // If no fragment has that id, host is null and getNavController throws; a fragment of
        // another type fails the cast.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main);
        return host.getNavController();
    }
}
