/*
 * Totals the skill points spent from the skill levels kept in the preference store.
 */
package de.melmevia.shooter.handler;

import de.melmevia.shooter.reference.References;

public class GamePreferencesHandler {
	
	/**
	 * Each skill level costs what SkillScreen charges for it: e.g. regen 2 and loot 1 cost 15*2 +
	 * 30*1 = 60.
	 */
	public static int getUsedSkillPoints()
	{
		// With each of the eight skills at level 1, the sum is 15+20+20+25+40+15+30+30 = 195.
		return 	15 * References.preferencesHandler.getInt("regenSkill") +
				20 * References.preferencesHandler.getInt("armorSkill") +
				20 * References.preferencesHandler.getInt("weapon1Skill") +
				25 * References.preferencesHandler.getInt("weapon2Skill") +
				40 * References.preferencesHandler.getInt("weapon3Skill") +
				15 * References.preferencesHandler.getInt("healthSkill") +
				30 * References.preferencesHandler.getInt("lootSkill") +
				30 * References.preferencesHandler.getInt("speedSkill");
	}
	
}
