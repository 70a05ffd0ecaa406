// Stand-in for jPCT Bones' AnimatedGroup: the Animated3D objects of one model, children of a root object.
package raft.jpct.bones;

import com.threed.jpct.Object3D;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnimatedGroup implements Iterable<Animated3D> {
	private final List<Animated3D> mObjects = new ArrayList<Animated3D>();
	private final Object3D mRoot = new Object3D(0);

	AnimatedGroup(List<Animated3D> objects) {
		for (Animated3D obj : objects) {
			mObjects.add(obj);
			mRoot.addChild(obj);
		}
	}

	public Animated3D get(int index) {
		return mObjects.get(index);
	}

	/** The object that holds the group's objects as children. */
	public Object3D getRoot() {
		return mRoot;
	}

	@Override
	public Iterator<Animated3D> iterator() {
		return mObjects.iterator();
	}
}
