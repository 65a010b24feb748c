package de.melmevia.shooter.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

/**
 * This listener is used for Sliders in the Shop.
 * The Slider Value determines what will be displayed
 * on the Label near the corresponding slider.
 */
public class SliderTooltipListener extends TooltipListener {
	
	private Label info;
	
	private String stats;
	
	private String title;
	
	private Slider slider;
	
	private Integer[] args;
	
	/**
	 * Initialize the listener. Title and stats parameters are the beginning text.
	 * The Args Integer array represents the stats currently shown on the shop.
	 * Then, the slider value will be multiplied by the Args values and displayed on the Label.
	 * 
	 * @param title the title for the beginning of the slider tooltip
	 * @param stats the stats format String
	 * @param info the Label to display
	 * @param slider the target slider
	 * @param args the stats in the Shop
	 */
	public SliderTooltipListener(String title, String stats, Label info, Slider slider, Integer... args) {
		// The title gains two %d slots that enter() fills with the current and maximum slider
		// values, both truncated to int.
		this.title = title + " (%d/%d)\n";
		this.info = info;
		this.stats = stats;
		this.slider = slider;
		this.args = args;
		
	}
	
	@Override
	public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		Object[] tmp = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			// Each shop stat is scaled by the truncated slider value, so with a value of 3 and
			// args {5, 2} the stats string is formatted with 15 and 6.
			tmp[i] = args[i] * (int) slider.getValue();
		}
		// The stats string must hold exactly as many placeholders as args has entries; extra
		// placeholders make String.format throw.
		info.setText(String.format(title, (int) slider.getValue(), (int) slider.getMaxValue()) + String.format(stats, tmp));
		info.pack();
	}
	
	@Override
	public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
		// The label is cleared only when the point hits nothing or hits an actor that is not part
		// of the listener actor, so moving onto a child keeps the tooltip.
		if (event.getListenerActor().hit(x, y, true) == null
				|| !event.getListenerActor().hit(x, y, true).isAscendantOf(event.getListenerActor())) {
			info.setText("");
		}
	}
	
}
