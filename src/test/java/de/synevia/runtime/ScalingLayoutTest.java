/*
 * Checks the chooser panel's button and field bounds at three panel sizes.
 */
package de.synevia.runtime;

import static org.junit.Assert.assertEquals;

import de.synevia.sample.filechooser.FileChooserBean;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import org.junit.Test;

public class ScalingLayoutTest {

	@Test
	public void placesEachComponentBetweenItsTwoRectangles() {
		FileChooserBean bean = new FileChooserBean();
		assertEquals(new Dimension(184, 24), bean.getPreferredSize());
		// The button keeps width 28 at the right edge and the field takes the rest, so at width
		// 642 the button starts at 642 - 28 = 614; heights stay 24 whatever the panel height.
		assertBounds(bean, 184, 24, new Rectangle(156, 0, 28, 24), new Rectangle(0, 0, 156, 24));
		assertBounds(bean, 1100, 374, new Rectangle(1072, 0, 28, 24), new Rectangle(0, 0, 1072, 24));
		assertBounds(bean, 642, 199, new Rectangle(614, 0, 28, 24), new Rectangle(0, 0, 614, 24));
	}

	private static void assertBounds(Container bean, int width, int height, Rectangle button, Rectangle field) {
		bean.setSize(width, height);
		bean.doLayout();
		assertEquals(button, bean.getComponent(0).getBounds());
		assertEquals(field, bean.getComponent(1).getBounds());
	}
}
