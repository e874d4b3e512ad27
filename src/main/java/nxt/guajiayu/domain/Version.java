/*
 * Holds a version code and its update text as two plain strings with pass-through accessors; both
 * start as null.
 */
package nxt.guajiayu.domain;

public class Version {
	private String versioncode;
	private String updatecontent;

	public String getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

	public String getUpdatecontent() {
		return updatecontent;
	}

	public void setUpdatecontent(String updatecontent) {
		this.updatecontent = updatecontent;
	}

}
