package de.melmevia.shooter.component;

import com.artemis.Component;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

import de.melmevia.shooter.reference.Constants;

/**
 * A sprite drawn centred on x, y in pixels. layerYDelta is the distance from the centre down to the
 * sprite's foot, by which SpriteRenderSystem orders it within its layer.
 */
public class SpriteComponent extends Component {
	public Sprite sprite;
	public Constants.Layer layer;
	public float x;
	public float y;
	public float offX;
	public float offY;
	public float rotation;
	public float layerYDelta;

	public SpriteComponent(Texture texture, Constants.Layer layer, float x, float y, float rotation, float layerYDelta) {
		this.sprite = new Sprite(texture);
		// Rotation turns about the centre, matching the setCenter used when drawing.
		this.sprite.setOriginCenter();
		this.layer = layer;
		this.x = x;
		this.y = y;
		// Half the texture size, from corner to centre: a 64x32 texture gives 32 and 16.
		this.offX = texture.getWidth() / 2f;
		this.offY = texture.getHeight() / 2f;
		this.rotation = rotation;
		this.layerYDelta = layerYDelta;
	}

	public SpriteComponent(Texture texture, Constants.Layer layer, float x, float y) {
		// Foot at the bottom edge: a 32 pixel tall sprite sorts by y - 16.
		this(texture, layer, x, y, 0f, texture.getHeight() / 2f);
	}
}
