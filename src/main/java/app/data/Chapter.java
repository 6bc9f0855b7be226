package app.data;

import java.util.ArrayList;

@SuppressWarnings({"unused", "unchecked"})
class Chapter {
	private int number;
	private Page currentPage;
	private ArrayList <Page> pages;
	private String title;
	private String header;
	Chapter() {
		pages = new ArrayList <Page> ();
	}
	// Appends the page last made by createPage, or null before any createPage. Two calls add the
	// same page twice.
	void addCurrentPage() {
		pages.add(currentPage);
	}
	public void createPage(String name, String tag, String key) {
		currentPage = new Page(name, tag, key);
	}
	public ArrayList <Page> getPages() {
		return pages;
	}
	public String getHeader() {
		return header;
	}
	public String getTitle() {
		return title;
	}
	public int getNumber() {
		return number;
	}
	// This throws NullPointerException until createPage has been called.
	void updateCurrentPage(int offset, int length) {
		currentPage.update(offset, length);
	}
	public void setHeader(String text) {
		header = text;
	}
	public void setTitle(String text) {
		title = text;
	}
	public void setNumber(int number) {
		this.number = number;
	}
}
