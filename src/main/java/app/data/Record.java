/*
 * Mutable holder for a position, name, description and image, with plain accessors and no checks;
 * until set, the strings are null and the position is 0.
 */
package app.data;

@SuppressWarnings("unused")
public class Record {
	private int position;
	private String name;
	private String description;
	private String image;

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}

	public String getImage() {
		return image;
	}

	public void setDescription(String text) {
		description = text;
	}

	public void setName(String text) {
		name = text;
	}

	public void setPosition(int number) {
		position = number;
	}

	public void setImage(String text) {
		image = text;
	}
}
