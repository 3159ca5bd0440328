/*
 * Walks the destination's hierarchy, starting with the destination itself and moving up through
 * its parent graphs, returning true at the first matching id and false when none match.
 */
package util;

import androidx.navigation.NavDestination;

import java.util.Iterator;

/** navigation-ui's matchDestination (internal there): true when the destination or one of its parents has the id. */
public final class DestinationMatcher {
    private DestinationMatcher() {
    }

    public static boolean matches(NavDestination destination, int destId) {
        for (Iterator<NavDestination> it = NavDestination.getHierarchy(destination).iterator(); it.hasNext(); ) {
            if (it.next().getId() == destId) {
                return true;
            }
        }
        return false;
    }
}
