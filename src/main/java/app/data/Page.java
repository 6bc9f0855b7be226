/*
 * Holds one marker on an image: a label, a description, a drawable name and a position. The
 * position stays at 0,0 until update sets it.
 */
package app.data;

@SuppressWarnings("unused")
class Page {
	/**
	 * Both coordinates default to 0 until update is called.
	 */
	private int x;
	private int y;
	private String title;
	private String description;
	private String image;
	// The title is the marker label and the image a drawable name.
	Page(String title, String description, String image) {
		this.title = title;
		this.description = description;
		this.image = image;
	}
	// The marker's coordinates, in percent of the image.
	void update(int x, int y) {
		this.x = x;
		this.y = y;
	}
	public String getTitle() {
		return title;
	}
	public String getDescription() {
		return description;
	}
	public String getImage() {
		return image;
	}
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
}
