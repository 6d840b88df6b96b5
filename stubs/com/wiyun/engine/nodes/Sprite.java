// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

/** A node showing a texture; its size is the texture's. */
public class Sprite extends Node {
	private Texture2D texture;

	protected Sprite(Texture2D texture) {
		setTexture(texture);
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
		if (texture != null) {
			setContentSize(texture.getWidth(), texture.getHeight());
		}
	}

	public Texture2D getTexture() {
		return texture;
	}
}
