package de.synevia.sample.filechooser;

import de.synevia.runtime.ScalingLayout;

import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Builds the components of a {@link FileChooserBean}.
 */
public class FileChooserBeanGUI implements Serializable {

	/**
	 * Any failure is only printed, so the target may be left with some components added and others
	 * missing.
	 */
	public void createGui(FileChooserBean target) {
		try {
			JButton chooseFileBtn = new JButton();
			chooseFileBtn.setMargin(new Insets(1, 1, 1, 1));
			JTextField fileTextField = new JTextField();

			// The layout must be set first, because each putProps call casts getLayout() to
			// ScalingLayout. The button's x plus width meets each layout width (156+28=184,
			// 1072+28=1100), and the text field ends where the button starts.
			target.setLayout(
					new ScalingLayout(184, 24, 1100, 374));
			// Instance registry
			target.chooseFileBtn = chooseFileBtn;
			target.fileTextField = fileTextField;
			// Adding components
			target.add(chooseFileBtn);
			((ScalingLayout) target.getLayout()).putProps(chooseFileBtn, 156d, 0d, 28d, 24d, 1072d, 0d, 28d, 24d);
			// Adding components
			target.add(fileTextField);
			((ScalingLayout) target.getLayout()).putProps(fileTextField, 0d, 0d, 156d, 24d, 0d, 0d, 1072d, 24d);

			// Adjusting bean properties
			chooseFileBtn.setLabel("..");

			chooseFileBtn.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
				target.chooseFileBtn_actionPerformed(e);
			}});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parameter types (String, String) of 'getImageForBuilder', used by method 'getImage'.
	 */
	static Class[] imageGetterArgs = 
				{(FileChooserBeanGUI.stringClass == null ? FileChooserBeanGUI.stringClass = loadClass("java.lang.String") : FileChooserBeanGUI.stringClass), 
				 (FileChooserBeanGUI.stringClass == null ? FileChooserBeanGUI.stringClass = loadClass("java.lang.String") : FileChooserBeanGUI.stringClass)};
	
	/**
	 * Class 'String' for use by method 'getImage'.
	 */
	static Class stringClass;
	
	/**
	 * Class 'Image' for use by method 'getImage'.
	 */
	static Class imageClass;
	
	public Image getImage(Object rootTarget, String assetName) {
		// Package path of the target class, e.g. '/de/synevia/sample/filechooser'
		String pack = "." + rootTarget.getClass().getName();
		// Example: ".de.synevia.sample.filechooser.FileChooserBean" is cut at its last dot and
		// becomes "/de/synevia/sample/filechooser".
		pack = pack.substring(0, pack.lastIndexOf('.')).replace('.', '/');

		// Ask the target itself for the image via its 'getImageForBuilder' method, if present
		Image image = null;
		try {
			Method method = rootTarget.getClass().getMethod("getImageForBuilder", imageGetterArgs);
			
			// Only public methods are found, and the return type must be exactly Image. Any lookup
			// or invocation failure leaves image null.
			if (method != null && method.getReturnType() == (imageClass == null ? imageClass = loadClass("java.awt.Image") : imageClass)) 
				image = (Image)method.invoke(rootTarget, new Object[] {assetName, pack});
		} catch (Exception e) {
		}
		return image;
	}
	
	/**
     * Loads a class by name, reporting a missing class as a linkage error.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Throwing an unchecked error lets this run inside the static field initializers.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
