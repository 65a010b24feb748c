/*
 * Shows a weapon's level, unlock progress and earned rewards in a label while the pointer is over
 * an actor, and clears the label when it leaves. The level comes from a stored hit count for the
 * weapon divided by a per-level limit, and the progress comes from the given bar.
 */
package de.melmevia.shooter.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;

import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;

/**
 * The listener is used in the Weapon Selection Screen.
 * It shows information about the weapon when hovered over.
 */
public class WeaponTooltipListener extends TooltipListener {
	
	private Label info;
	
	private ProgressBar bar;
	
	/**
	 * Index used to look up the weapon in Constants.Stats.WeaponStats when the text is built.
	 */
	private int id;
	
	public WeaponTooltipListener(Label info, ProgressBar bar, int id) {
		this.info = info;
		this.bar = bar;
		this.id = id;
	}
	
	@Override
	public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		// Text is rebuilt on each enter, so it reflects the current stored hits and bar value.
		info.setText(getWeaponProgressStats(id));
		info.pack();
	}
	
	@Override
	public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
		// Clears the label only when no actor is hit at the pointer, or the hit actor is not an
		// ascendant of the listener actor.
		if (event.getListenerActor().hit(x, y, true) == null
				|| !event.getListenerActor().hit(x, y, true).isAscendantOf(event.getListenerActor())) {
			info.setText("");
		}
	}
	
	public String getWeaponProgressStats(int weaponId) {
		StringBuilder tmp = new StringBuilder();
		tmp.append("LEVEL ");
		// Integer division, so 250 hits with a limit of 100 gives level 2.
		tmp
				.append(References.preferencesHandler.getInt("totalHits"
						+ Constants.Stats.WeaponStats.get(weaponId).toString())
						/ Constants.Misc.levelUpLimit);
		tmp.append("\n");
		// Truncates toward zero, so a value of 30 out of 40 shows 75.
		tmp.append((int) ((bar.getValue() / bar.getMaxValue()) * 100f));
		tmp.append("% Progress to Next Unlock");
		
		if ((References.preferencesHandler.getInt("totalHits"
				+ Constants.Stats.WeaponStats.get(weaponId).toString()) / Constants.Misc.levelUpLimit) != 0) {
			tmp.append("\nGained Rewards:");
			for (int i = 1; i <= (References.preferencesHandler.getInt("totalHits"
					+ Constants.Stats.WeaponStats.get(weaponId).toString()) / Constants.Misc.levelUpLimit); i++) {
				// Levels beyond the rewards array add no lines; level 2 lists rewards[0] and
				// rewards[1].
				if (i - 1 < Constants.Misc.Rewards.rewards.length) {
					tmp.append("\n-");
					tmp.append(Constants.Misc.Rewards.rewards[i - 1]);
				}
				
			}
		}
		
		return tmp.toString();
	}
	
}
