/*
 * Callback for a complete-progress request; on success the achievement in the response is passed
 * to Achievements.notifyProgress.
 */
package com.torsanex;

// enclosing class: Achievements

class Achievements$6 extends Callback<TorsaNexChannelGenerated.AchievementsProgressCompleteOutput>
{
	@Override
	public final void onSuccess(Object result)
	{
		Achievements.notifyProgress(((TorsaNexChannelGenerated.AchievementsProgressCompleteOutput)result).Achievement);
	}
	
	@Override
	public final void onError(TorsaNexError error)
	{
		throw null;
	}
}
