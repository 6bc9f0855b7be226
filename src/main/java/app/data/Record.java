package app.data;

/**
 * Plain mutable holder. Strings start null and position starts 0 until their setters are called.
 */
@SuppressWarnings("unused")
public class Record {
	private int position;
	private String name;
	private String kind;
	private String value;

	public String getKind() {
		return kind;
	}

	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}

	public String getValue() {
		return value;
	}

	public void setKind(String text) {
		kind = text;
	}

	public void setName(String text) {
		name = text;
	}

	public void setPosition(int number) {
		position = number;
	}

	public void setValue(String text) {
		value = text;
	}
}
