/* Stand-in for the jsc WheelView library's IWheel: an item a wheel shows by its text. */
package jsc.kit.wheel.base;

public interface IWheel {
    String getShowText();
}
