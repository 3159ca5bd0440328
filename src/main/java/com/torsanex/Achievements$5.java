/*
 * Callback for a max-progress request; on success the achievement in the response is passed to
 * Achievements.notifyProgress.
 */
package com.torsanex;

// enclosing class: Achievements

class Achievements$5 extends Callback<TorsaNexChannelGenerated.AchievementsProgressMaxOutput>
{
	@Override
	public final void onSuccess(Object result)
	{
		Achievements.notifyProgress(((TorsaNexChannelGenerated.AchievementsProgressMaxOutput)result).Achievement);
	}
	
	@Override
	public final void onError(TorsaNexError error)
	{
		throw null;
	}
}
