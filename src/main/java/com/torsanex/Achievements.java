/*
 * Static notifyProgress receives achievements returned by the add, max and complete callbacks.
 */
package com.torsanex;

public class Achievements
{
	public static void notifyProgress(TorsaNexChannelGenerated.Achievement achievement)
	{
		throw null;
	}

	public interface AchievementCompletedEventHandler {}
}
