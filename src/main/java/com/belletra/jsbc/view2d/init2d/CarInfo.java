package com.belletra.jsbc.view2d.init2d;

/**
 * One car of Init.ALL_CAR: its stats as bar counts, price in 10,000 gold and its pictures.
 */
public class CarInfo {
	private final int id;
	private final int name;
	private final int img;
	private final int price;
	private final int max_speed;
	private final int acceleration;
	private final int control;

	public CarInfo(int id, int name, int img, int price, int max_speed, int acceleration,
			int control) {
		this.id = id;
		this.name = name;
		this.img = img;
		this.price = price;
		this.max_speed = max_speed;
		this.acceleration = acceleration;
		this.control = control;
	}

	public int getId() {
		return id;
	}

	/** Drawable id of the name image. */
	public int getName() {
		return name;
	}

	/** Drawable id of the big car picture. */
	public int getImg() {
		return img;
	}

	public int getPrice() {
		return price;
	}

	public int getMax_speed() {
		return max_speed;
	}

	public int getAcceleration() {
		return acceleration;
	}

	public int getControl() {
		return control;
	}
}
