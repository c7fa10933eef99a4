/*
 * A panel with two path choosers, a progress bar and an extract button. On a click it checks the
 * fields and opens the archive, showing any failure as the bar's text. It then copies each entry
 * under the destination on a SwingWorker thread, publishing a running count for the bar. A failure
 * in the worker is shown the same way once the worker ends.
 */
package de.synevia.sample.zipextractor;

import de.synevia.sample.filechooser.FileChooserBean;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * The archive extractor: extracts a zip or jar archive into a directory, with a progress bar.
 */
public class Main extends JPanel {

	JProgressBar progressBar;

	JButton extractBtn;

	FileChooserBean destDir;

	FileChooserBean srcFile;

	public Main() {
		new MainGUI().createGui(this);
	}

	public Image getImageForBuilder(String assetName, String pack) {
		return Toolkit.getDefaultToolkit().getImage(getClass().getResource(pack + "/" + assetName));
	}

	void extractBtn_actionPerformed(ActionEvent e) {
		progressBar.setValue(0);
		// Clears a message left on the bar by an earlier run.
		progressBar.setString(null);
		File dest = new File(destDir.getFileName());
		ZipFile zip;
		try {
			if (srcFile.getFileName().isEmpty() || destDir.getFileName().isEmpty())
				throw new IOException("Choose an archive file and a destination directory");
			// A file that is not a zip archive fails here with a ZipException, an IOException, so
			// its message lands on the bar too.
			zip = new ZipFile(srcFile.getFileName());
		} catch (IOException ex) {
			progressBar.setString(ex.getMessage());
			return;
		}
		// The maximum is the entry count, so each published count fills one step, whether the
		// entry is a file or a directory.
		progressBar.setMaximum(zip.size());
		new SwingWorker<Void, Integer>() {
			protected Void doInBackground() throws IOException {
				// Closes the archive however the loop ends, including when an entry is rejected.
				try (zip) {
					int done = 0;
					Path root = dest.getCanonicalFile().toPath();
					for (ZipEntry entry : Collections.list(zip.entries())) {
						File file = new File(dest, entry.getName());
						// A name such as "../escaped.txt" resolves above the root and stops the
						// whole run; entries written before it stay on disk.
						if (!file.getCanonicalFile().toPath().startsWith(root))
							throw new IOException("Entry outside the destination directory: " + entry.getName());
						if (entry.isDirectory())
							file.mkdirs();
						else {
							// Needed because an entry such as "sub/b.txt" may arrive without a
							// directory entry of its own.
							file.getParentFile().mkdirs();
							try (InputStream in = zip.getInputStream(entry)) {
								Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
							}
						}
						publish(++done);
					}
				}
				return null;
			}

			protected void process(List<Integer> done) {
				// Values arrive in batches and only rise, so the last one is the current count.
				progressBar.setValue(done.get(done.size() - 1));
			}

			protected void done() {
				try {
					get();
				} catch (Exception ex) {
					// get() wraps the worker's IOException in an ExecutionException; its cause
					// carries the readable message.
					progressBar.setString(ex.getCause().getMessage());
				}
			}
		}.execute();
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame("Archive Extractor");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(new Main());
			frame.pack();
			frame.setVisible(true);
		});
	}
}
