package com.belroria.gdxgame.helpers;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Timer;

public class MusicHelper 
{
	private static String[] tracks  = { "HoneyBearLoop.ogg",
										"OffensiveBirds.ogg",
										};
	/**
	 * An empty string picks a random track and the last track wraps to the first. An unknown or
	 * null name also gives the first track.
	 */
	public static String getNextTrack(String current)
	{
		if ("".equals(current))
			return tracks[MathUtils.random(0,tracks.length-1)];
		else if (tracks[tracks.length-1].equals(current))
			return tracks[0];
		else
			return tracks[getNextIndex(current)];
	}
	
	/**
	 * Returns the following index. The last track is handled by the caller, so index+1 stays
	 * within range.
	 */
	private static int getNextIndex(String current)
	{
		for (int index = 0; index < tracks.length; index++)
			if ( tracks[index].equals(current)) 
				return index + 1;
		
		//not found
		return 0;
	}
	
	/**
	 * Frees the sounds a second later, so that one started as its screen closes, such as the
	 * click of the button that leaves it, still plays to its end.
	 */
	public static void disposeLater(final Sound... sounds)
	{
		Timer.schedule(new Timer.Task()
		{
			@Override
			public void run()
			{
				for (Sound sound : sounds)
					sound.dispose();
			}
		}, 1);
	}
}
