/*
 * Carousel item for the home page: a picture address plus the address opened on click, both stored
 * as plain strings.
 */
package nxt.guajiayu.domain;

/**
 * 首页轮播图：图片地址和点击地址
 */
public class PicImg {

	private String pic;
	private String address;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
