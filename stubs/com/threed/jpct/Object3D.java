// Stand-in for jPCT-AE's Object3D: keeps name, vertices, translation, scale, visibility,
// transparency and parent/child links, and works out the transformed centre from them; draws nothing.
// Nothing turns an object (no rotate method is called), so clearRotation has nothing to clear.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class Object3D {
	private static int sNextId = 0;

	private String mName;
	private final Mesh mMesh;
	/** Centre of the vertices, in object space; scaling is around it. */
	private final SimpleVector mCenter;
	private final SimpleVector mTranslation = new SimpleVector();
	private float mScale = 1;
	private boolean mVisible = true;
	private int mTransparency = -1;
	private Virtualizer mVirtualizer;
	private final List<Object3D> mParents = new ArrayList<Object3D>();
	private final List<Object3D> mChildren = new ArrayList<Object3D>();

	/** An empty object (no vertices), as used for dummies and group roots. */
	public Object3D(int maxTriangles) {
		this(new float[0]);
	}

	/** A copy that shares the source's mesh and takes its name, translation and scale. */
	public Object3D(Object3D obj) {
		this(obj.mMesh.vertices);
		mName = obj.mName;
		mTranslation.set(obj.mTranslation);
		mScale = obj.mScale;
	}

	/** An object made of the given vertices (x, y, z in a row). */
	protected Object3D(float[] vertices) {
		mName = "object" + sNextId++;
		mMesh = new Mesh(vertices);
		float cx = 0, cy = 0, cz = 0;
		int n = vertices.length / 3;
		for (int i = 0; i < n; i++) {
			cx += vertices[i * 3];
			cy += vertices[i * 3 + 1];
			cz += vertices[i * 3 + 2];
		}
		mCenter = n == 0 ? new SimpleVector() : new SimpleVector(cx / n, cy / n, cz / n);
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public Mesh getMesh() {
		return mMesh;
	}

	/** Prepares the object for drawing; nothing to prepare here. */
	public void build() {
	}

	/** Frees data only needed before build; the vertices stay, the centre needs them. */
	public void strip() {
	}

	/** Chooses the number format of the renderer; the stand-in has only one. */
	public void setFixedPointMode(boolean fixedPoint) {
	}

	public void setVirtualizer(Virtualizer virtualizer) {
		mVirtualizer = virtualizer;
	}

	public void translate(SimpleVector v) {
		mTranslation.add(v);
	}

	/** The translation, as a copy. */
	public SimpleVector getTranslation() {
		return new SimpleVector(mTranslation);
	}

	public void clearTranslation() {
		mTranslation.set(0, 0, 0);
	}

	/** Undoes every rotation; the object is never turned here, so it stays as it is. */
	public void clearRotation() {
	}

	public float getScale() {
		return mScale;
	}

	public void setScale(float scale) {
		mScale = scale;
	}

	public boolean getVisibility() {
		return mVisible;
	}

	public void setVisibility(boolean visible) {
		mVisible = visible;
	}

	/** -1 is opaque; from 0 up the object is see-through, less so as the value grows. */
	public void setTransparency(int transparency) {
		mTransparency = transparency;
	}

	/** Makes this object a child of parent: it then moves with it. */
	public void addParent(Object3D parent) {
		mParents.add(parent);
		parent.mChildren.add(this);
	}

	public void addChild(Object3D child) {
		child.addParent(this);
	}

	public void removeChild(Object3D child) {
		mChildren.remove(child);
		child.mParents.remove(this);
	}

	/** The centre of the vertices moved by this object's transformation and its parents'. */
	public SimpleVector getTransformedCenter() {
		return transform(new SimpleVector(mCenter));
	}

	/** Moves a point of this object's space into world space. */
	private SimpleVector transform(SimpleVector p) {
		SimpleVector w = new SimpleVector(
				mCenter.x + (p.x - mCenter.x) * mScale + mTranslation.x,
				mCenter.y + (p.y - mCenter.y) * mScale + mTranslation.y,
				mCenter.z + (p.z - mCenter.z) * mScale + mTranslation.z);
		for (Object3D parent : mParents) {
			w = parent.transform(w);
		}
		return w;
	}
}
