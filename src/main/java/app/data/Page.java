package app.data;

@SuppressWarnings("unused")
class Page {
	private int offset;
	private int length;
	private String title;
	private String name;
	private String body;
	// The title is the marker label, the name the description and the body the image name.
	Page(String title, String name, String body) {
		this.title = title;
		this.name = name;
		this.body = body;
	}
	// Offset and length hold the marker's x and y coordinates.
	void update(int offset, int length) {
		this.offset = offset;
		this.length = length;
	}
	public String getTitle() {
		return title;
	}
	public String getName() {
		return name;
	}
	public String getBody() {
		return body;
	}
	public int getOffset() {
		return offset;
	}
	public int getLength() {
		return length;
	}
}
