/*
 * Callback for an achievements refresh request; onSuccess takes the result as Object and casts it,
 * so a result of any other type throws ClassCastException.
 */
package com.torsanex;

// enclosing class: Achievements

class Achievements$1 extends Callback<TorsaNexChannelGenerated.AchievementsRefreshOutput>
{
	@Override
	public final void onSuccess(Object result)
	{
		TorsaNexChannelGenerated.AchievementsRefreshOutput localAchievementsRefreshOutput = (TorsaNexChannelGenerated.AchievementsRefreshOutput)result;
		throw null;
	}
		
	@Override
	public final void onError(TorsaNexError error)
	{
		throw null;
	}
}
