package app.data;

import java.util.ArrayList;

@SuppressWarnings({"unchecked", "unused"})
class Label {
	private String text = "";
	// Only the text is kept; the info argument is not stored.
	Label(String text, String info) {
		this.text = text;
		ArrayList array = new ArrayList();
		array = new ArrayList();
	}
	String getText() {
		return text;
	}
}
