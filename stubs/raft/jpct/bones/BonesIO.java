// Stand-in for jPCT Bones' BonesIO: reads a group from the placeholder model text (the OBJ text
// that the Loader stand-in reads), one Animated3D per object, instead of a serialized skeleton.
package raft.jpct.bones;

import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BonesIO {
	public static AnimatedGroup loadGroup(InputStream in) throws IOException, ClassNotFoundException {
		List<Animated3D> objects = new ArrayList<Animated3D>();
		for (Object3D obj : Loader.loadOBJ(in, null, 1)) {
			objects.add(new Animated3D(obj));
		}
		return new AnimatedGroup(objects);
	}
}
