package app.core;

import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import kotlin.jvm.internal.Intrinsics;


import androidx.drawerlayout.widget.DrawerLayout;

import app.chess.callbacks.LazyValue;

import androidx.customview.widget.Openable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A Checker class to verify if a given destination is a top-level destination.
 *
 * @property topLevelIds A set of IDs corresponding to top-level destinations.
 * @property drawerLayout The DrawerLayout, held as an openable layout.
 */
public final class TopLevelDestinationChecker {

    public final Set<Integer> topLevelIds;
    public final Openable drawerLayout;
    public final LazyValue fallbackOnNavigateUpListener;

    public TopLevelDestinationChecker(HashSet<Integer> topLevelIds, DrawerLayout drawerLayout, LazyValue fallbackOnNavigateUpListener) {
        this.topLevelIds = topLevelIds;
        this.drawerLayout = drawerLayout;
        this.fallbackOnNavigateUpListener = fallbackOnNavigateUpListener;
    }

    /**
     * Checks if the given destination is a top-level destination.
     *
     * @param destination The NavDestination to check.
     * @return True if the destination is top level, false otherwise.
     */
    public final boolean isTopLevelDestination(NavDestination destination) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        boolean result;
        // Walks from the destination itself up through each parent. A plain destination whose id
        // is in topLevelIds makes it top level at once. A graph whose id is in the set counts only
        // when the original destination is that graph's start destination. Otherwise the walk goes
        // on upward.
        for (Iterator iterator = NavDestination.getHierarchy(destination).iterator(); iterator.hasNext(); ) {
            NavDestination next = (NavDestination) iterator.next();
            Integer id = next.getId();
            boolean contains = topLevelIds.contains(id);
            result = true;
            if (!contains) {
                continue;
            }
            if (!(next instanceof NavGraph)) {
                return result;
            }
            int destinationId = destination.getId();
            if (destinationId == NavGraph.findStartDestination((NavGraph) next).getId()) {
                return result;
            }
        }
        // Reached when nothing in the chain matched, which always happens when topLevelIds is
        // empty.
        result = false;
        return result;
    }

}
