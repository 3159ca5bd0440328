/*
 * Callback for an add-progress request; on success the achievement in the response is passed to
 * Achievements.notifyProgress.
 */
package com.torsanex;

// enclosing class: Achievements

class Achievements$4 extends Callback<TorsaNexChannelGenerated.AchievementsProgressAddOutput>
{
	@Override
	public final void onSuccess(Object result)
	{
		Achievements.notifyProgress(((TorsaNexChannelGenerated.AchievementsProgressAddOutput)result).Achievement);
	}
	
	@Override
	public final void onError(TorsaNexError error)
	{
		throw null;
	}
}
