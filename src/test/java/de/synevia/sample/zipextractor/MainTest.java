/*
 * Drives the extractor through its Swing components, using real files in a temporary folder and
 * polling for results that arrive later from the event thread or the worker.
 */
package de.synevia.sample.zipextractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.synevia.sample.filechooser.FileChooserBean;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void destinationChooserTakesTheChosenDirectory() throws Exception {
		Main main = new Main();
		File dir = tmp.newFolder();
		// invokeLater, not invokeAndWait, because the click opens a modal dialog that blocks until
		// closed.
		SwingUtilities.invokeLater(((JButton) main.destDir.getComponent(0))::doClick);
		waitFor(() -> openDialog() != null);
		JDialog dialog = openDialog();
		assertEquals("Select a destination directory", dialog.getTitle());
		JFileChooser chooser = (JFileChooser) dialog.getContentPane().getComponent(0);
		assertEquals(JFileChooser.DIRECTORIES_ONLY, chooser.getFileSelectionMode());
		// Selecting and approving on the event thread closes the dialog with the approve result.
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(dir);
			chooser.approveSelection();
		});
		// The field is set only after the dialog returns, so the test polls for it.
		waitFor(() -> dir.getPath().equals(main.destDir.getFileName()));
	}

	@Test
	public void extractWritesEveryEntry() throws Exception {
		File zip = tmp.newFile("a.zip"), dest = tmp.newFolder();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// Two files hold their own names as content; "empty/" is a directory entry, and
			// "sub/b.txt" has no directory entry, so its folder must be created.
			for (String name : new String[] {"a.txt", "sub/b.txt", "empty/"}) {
				out.putNextEntry(new ZipEntry(name));
				if (!name.endsWith("/"))
					out.write(name.getBytes());
			}
		}
		Main main = extract(zip.getPath(), dest.getPath());
		// Three entries, the directory entry included, give a final count of 3.
		waitFor(() -> main.progressBar.getValue() == 3);
		assertEquals(3, main.progressBar.getMaximum());
		assertEquals("a.txt", Files.readString(new File(dest, "a.txt").toPath()));
		assertEquals("sub/b.txt", Files.readString(new File(dest, "sub/b.txt").toPath()));
		assertTrue(new File(dest, "empty").isDirectory());
	}

	@Test
	public void extractSaysWhyNothingIsExtracted() throws Exception {
		File notZip = tmp.newFile("x.txt"), dest = tmp.newFolder();
		Files.writeString(notZip.toPath(), "not a zip");
		// An empty archive path fails before any worker starts, so the message is already set when
		// extract returns.
		assertTrue(extract("", dest.getPath()).progressBar.getString().contains("archive file"));
		// "END header" comes from the ZipException for a file without a zip end record.
		assertTrue(extract(notZip.getPath(), dest.getPath()).progressBar.getString().contains("END header"));
		File slip = tmp.newFile("slip.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(slip))) {
			out.putNextEntry(new ZipEntry("../escaped.txt"));
		}
		Main main = extract(slip.getPath(), dest.getPath());
		// This failure comes from the worker, so the test waits for it.
		waitFor(() -> main.progressBar.getString().contains("outside the destination"));
		assertTrue(!new File(tmp.getRoot(), "escaped.txt").exists());
		// The only entry is rejected before anything is written.
		assertEquals(0, dest.list().length);
	}

	/**
	 * Fills both fields and clicks on the event thread, waiting for the click handler; a started
	 * worker may still be running on return.
	 */
	private static Main extract(String archive, String dest) throws Exception {
		Main main = new Main();
		field(main.srcFile).setText(archive);
		field(main.destDir).setText(dest);
		SwingUtilities.invokeAndWait(main.extractBtn::doClick);
		return main;
	}

	/**
	 * Index 1 of the chooser panel is its text field and index 0 its button.
	 */
	private static JTextField field(FileChooserBean bean) {
		return (JTextField) bean.getComponent(1);
	}

	private static JDialog openDialog() {
		for (Window window : Window.getWindows())
			if (window instanceof JDialog && window.isShowing())
				return (JDialog) window;
		return null;
	}

	/**
	 * Polls up to 100 times at 100 ms, about 10 seconds, then asserts once more so a timeout fails
	 * the test.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}
}
