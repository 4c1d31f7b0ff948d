package gameworks;

import com.badlogic.gdx.Gdx;

/**
 * STAND-IN for the GameWorks online game service (sign-in, leaderboard, achievements), which is
 * not rebuilt here: it keeps a signed-in flag and answers the leaderboard and achievements
 * requests with a log line.
 */
public class GameWorks
{
	private static boolean _signedIn = false;

	public static void signIn()
	{
		_signedIn = true;
		Gdx.app.log("GameWorks", "signed in");
	}

	public static void signOut()
	{
		_signedIn = false;
		Gdx.app.log("GameWorks", "signed out");
	}

	public static boolean isSignedIn()
	{
		return _signedIn;
	}

	public static void showLeaderboard()
	{
		Gdx.app.log("GameWorks", "leaderboard requested (signed in: " + _signedIn + ")");
	}

	public static void showAchievements()
	{
		Gdx.app.log("GameWorks", "achievements requested (signed in: " + _signedIn + ")");
	}
}
