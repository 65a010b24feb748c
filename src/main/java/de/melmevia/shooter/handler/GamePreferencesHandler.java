package de.melmevia.shooter.handler;

import de.melmevia.shooter.reference.References;

public class GamePreferencesHandler {
	
	/**
	 * Each skill level costs a fixed number of points: e.g. regen 2 and loot 1 cost 7*2 + 25*1 =
	 * 39.
	 */
	public static int getUsedSkillPoints()
	{
		return 	7 * References.preferencesHandler.getInt("regenSkill") +
				15 * References.preferencesHandler.getInt("armorSkill") +
				15 * References.preferencesHandler.getInt("weapon1Skill") +
				20 * References.preferencesHandler.getInt("weapon2Skill") +
				15 * References.preferencesHandler.getInt("weapon3Skill") +
				10 * References.preferencesHandler.getInt("healthSkill") +
				25 * References.preferencesHandler.getInt("lootSkill");
	}
	
}
