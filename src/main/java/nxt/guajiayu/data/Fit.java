/*
 * Package-private ScalingLogic subclass with no members; ScalingLogic.FIT holds its instance.
 */
package nxt.guajiayu.data;

class Fit extends ScalingLogic {
	
}
