package de.synevia.runtime;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives each component one rectangle at the container size w1 x h1 and another at w2 x h2,
 * and places it between the two by where the container's size lies between those sizes.
 */
public class ScalingLayout implements LayoutManager, Serializable {

	private final int w1, h1, w2, h2;

	/**
	 * Each array holds the rectangle for w1 x h1 (x, y, width, height) followed by the one for w2
	 * x h2.
	 */
	private final Map<Component, double[]> props = new HashMap<>();

	public ScalingLayout(int w1, int h1, int w2, int h2) {
		this.w1 = w1;
		this.h1 = h1;
		this.w2 = w2;
		this.h2 = h2;
	}

	public void putProps(Component c, double x1, double y1, double width1, double height1,
			double x2, double y2, double width2, double height2) {
		props.put(c, new double[] {x1, y1, width1, height1, x2, y2, width2, height2});
	}

	public void layoutContainer(Container parent) {
		// fx is 0 at width w1 and 1 at width w2; a width outside that range carries each rectangle
		// past its two given ones.
		double fx = (parent.getWidth() - w1) / (double) (w2 - w1);
		double fy = (parent.getHeight() - h1) / (double) (h2 - h1);
		for (Component c : parent.getComponents()) {
			double[] p = props.get(c);
			// Components without props are left where they are.
			if (p != null)
				c.setBounds(scale(p[0], p[4], fx), scale(p[1], p[5], fy), scale(p[2], p[6], fx), scale(p[3], p[7], fy));
		}
	}

	/**
	 * Interpolates and rounds, e.g. value1 156, value2 1072, f 0.5 gives 156 + 916 * 0.5 = 614.
	 */
	private static int scale(double value1, double value2, double f) {
		return (int) Math.round(value1 + (value2 - value1) * f);
	}

	/**
	 * The preferred size is always the first design size, whatever the components.
	 */
	public Dimension preferredLayoutSize(Container parent) {
		return new Dimension(w1, h1);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
		props.remove(comp);
	}
}
