package app.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

@SuppressWarnings("unused")
public class Catalog {
	/**
	 * The index starts at 0 and stays there until setIndex receives a non-negative number.
	 */
	private int    index;
	private String title;
	private String subtitle;
	private String author;
	private String summary;
	private Label  label = null;
	private boolean modified = false;
	private Metadata info;
	private Chapter section;
	private Page currentPage;
	private ArrayList <Page> currentPages;
	private HashMap <String, Chapter> sections;
	private ArrayList <String> sectionKeys;
	private ArrayList <String> pageKeys;
	private HashMap <String, String> properties = new HashMap <String, String> ();
	private HashMap <String, ArrayList <Page>> pageLists;
	private HashMap <String, String>  attributes;

	public Catalog() {
		new HashMap <String, String> ();
		sections   = new HashMap <String, Chapter> ();
		pageLists  = new HashMap <String, ArrayList <Page>> ();
		ArrayList list = new ArrayList();
		sectionKeys = new ArrayList <String> ();
		pageKeys    = new ArrayList <String> ();

		list = new ArrayList();
	}

	public String getPageTitle(int position, String key) {
		// This throws NullPointerException for an unknown key and IndexOutOfBoundsException for a
		// position outside the list.
		return pageLists.get(key).get(position).getTitle();
	}

	/**
	 * This is the live list, so changes made by the caller also change this catalog.
	 */
	public ArrayList <String> getPageKeys() {
		return pageKeys;
	}

	public String getInfoId() {
		// This throws NullPointerException until setInfo has been called.
		return info.getId();
	}

	public String getInfoAuthor() {
		return info.getAuthor();
	}

	public int getPageOffset(int position, String key) {
		// This reads from the chapters, not from the page lists filled through addPageKeys.
		return sections.get(key).getPages().get(position).getOffset();
	}

	public int getPageLength(int position, String key) {
		return sections.get(key).getPages().get(position).getLength();
	}

	public String getPageBody(int position, String key) {
		return sections.get(key).getPages().get(position).getBody();
	}

	public String getPageSource(int position, String key) {
		return sections.get(key).getPages().get(position).getTitle();
	}

	public String getSectionTitle(String key) {
		return sections.get(key).getHeader();
	}

	public String getSectionName(String key) {
		return sections.get(key).getTitle();
	}

	/**
	 * This is the live list. After repeated keys its size can exceed getSectionCount.
	 */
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

	public void setAuthor(String text) {
		author = text;
	}

	public void setSubtitle(String text) {
		subtitle = text;
	}

	public void setIndex(int number) {
		// Negative numbers are ignored, so setIndex(-1) leaves the previous index in place.
		if (number > -1) {
			index = number;
		}
	}

	public void putProperty(String key, String value) {
		// A repeated key replaces the earlier value. getProperty returns null for keys that were
		// never put.
		properties.put(key, value);
	}

	public void setTitle(String text) {
		title = text;
	}

	public void updateCurrentPage(int offset, int length) {
		currentPage.update(offset, length);
	}

	public void setInfo(String tag, String author, String subtitle, String url, String id) {
		info = new Metadata(tag, author, subtitle, url, id);
	}

	public void updateSectionPage(int offset, int length) {
		section.updateCurrentPage(offset, length);
	}

	public void setSectionDetails(String title, String header, int number) {
		section.setTitle(title);
		section.setHeader(header);
		section.setNumber(number);
	}

	public void setSummary(String text) {
		summary = text;
	}

	public void addCurrentPage() {
		// This adds the page object itself, so call createCurrentPage before each add. Otherwise
		// the same page is added again and later updates change both entries.
		currentPages.add(currentPage);
	}

	public void sortPageKeys() {
		// Every page key is looked up in sections, so each page key must also be a section key.
		// Otherwise sorting throws NullPointerException.
		Collections.sort(pageKeys, new Comparator<String>() {
			@Override
			public int compare(String key1, String key2) {
				return Integer.compare(sections.get(key1).getNumber(), sections.get(key2).getNumber());
			}
		});
	}

	public void addPageKeys(String key) {
		// This stores the current list object itself, so call startPageList before collecting
		// pages for another key.
		pageLists.put(key, currentPages);
		pageKeys.add(key);
	}

	public void sortSectionKeys() {
		Collections.sort(sectionKeys, new Comparator<String>() {
			@Override
			public int compare(String key1, String key2) {
				return Integer.compare(sections.get(key1).getNumber(), sections.get(key2).getNumber());
			}
		});
	}

	public void commitSectionPage() {
		section.addCurrentPage();
	}

	public void addSection(String key) {
		// This stores the chapter object itself, so call startSection before building the next
		// one. A repeated key replaces the stored chapter, but the key is appended to the key list
		// again.
		sections.put(key, section);
		sectionKeys.add(key);
	}

	public void createCurrentPage(String name, String tag, String key) {
		currentPage = new Page(name, tag, key);
	}

	public void startPageList() {
		currentPages = new ArrayList();
	}

	public void createSectionPage(String header, String name, String tag) {
		section.createPage(header, name, tag);
	}

	/**
	 * Starts a new chapter. All section methods act on this chapter, and they throw
	 * NullPointerException until it is called once.
	 */
	public void startSection() {
		section = new Chapter();
	}

	public String getInfoUrl() {
		return info.getUrl();
	}

	// Created lazily on first access
	public HashMap<String, String> getAttributes() {
		if (attributes == null) {
			attributes = new HashMap <String, String> ();
		}
		return attributes;
	}

	public String getLabelText() {
		// Check isLabelMissing first; this throws NullPointerException before createLabel.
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

	public String getAuthor() {
		return author;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public int getIndex() {
		return index;
	}

	public String getProperty(String key) {
		return properties.get(key);
	}

	public String getTitle() {
		return title;
	}

	public String getInfoSubtitle() {
		return info.getSubtitle();
	}

	public int getPageNumber(int position, String key) {
		return pageLists.get(key).get(position).getOffset();
	}

	public int getPageRevision(int position, String key) {
		return pageLists.get(key).get(position).getLength();
	}

	public String getPageName(int position, String key) {
		return pageLists.get(key).get(position).getName();
	}

	public String getPageTag(int position, String key) {
		return pageLists.get(key).get(position).getBody();
	}
}
