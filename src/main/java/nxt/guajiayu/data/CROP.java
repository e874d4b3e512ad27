/*
 * Package-private ScalingLogic subclass with no members; ScalingLogic.CROP holds its instance.
 */
package nxt.guajiayu.data;

class CROP extends ScalingLogic {
	
}
