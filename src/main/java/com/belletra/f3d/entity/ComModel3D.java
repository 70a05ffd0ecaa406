/*
 * Wraps a jPCT Object3D as an entity's MODEL3D component, passing position and translation calls
 * straight to the object.
 */
package com.belletra.f3d.entity;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * The 3D model of an entity.
 */
public class ComModel3D extends Component {
	private Object3D mObject3d;

	public ComModel3D(Object3D object3d) {
		mObject3d = object3d;
	}

	@Override
	public ComponentType getType() {
		return ComponentType.MODEL3D;
	}

	public Object3D getObject3d() {
		return mObject3d;
	}

	/**
	 * The model's centre in world space.
	 */
	public SimpleVector position() {
		// The centre after the object's transformations, not its local origin.
		return mObject3d.getTransformedCenter();
	}

	public void clearTranslation() {
		mObject3d.clearTranslation();
	}

	public void translate(SimpleVector v) {
		mObject3d.translate(v);
	}
}
