/*
 * Holds a detail page's top image address and a recount value, but only the image can be read
 * back.
 */
package nxt.guajiayu.domain;

/**
 * 详情页顶部图片
 */
public class DetailTopInfo {

	private String image;
	private String recount;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setRecount(String recount) {
		this.recount = recount;
	}
}
