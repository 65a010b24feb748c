package de.melmevia.shooter.component;

import com.artemis.Component;

/**
 * Skill levels turned into fractions: 4 % regeneration a regen level, 3 % resistance an armor
 * level, 2 % cash a loot level, and the speed lost, 4 % an armor level less 1 % a speed level.
 */
public class SkillComponent extends Component {
	public float regenModifier;
	public float resistanceModifier;
	public float lootModifier;
	public float velocityModifier;

	public SkillComponent(int regenSkill, int armorSkill, int lootSkill, int speedSkill) {
		this.regenModifier = regenSkill * 0.04f;
		this.resistanceModifier = armorSkill * 0.03f;
		this.lootModifier = lootSkill * 0.02f;
		// Armor slows more than speed restores: armor 2, speed 3 gives 0.08 - 0.03 = 0.05.
		this.velocityModifier = armorSkill * 0.04f - speedSkill * 0.01f;
	}
}
