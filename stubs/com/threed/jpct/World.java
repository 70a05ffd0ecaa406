// Stand-in for jPCT-AE's World: keeps the objects of the scene; renders and draws nothing.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class World {
	private final List<Object3D> mObjects = new ArrayList<Object3D>();

	public void addObject(Object3D obj) {
		mObjects.add(obj);
	}

	public void removeObject(Object3D obj) {
		mObjects.remove(obj);
	}

	/** The first object with that name, or null. */
	public Object3D getObjectByName(String name) {
		for (Object3D obj : mObjects) {
			if (name.equals(obj.getName())) {
				return obj;
			}
		}
		return null;
	}

	/** Prepares the objects for drawing into the buffer; draws nothing. */
	public void renderScene(FrameBuffer buffer) {
	}

	/** Draws the objects into the buffer; draws nothing. */
	public void draw(FrameBuffer buffer) {
	}
}
