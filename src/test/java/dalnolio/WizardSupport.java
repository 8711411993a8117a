/*
 * Test helpers that run the real application inside the test JVM and drive it through Swing. start
 * prepares the working directory and launches once, and newView resets files and builds a fresh
 * view. The other helpers click through pages, wait for runs and search the component tree. Clicks
 * go through invokeAndWait, so they run on the event thread and finish before the helper returns.
 */
package dalnolio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

import dalnolio.oracleinstallation.SfwWizardOracleInstall;

import static org.junit.Assert.assertTrue;

/**
 * Runs the program in the tests' working directory (target/work) on a copy of example/, with
 * stubs/sqlplus first on PATH (set by surefire).
 */
public class WizardSupport
{
	/**
	 * Set once a launch has been attempted; the synchronized start guards it.
	 */
	private static boolean _started;

	/**
	 * Copies the example and launches the application once, returning its main view.
	 */
	public static synchronized DalnoLioView start() throws Exception
	{
		if (!_started)
		{
			Path v_example = Paths.get(System.getProperty("example.dir"));
			try (Stream<Path> v_paths = Files.walk(v_example))
			{
				for (Path v_path : (Iterable<Path>) v_paths::iterator)
				{
					// The target path is relative, so the copy lands under the working directory
					// with the same folder layout as the example.
					Path v_target = Paths.get(v_example.relativize(v_path).toString());
					if (Files.isDirectory(v_path))
					{
						Files.createDirectories(v_target);
					}
					else
					{
						Files.copy(v_path, v_target, StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
			Application.launch(DalnoLioApp.class, new String[0]);
			// Polls up to 200 times at 100 ms, about 20 seconds, for the frame named mainFrame to
			// show; _started is set afterwards even if it never did.
			for (int i = 0; i < 200 && !mainFrameShown(); i++)
			{
				Thread.sleep(100);
			}
			_started = true;
		}
		return (DalnoLioView) Application.getInstance(DalnoLioApp.class).getMainView();
	}

	private static boolean mainFrameShown()
	{
		for (Frame v_frame : Frame.getFrames())
		{
			if ("mainFrame".equals(v_frame.getName()) && v_frame.isShowing())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears temp/, log/ and the log zips, loads the example's install file with the given lines
	 * added (a later key wins), and returns a new view on the setup page.
	 */
	public static DalnoLioView newView(String installlines) throws Exception
	{
		start();
		Utils.deleteDirectory(new File("temp"));
		Utils.deleteDirectory(new File("log"));
		// Removes zip files that earlier runs left in the working directory.
		for (File v_file : new File(".").listFiles((d, n) -> n.endsWith(".zip")))
		{
			v_file.delete();
		}
		String v_install = read(System.getProperty("example.dir") + "/install.properties") + "\n" + installlines + "\n";
		Files.write(Paths.get("install.properties"), v_install.getBytes(StandardCharsets.ISO_8859_1));
		Install.load(new File("install.properties"));
		final DalnoLioView[] v_view = new DalnoLioView[1];
		// The view is built on the event thread; the one-element array lets the lambda hand it
		// back.
		SwingUtilities.invokeAndWait(() -> v_view[0] = new DalnoLioView(Application.getInstance(DalnoLioApp.class)));
		return v_view[0];
	}

	/**
	 * Clicks Next on the setup page, with the first-installation choice, and returns the page shown.
	 */
	public static SfwWizardOracleInstall enterInstallPage(DalnoLioView view, boolean first) throws Exception
	{
		// The first-install radio is reached through a static field of SfwWizardSetup, and the
		// update radio by its name in the view's tree.
		SwingUtilities.invokeAndWait(() ->
		{
			(first ? SfwWizardSetup.jRadioPrimeira : find(view.getComponent(), javax.swing.JRadioButton.class, "jRadioAtualizacao")).setSelected(true);
			view.getNextButton().doClick();
		});
		return find(view.getComponent(), SfwWizardOracleInstall.class, null);
	}

	/**
	 * Clicks Install All and waits until the run's task is done: the status text it set is cleared.
	 */
	public static void installAll(SfwWizardOracleInstall page, DalnoLioView view) throws Exception
	{
		CountDownLatch v_done = new CountDownLatch(1);
		// The listener is added before the click so the text change cannot be missed; only a
		// change from non-empty to empty counts.
		view.getStatusAnimationLabel().addPropertyChangeListener("text", e ->
		{
			if ("".equals(e.getNewValue()) && !"".equals(e.getOldValue()))
			{
				v_done.countDown();
			}
		});
		SwingUtilities.invokeAndWait(() -> page.getJButtonInstallAll().doClick());
		assertTrue(v_done.await(60, TimeUnit.SECONDS));
		// The empty task flushes events queued on the event thread before the status text was
		// cleared, so the page has settled when the asserts run.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/**
	 * The first component of the class under the container, with that name when one is given.
	 */
	public static <T> T find(Component component, Class<T> type, String name)
	{
		// Searches depth-first: the given component is tested before its children, and null comes
		// back when nothing matches.
		if (type.isInstance(component) && (name == null || name.equals(component.getName())))
		{
			return type.cast(component);
		}
		if (component instanceof Container)
		{
			for (Component v_child : ((Container) component).getComponents())
			{
				T v_found = find(v_child, type, name);
				if (v_found != null)
				{
					return v_found;
				}
			}
		}
		return null;
	}

	public static JButton button(Component component, String name)
	{
		return find(component, JButton.class, name);
	}

	public static String read(String path) throws Exception
	{
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}
}
