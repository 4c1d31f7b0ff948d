/*
 * Applies the costume saved under "current_costume" to the level's player object. It does nothing
 * when no costume is saved, when the level has no player machine, or when the player has no user
 * object. It expects the player machine to be a Player and its user object to be a PlayerObject.
 */
package com.GalvoVel.objects;

import com.GalvoVel.entities.PlayerObject;
import com.GalvoVel.game.Level;

public class CostumeHelper
{
	public static void __applyCostume( Level level )
	{
		String wearCostume = level.getSaveGame().GetSavedStringValue("current_costume");
		if (wearCostume != null)
		{
			Player pPlayer = (Player)(level.playerMachine());
			if (pPlayer != null)
			{
				PlayerObject playerObject = (PlayerObject)(pPlayer.getUserObject());
				if (playerObject != null)
				{
					// Each key "costume_X" maps to a head name, mostly X followed by "head"
					// ("costume_bull" becomes "bullshead"); any other key sets an empty costume
					// name.
					if (wearCostume.equals("costume_bear"))
						playerObject.setCostume("bearhead");
					else if (wearCostume.equals("costume_bird"))
						playerObject.setCostume("birdhead");
					else if (wearCostume.equals("costume_bull"))
						playerObject.setCostume("bullshead");
					else if (wearCostume.equals("costume_dino"))
						playerObject.setCostume("dinohead");
					else if (wearCostume.equals("costume_dodo"))
						playerObject.setCostume("dodohead");
					else if (wearCostume.equals("costume_dog"))
						playerObject.setCostume("doghead");
					else if (wearCostume.equals("costume_donkey"))
						playerObject.setCostume("donkeyhead");
					else if (wearCostume.equals("costume_duck"))
						playerObject.setCostume("duckhead");
					else if (wearCostume.equals("costume_papagai"))
						playerObject.setCostume("papagaihead");
					else if (wearCostume.equals("costume_pinguin"))
						playerObject.setCostume("pinguinhead");
					else if (wearCostume.equals("costume_shark"))
						playerObject.setCostume("sharkhead");
					else
						playerObject.setCostume("");
				}
			}
		}
	}
}
