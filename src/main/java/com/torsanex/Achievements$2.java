/*
 * Handles a loaded-achievements response. For every per-user entry it creates one Achievement for
 * each listed achievement and collects them in a list. That list becomes an array, stored in a
 * HashMap keyed by the entry's UserId.
 */
package com.torsanex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// enclosing class: Achievements

class Achievements$2 extends Callback<TorsaNexChannelGenerated.AchievementsLoadOutput>
{
	@Override
	public final void onSuccess(Object result)
	{
		TorsaNexChannelGenerated.AchievementsLoadOutput localAchievementsLoadOutput = (TorsaNexChannelGenerated.AchievementsLoadOutput)result;
		// If a UserId appears twice, only the last entry's array is kept, because put replaces the
		// earlier value.
		HashMap localHashMap = new HashMap();
		Iterator localIterator1 = localAchievementsLoadOutput.UserAchievements.iterator();
		while (localIterator1.hasNext())
		{
			TorsaNexChannelGenerated.UserAchievements localUserAchievements = (TorsaNexChannelGenerated.UserAchievements)localIterator1.next();
			ArrayList localArrayList = new ArrayList();
			Iterator localIterator2 = localUserAchievements.Achievements.iterator();
			while (localIterator2.hasNext())
			{
				TorsaNexChannelGenerated.Achievement localAchievement1 = (TorsaNexChannelGenerated.Achievement)localIterator2.next();
				Achievement localAchievement2 = new Achievement();
				String key = localAchievement1.Key;
				localArrayList.add(localAchievement2);
			}
			// toArray with a zero-length argument returns a new Achievement[] sized to the list,
			// so a user with no achievements maps to an empty array.
			localHashMap.put(localUserAchievements.UserId, localArrayList.toArray(new Achievement[0]));
		}
		throw null;
	}
	
	@Override
	public final void onError(TorsaNexError error)
	{
		throw null;
	}
}
