/*
 * Plain holder of a character's skill levels in several areas and a kill count; it has no logic of
 * its own.
 */
package de.melmevia.shooter.misc;

public class Skills {
    public int regenSkill;
    public int armorSkill;
    public int weapon1Skill;
    public int weapon2Skill;
    public int weapon3Skill;
    public int healthSkill;
    public int lootSkill;
    public int speedSkill;
    /**
     * The constructor does not set this, so it starts at 0.
     */
    public int totalKills;

    public Skills(int regenSkill, int armorSkill, int weapon1Skill, int weapon2Skill, int weapon3Skill, int healthSkill, int lootSkill, int speedSkill) {
        this.regenSkill = regenSkill;
        this.armorSkill = armorSkill;
        this.weapon1Skill = weapon1Skill;
        this.weapon2Skill = weapon2Skill;
        this.weapon3Skill = weapon3Skill;
        this.healthSkill = healthSkill;
        this.lootSkill = lootSkill;
        this.speedSkill = speedSkill;
    }
}
