/*
 * Holds a label's text; the info argument is not kept.
 */
package app.data;

@SuppressWarnings({"unchecked", "unused"})
class Label {
	private String text = "";
	Label(String text, String info) {
		this.text = text;
	}
	String getText() {
		return text;
	}
}
