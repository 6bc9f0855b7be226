package app.data;

import java.util.ArrayList;

@SuppressWarnings({"unused", "unchecked"})
class Metadata {
	private String id;
	private String url;
	private String author;
	private String subtitle;
	// The tag argument is not stored; only id, url, author and subtitle are kept.
	Metadata(String tag, String author, String subtitle, String url, String id) {
		this.id = id;
		this.url = url;
		this.author = author;
		this.subtitle = subtitle;
		ArrayList array = new ArrayList();
	}
	protected String getId() {
		return id;
	}
	public String getUrl() {
		return url;
	}
	protected String getAuthor() {
		return author;
	}
	public String getSubtitle() {
		return subtitle;
	}
}
