/*
 * Stand-in for the SlidingMenu library's SlidingMenu: only the return type of
 * SlidingActivityBase.getSlidingMenu(), which nothing implements, so a compile stand-in with no
 * members.
 */
package nxt.guajiayu.slidingmenu;

public class SlidingMenu {
}
