/*
 * Contract for views that can be shown and hidden on request.
 */
package nxt.guajiayu.widget;

public interface ViewBaseAction {
	public void show();
	public void hide();
}
