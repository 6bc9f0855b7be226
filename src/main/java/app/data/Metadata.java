package app.data;

@SuppressWarnings({"unused", "unchecked"})
class Metadata {
	private String author;
	private String additionalInformation;
	private String material;
	private String owner;
	// The location argument is not stored; only author, additional information, material and
	// owner are kept.
	Metadata(String location, String material, String owner, String additionalInformation, String author) {
		this.author = author;
		this.additionalInformation = additionalInformation;
		this.material = material;
		this.owner = owner;
	}
	protected String getAuthor() {
		return author;
	}
	public String getAdditionalInformation() {
		return additionalInformation;
	}
	protected String getMaterial() {
		return material;
	}
	public String getOwner() {
		return owner;
	}
}
