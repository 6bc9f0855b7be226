/*
 * Collects a catalog's text fields, image names, metadata, an optional label, keyed sections and
 * keyed page lists, filled through a cursor-style sequence of calls. A section is built with
 * startSection, then for each page createSectionPage, updateSectionPage and commitSectionPage,
 * then setSectionDetails and addSection(key). A page list is built with startPageList, then for
 * each page createCurrentPage, updateCurrentPage and addCurrentPage, then addPageKeys(key). The
 * fields section, currentPage and currentPages hold the item under construction between these
 * calls, and the get methods later read the stored items by key and position.
 */
package app.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

@SuppressWarnings("unused")
public class Catalog {
	private int    index;
	private String title;
	private String description;
	private String date;
	private String summary;
	/**
	 * Stays null until createLabel, which is what isLabelMissing reports; getLabelText needs a
	 * label first.
	 */
	private Label  label = null;
	private boolean modified = false;
	private Metadata info;
	private Chapter section;
	private Page currentPage;
	private ArrayList <Page> currentPages;
	private HashMap <String, Chapter> sections;
	private ArrayList <String> sectionKeys;
	private ArrayList <String> pageKeys;
	private HashMap <String, String> imageNames = new HashMap <String, String> ();
	private HashMap <String, ArrayList <Page>> pageLists;
	private HashMap <String, String>  bigImages;

	public Catalog() {
		sections   = new HashMap <String, Chapter> ();
		pageLists  = new HashMap <String, ArrayList <Page>> ();
		sectionKeys = new ArrayList <String> ();
		pageKeys    = new ArrayList <String> ();
	}

	public String getPageTitle(int position, String key) {
		// Every position getter on page lists throws NullPointerException for a key never passed
		// to addPageKeys, and IndexOutOfBoundsException for a position outside 0 to
		// getPageCount(key) - 1.
		return pageLists.get(key).get(position).getTitle();
	}

	public ArrayList <String> getPageKeys() {
		return pageKeys;
	}

	public String getInfoAuthor() {
		// The getInfo methods need setInfo to have run; until then info is null.
		return info.getAuthor();
	}

	public String getInfoMaterial() {
		return info.getMaterial();
	}

	public int getSectionPageX(int position, String key) {
		// Section page getters likewise need a key given to addSection and a position below
		// getSectionPageCount(key).
		return sections.get(key).getPages().get(position).getX();
	}

	public int getSectionPageY(int position, String key) {
		return sections.get(key).getPages().get(position).getY();
	}

	public String getSectionPageImage(int position, String key) {
		return sections.get(key).getPages().get(position).getImage();
	}

	public String getSectionPageTitle(int position, String key) {
		return sections.get(key).getPages().get(position).getTitle();
	}

	public String getSectionUnderdrawingImage(String key) {
		return sections.get(key).getUnderdrawingImage();
	}

	public String getSectionPaintingImage(String key) {
		return sections.get(key).getPaintingImage();
	}

	public ArrayList<String> getSectionKeys() {
		return sectionKeys;
	}

	public String getSummary() {
		return summary;
	}

	public boolean isLabelMissing() {
		return (label == null);
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean status) {
		modified = status;
	}

	public void skipPage(String key) {}

	public void createLabel(String text, String info) {
		label = new Label(text, info);
	}

	public void setDate(String text) {
		date = text;
	}

	public void setDescription(String text) {
		description = text;
	}

	public void setIndex(int number) {
		// Negative numbers are ignored, so setIndex(-1) keeps the earlier index, or 0 if none was
		// set.
		if (number > -1) {
			index = number;
		}
	}

	public void putImageName(String key, String value) {
		// A repeated key replaces the earlier value. getImageName returns null for keys that were
		// never put.
		imageNames.put(key, value);
	}

	public void setTitle(String text) {
		title = text;
	}

	public void updateCurrentPage(int x, int y) {
		// Needs createCurrentPage first. Called after addCurrentPage, it still acts on the page
		// the list holds, because the list keeps the same object.
		currentPage.update(x, y);
	}

	public void setInfo(String location, String material, String owner, String additionalInformation, String author) {
		info = new Metadata(location, material, owner, additionalInformation, author);
	}

	public void updateSectionPage(int x, int y) {
		section.updateCurrentPage(x, y);
	}

	public void setSectionDetails(String paintingImage, String underdrawingImage, int number) {
		section.setPaintingImage(paintingImage);
		section.setUnderdrawingImage(underdrawingImage);
		section.setNumber(number);
	}

	public void setSummary(String text) {
		summary = text;
	}

	public void addCurrentPage() {
		// Adds the same object again if called twice without a new createCurrentPage.
		currentPages.add(currentPage);
	}

	public void sortPageKeys() {
		Collections.sort(pageKeys, new Comparator<String>() {
			@Override
			public int compare(String key1, String key2) {
				// Orders page keys in ascending order of the number of the section stored under
				// the same key, so every page key must also be a section key. Collections.sort is
				// stable, so equal numbers keep insertion order.
				return Integer.compare(sections.get(key1).getNumber(), sections.get(key2).getNumber());
			}
		});
	}

	public void addPageKeys(String key) {
		// Stores the list itself, not a copy; startPageList must run before the next list, or both
		// keys share one list that keeps growing.
		pageLists.put(key, currentPages);
		pageKeys.add(key);
	}

	public void sortSectionKeys() {
		Collections.sort(sectionKeys, new Comparator<String>() {
			@Override
			public int compare(String key1, String key2) {
				// Example: sections numbered 3, 1 and 2 under keys a, b and c sort to b, c, a.
				return Integer.compare(sections.get(key1).getNumber(), sections.get(key2).getNumber());
			}
		});
	}

	public void commitSectionPage() {
		section.addCurrentPage();
	}

	public void addSection(String key) {
		// Stores the section object itself; startSection must run before the next one, or both
		// keys point to the same Chapter.
		sections.put(key, section);
		sectionKeys.add(key);
	}

	public void createCurrentPage(String title, String description, String image) {
		currentPage = new Page(title, description, image);
	}

	public void startPageList() {
		currentPages = new ArrayList();
	}

	public void createSectionPage(String title, String description, String image) {
		section.createPage(title, description, image);
	}

	public void startSection() {
		section = new Chapter();
	}

	public String getInfoAdditionalInformation() {
		return info.getAdditionalInformation();
	}

	// Created lazily on first access
	public HashMap<String, String> getBigImages() {
		if (bigImages == null) {
			bigImages = new HashMap <String, String> ();
		}
		return bigImages;
	}

	public String getLabelText() {
		return label.getText();
	}

	public int getPageListCount() {
		return pageLists.size();
	}

	public int getPageCount(String key) {
		return pageLists.get(key).size();
	}

	public int getSectionPageCount(String key) {
		return sections.get(key).getPages().size();
	}

	public int getSectionCount() {
		return sections.size();
	}

	public String getDate() {
		return date;
	}

	public String getDescription() {
		return description;
	}

	public int getIndex() {
		return index;
	}

	public String getImageName(String key) {
		return imageNames.get(key);
	}

	public String getTitle() {
		return title;
	}

	public String getInfoOwner() {
		return info.getOwner();
	}

	public int getPageX(int position, String key) {
		return pageLists.get(key).get(position).getX();
	}

	public int getPageY(int position, String key) {
		return pageLists.get(key).get(position).getY();
	}

	public String getPageDescription(int position, String key) {
		return pageLists.get(key).get(position).getDescription();
	}

	public String getPageImage(int position, String key) {
		return pageLists.get(key).get(position).getImage();
	}
}
