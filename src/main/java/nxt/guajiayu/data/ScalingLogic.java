/*
 * Exposes one shared CROP and one shared Fit instance as constants; it defines no scaling
 * behaviour itself.
 */
package nxt.guajiayu.data;

public class ScalingLogic {

    public static final ScalingLogic CROP = new CROP();
    public static final ScalingLogic FIT = new Fit();
}
