/*
 * A panel pairing a path text field with a button whose handler opens a file dialog at the typed
 * path and writes an approved choice back into the field; the three setters only shape the next
 * dialog.
 */
package de.synevia.sample.filechooser;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A text field for the path of a file or directory, with a ".." button that chooses it in a dialog.
 */
public class FileChooserBean extends JPanel {

	JButton chooseFileBtn;

	JTextField fileTextField;

	private String chooserTitle;

	private boolean acceptFiles = true;

	private boolean acceptDirs = true;

	public FileChooserBean() {
		new FileChooserBeanGUI().createGui(this);
	}

	public void setChooserTitle(String chooserTitle) {
		this.chooserTitle = chooserTitle;
	}

	public void setAcceptFiles(boolean acceptFiles) {
		this.acceptFiles = acceptFiles;
	}

	public void setAcceptDirs(boolean acceptDirs) {
		this.acceptDirs = acceptDirs;
	}

	public String getFileName() {
		return fileTextField.getText();
	}

	void chooseFileBtn_actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser(getFileName());
		chooser.setDialogTitle(chooserTitle);
		// Directories off means files only, even when files are also off; otherwise both flags on
		// allow either kind, and files off alone allows directories only.
		chooser.setFileSelectionMode(!acceptDirs ? JFileChooser.FILES_ONLY
				: acceptFiles ? JFileChooser.FILES_AND_DIRECTORIES : JFileChooser.DIRECTORIES_ONLY);
		// Cancelling or closing the dialog leaves the field's text as it was.
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			fileTextField.setText(chooser.getSelectedFile().getPath());
	}
}
