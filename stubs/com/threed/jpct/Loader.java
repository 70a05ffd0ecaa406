// Stand-in for jPCT-AE's Loader: reads the placeholder models, OBJ text with "o name" objects,
// "v x y z" vertices and "f a b c" faces (faces are skipped: nothing is drawn).
package com.threed.jpct;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Loader {
	/**
	 * One object per "o" line (one object if there is none); vertices are multiplied by scale.
	 * The material stream is not read.
	 */
	public static Object3D[] loadOBJ(InputStream obj, InputStream mtl, float scale) {
		List<String> names = new ArrayList<String>();
		List<List<Float>> vertexLists = new ArrayList<List<Float>>();
		read(obj, scale, names, vertexLists);
		Object3D[] objs = new Object3D[vertexLists.size()];
		for (int i = 0; i < objs.length; i++) {
			objs[i] = create(names.get(i), vertexLists.get(i));
		}
		return objs;
	}

	/** The same text read as one object holding every vertex, named after the first "o" line. */
	public static Object3D loadSerializedObject(InputStream is) {
		List<String> names = new ArrayList<String>();
		List<List<Float>> vertexLists = new ArrayList<List<Float>>();
		read(is, 1, names, vertexLists);
		List<Float> all = new ArrayList<Float>();
		for (List<Float> vertices : vertexLists) {
			all.addAll(vertices);
		}
		return create(names.get(0), all);
	}

	/** Fills one name (null if none) and one vertex list per object of the text. */
	private static void read(InputStream is, float scale, List<String> names, List<List<Float>> vertexLists) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				if (parts[0].equals("o")) {
					names.add(parts.length > 1 ? parts[1] : null);
					vertexLists.add(new ArrayList<Float>());
				} else if (parts[0].equals("v")) {
					if (vertexLists.isEmpty()) {
						names.add(null);
						vertexLists.add(new ArrayList<Float>());
					}
					List<Float> vertices = vertexLists.get(vertexLists.size() - 1);
					for (int i = 1; i <= 3; i++) {
						vertices.add(Float.parseFloat(parts[i]) * scale);
					}
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		if (vertexLists.isEmpty()) {
			names.add(null);
			vertexLists.add(new ArrayList<Float>());
		}
	}

	private static Object3D create(String name, List<Float> list) {
		float[] vertices = new float[list.size()];
		for (int i = 0; i < vertices.length; i++) {
			vertices[i] = list.get(i);
		}
		Object3D obj = new Object3D(vertices);
		if (name != null) {
			obj.setName(name);
		}
		return obj;
	}
}
