/*
 * Callback for a set-progress request; onSuccess casts the untyped result to the set-progress
 * output and reads the Achievement it carries.
 */
package com.torsanex;

// enclosing class: Achievements

class Achievements$3 extends Callback<TorsaNexChannelGenerated.AchievementsProgressSetOutput>
{
	@Override
	public final void onSuccess(Object result)
	{
		TorsaNexChannelGenerated.Achievement achievement = ((TorsaNexChannelGenerated.AchievementsProgressSetOutput)result).Achievement;
		throw null;
	}
	
	@Override
	public final void onError(TorsaNexError error)
	{
		throw null;
	}
}
