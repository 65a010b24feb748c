package de.melmevia.shooter.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Base class for tooltip listeners that react to
 * the pointer entering and leaving an actor.
 */
public abstract class TooltipListener extends InputListener {
	
	/**
	 * Redeclaring enter and exit as abstract forces every tooltip listener to handle both showing
	 * and hiding, where InputListener leaves them empty.
	 */
	@Override
	public abstract void enter(InputEvent event, float x, float y, int pointer, Actor fromActor);
	
	@Override
	public abstract void exit(InputEvent event, float x, float y, int pointer, Actor toActor);
	
}
