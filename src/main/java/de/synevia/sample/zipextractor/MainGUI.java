/*
 * MainGUI builds the archive extractor panel on a Main target: it creates the header, separator
 * and field labels, a progress bar, an Extract button and two FileChooserBean instances, and
 * places them with a ScalingLayout. It stores four of these components on the target's fields and
 * forwards Extract clicks to the target's handler. getImage fetches the header icon by
 * reflectively calling the target's own getImageForBuilder(String, String) with the asset name and
 * the target's package path.
 */
package de.synevia.sample.zipextractor;

import de.synevia.runtime.ScalingLayout;
import de.synevia.sample.filechooser.FileChooserBean;

import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.io.Serializable;
import java.lang.reflect.Method;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.plaf.BorderUIResource;

/**
 * Builds the components of the archive extractor's {@link Main} panel.
 */
public class MainGUI implements Serializable {
	
	public void createGui(Main target) {
		try {
			JLabel separatorLabel = new JLabel();
			JLabel headerLabel = new JLabel();
			JProgressBar progressBar = new JProgressBar();
			JButton extractBtn = new JButton();
			extractBtn.setMargin(new Insets(1, 1, 1, 1));
			// Beans.instantiate creates the chooser by class name through this class's loader, so
			// a serialized form of the bean would be loaded instead if one is present.
			FileChooserBean destDir = (FileChooserBean)Beans.instantiate(getClass().getClassLoader(),
					"de.synevia.sample.filechooser.FileChooserBean");
			JLabel destDirLabel = new JLabel();
			JLabel srcFileLabel = new JLabel();
			FileChooserBean srcFile = (FileChooserBean)Beans.instantiate(getClass().getClassLoader(),
					"de.synevia.sample.filechooser.FileChooserBean");

			// Each putProps below gives two x, y, width, height sets that pair with these two
			// sizes: the separator spans 4+228=232 within 236, then 4+596=600 within 606, while
			// the text labels repeat one box in both sets.
			target.setLayout(
					new ScalingLayout(236, 169, 606, 270));
			// Instance registry
			target.progressBar = progressBar;
			// Only these four components are stored on the target; the labels stay reachable only
			// as children of the panel.
			target.extractBtn = extractBtn;
			target.destDir = destDir;
			target.srcFile = srcFile;
			// Adding components
			target.add(separatorLabel);
			((ScalingLayout) target.getLayout()).putProps(separatorLabel, 4d, 27d, 228d, 1d, 4d, 27d, 596d, 1d);
			// Adding components
			target.add(headerLabel);
			((ScalingLayout) target.getLayout()).putProps(headerLabel, 4d, 4d, 228d, 16d, 4d, 4d, 228d, 16d);
			// Adding components
			target.add(progressBar);
			((ScalingLayout) target.getLayout()).putProps(progressBar, 4d, 136d, 152d, 28d, 4d, 136d, 520d, 28d);
			// Adding components
			target.add(extractBtn);
			((ScalingLayout) target.getLayout()).putProps(extractBtn, 160d, 136d, 73d, 28d, 528d, 136d, 73d, 28d);
			// Adding components
			target.add(destDir);
			((ScalingLayout) target.getLayout()).putProps(destDir, 4d, 100d, 228d, 28d, 4d, 100d, 596d, 28d);
			// Adding components
			target.add(destDirLabel);
			((ScalingLayout) target.getLayout()).putProps(destDirLabel, 4d, 80d, 228d, 22d, 4d, 80d, 228d, 22d);
			// Adding components
			target.add(srcFileLabel);
			((ScalingLayout) target.getLayout()).putProps(srcFileLabel, 4d, 32d, 228d, 22d, 4d, 32d, 228d, 22d);
			// Adding components
			target.add(srcFile);
			((ScalingLayout) target.getLayout()).putProps(srcFile, 4d, 52d, 228d, 28d, 4d, 52d, 596d, 28d);

			// Adjusting bean properties
			separatorLabel.setBorder(BorderUIResource.getBlackLineBorderUIResource());
			separatorLabel.setText("");
			headerLabel.setText(" Archive Extractor");
			// The icon comes from the target's getImageForBuilder, passing "jar.gif" and the
			// target's package path.
			headerLabel.setIcon(new ImageIcon(getImage(target, "jar.gif")));
			headerLabel.setFont(Font.decode("SansSerif-bold-14"));
			progressBar.setStringPainted(true);
			extractBtn.setLabel("Extract");
			// The destination chooser refuses files and the source chooser refuses directories, so
			// one picks a folder and the other an archive.
			destDir.setChooserTitle("Select a destination directory");
			destDir.setAcceptFiles(false);
			destDirLabel.setText("Destination Directory:");
			srcFileLabel.setText("Archive File:");
			srcFile.setChooserTitle("Select an archive file");
			srcFile.setAcceptDirs(false);

			extractBtn.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
				target.extractBtn_actionPerformed(e);
			}});
			
		} catch (Exception e) {
			// An exception here skips every remaining step, leaving the components added so far in
			// place.
			e.printStackTrace();
		}
	}
	
	/**
	 * Parameter types (String, String) of 'getImageForBuilder', used by method 'getImage'.
	 */
	static Class[] imageGetterArgs = 
				{(MainGUI.stringClass == null ? MainGUI.stringClass = loadClass("java.lang.String") : MainGUI.stringClass), 
				 (MainGUI.stringClass == null ? MainGUI.stringClass = loadClass("java.lang.String") : MainGUI.stringClass)};
	
	/**
	 * Class 'String' for use by method 'getImage'.
	 */
	static Class stringClass;
	
	/**
	 * Class 'Image' for use by method 'getImage'.
	 */
	static Class imageClass;
	
	public Image getImage(Object rootTarget, String assetName) {
		// Package path of the target class, e.g. '/de/synevia/sample/zipextractor'
		String pack = "." + rootTarget.getClass().getName();
		// For de.synevia.sample.zipextractor.Main, the leading "." gives
		// ".de.synevia.sample.zipextractor.Main", which is cut at the last dot and turned into
		// "/de/synevia/sample/zipextractor".
		pack = pack.substring(0, pack.lastIndexOf('.')).replace('.', '/');

		// Ask the target itself for the image via its 'getImageForBuilder' method, if present
		Image image = null;
		try {
			// getMethod finds only public methods, inherited ones included; if none matches, the
			// exception is swallowed and null is returned.
			Method method = rootTarget.getClass().getMethod("getImageForBuilder", imageGetterArgs);
			
			// The return type must be exactly Image, not a subtype; imageClass is resolved on
			// first use and then reused.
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
            // NoClassDefFoundError is an Error, so the catch (Exception) blocks in getImage and
            // createGui do not absorb it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
