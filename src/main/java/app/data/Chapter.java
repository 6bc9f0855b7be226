/*
 * Holds one section's number, two image names and an ordered page list built one page at a time:
 * createPage makes a pending page, updateCurrentPage changes it and addCurrentPage appends it.
 */
package app.data;

import java.util.ArrayList;

@SuppressWarnings({"unused", "unchecked"})
class Chapter {
	private int number;
	private Page currentPage;
	private ArrayList <Page> pages;
	private String paintingImage;
	private String underdrawingImage;
	Chapter() {
		pages = new ArrayList <Page> ();
	}
	// Appends null if no page was created yet, and the same page again on a second call.
	void addCurrentPage() {
		pages.add(currentPage);
	}
	public void createPage(String title, String description, String image) {
		currentPage = new Page(title, description, image);
	}
	public ArrayList <Page> getPages() {
		return pages;
	}
	public String getUnderdrawingImage() {
		return underdrawingImage;
	}
	public String getPaintingImage() {
		return paintingImage;
	}
	public int getNumber() {
		return number;
	}
	void updateCurrentPage(int x, int y) {
		currentPage.update(x, y);
	}
	public void setUnderdrawingImage(String text) {
		underdrawingImage = text;
	}
	public void setPaintingImage(String text) {
		paintingImage = text;
	}
	public void setNumber(int number) {
		this.number = number;
	}
}
