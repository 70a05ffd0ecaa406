// Stand-in for jPCT Bones' Animated3D: an Object3D of a skinned model; plays no animation.
package raft.jpct.bones;

import com.threed.jpct.Object3D;

public class Animated3D extends Object3D {
	/** Takes the mesh, name and placement of a loaded object. */
	Animated3D(Object3D source) {
		super(source);
	}
}
