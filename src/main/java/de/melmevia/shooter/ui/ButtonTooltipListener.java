package de.melmevia.shooter.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * This Tooltip Listener is used by the Button in the
 * Shop. So when the Button is hovered, the Label near
 * the Shop price will be modified with some fixed text.
 */
public class ButtonTooltipListener extends TooltipListener {
	
	private Label info;
	
	private String stats;
	
	public ButtonTooltipListener(String stats, Label info) {
		this.info = info;
		this.stats = stats;
	}
	
	@Override
	public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		this.info.setText(stats);
		// Packing after the text change resizes the label to fit the new stats, so the hover text
		// is not clipped.
		this.info.pack();
	}
	
	@Override
	public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
		// Clearing on every exit means leaving onto a child actor of the button also blanks the
		// label.
		this.info.setText("");
	}
	
}
