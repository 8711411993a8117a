/*
 * Static helpers with no state of their own. They cover bundle lookup, properties loading, nvl for
 * defaulting empty settings, zipping the files of one folder, recursive delete, the main frame's
 * cursor, and the JVM proxy properties taken from Profile.
 */
package dalnolio;

import java.awt.Cursor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jdesktop.application.Application;

/**
 * Helpers shared by the wizard pages: the default message bundle, null handling of settings, the
 * log zip, folder removal, the main frame's cursor and the proxy settings.
 */
public class Utils
{
	public static ResourceBundle getDefaultBundle()
	{
		// Looks up dalnolio.resources.Bundle for the default locale.
		return ResourceBundle.getBundle("dalnolio.resources.Bundle");
	}

	/**
	 * The default bundle, loaded through the caller's class loader.
	 */
	public static ResourceBundle getDefaultBundle(Object caller)
	{
		return ResourceBundle.getBundle("dalnolio.resources.Bundle", Locale.getDefault(), caller.getClass().getClassLoader());
	}

	/**
	 * Reads a properties file.
	 */
	public static Properties loadProperties(File file) throws IOException
	{
		Properties v_properties = new Properties();
		// The stream is closed in finally even when load throws on a malformed file.
		FileInputStream v_fileinputstream = new FileInputStream(file);
		try
		{
			v_properties.load(v_fileinputstream);
		}
		finally
		{
			v_fileinputstream.close();
		}
		return v_properties;
	}

	/**
	 * The value, or ifnull when the value is null or empty.
	 */
	public static String nvl(String value, String ifnull)
	{
		// For example, nvl(null, "25") gives 25, and nvl("587", "25") gives 587.
		return nvl(value, ifnull, "", "");
	}

	/**
	 * before + value + after, or ifnull when the value is null or empty.
	 */
	public static String nvl(String value, String ifnull, String before, String after)
	{
		// A value of only spaces is not empty, so it is returned wrapped in before and after.
		if (value == null || value.isEmpty())
		{
			return ifnull;
		}
		// For example, nvl("x", "none", "(", ")") gives (x).
		return before + value + after;
	}

	/**
	 * Zips the files of the folder into zipname, each entry named by its path relative to base,
	 * and returns the zip's path.
	 */
	public static String zipFiles(String folder, String base, String zipname) throws IOException
	{
		File v_file_base = new File(base).getAbsoluteFile();
		// Only direct children are listed. Subfolders are neither entered nor zipped.
		File[] v_file_list = new File(folder).listFiles();
		ZipOutputStream v_zipoutputstream = new ZipOutputStream(new FileOutputStream(zipname));
		try
		{
			for (int i = 0; i < v_file_list.length; i++)
			{
				if (v_file_list[i].isFile())
				{
					// Entry names are relative to base. With base /w and a file /w/log/a.log, the
					// entry is log/a.log. A file outside base keeps its absolute URI path.
					v_zipoutputstream.putNextEntry(new ZipEntry(v_file_base.toURI().relativize(v_file_list[i].getAbsoluteFile().toURI()).getPath()));
					// Copies the file's bytes into the current entry without closing the zip
					// stream.
					Files.copy(v_file_list[i].toPath(), v_zipoutputstream);
					v_zipoutputstream.closeEntry();
				}
			}
		}
		finally
		{
			// Closing writes the zip's central directory, which the archive needs in order to be
			// read.
			v_zipoutputstream.close();
		}
		// The path as given, so it stays relative if zipname was relative.
		return new File(zipname).getPath();
	}

	/**
	 * Deletes the folder with everything in it.
	 */
	public static boolean deleteDirectory(File directory)
	{
		// listFiles is null for a plain file, so a file ends the recursion and is deleted
		// directly.
		File[] v_file_list = directory.listFiles();
		if (v_file_list != null)
		{
			for (int i = 0; i < v_file_list.length; i++)
			{
				deleteDirectory(v_file_list[i]);
			}
		}
		// Returns only the result of the top folder's delete. That result is false if any child
		// could not be removed, because the folder is then not empty.
		return directory.delete();
	}

	public static void setBusyCursor()
	{
		// Needs the application running with its main frame created.
		Application.getInstance(DalnoLioApp.class).getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public static void setDefaultCursor()
	{
		Application.getInstance(DalnoLioApp.class).getMainFrame().setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * true: sets the JVM's HTTP and HTTPS proxy from the profile, when it names one; false: clears
	 * them.
	 */
	public static void ProxyServer(boolean enabled)
	{
		// Sets or clears the same pair of keys for both protocols.
		String[] v_string_protocols = {"http", "https"};
		for (int i = 0; i < v_string_protocols.length; i++)
		{
			// Enabled with no proxy.host behaves like disabled: any earlier proxy settings are
			// cleared.
			if (enabled && Profile.getProxyhost() != null)
			{
				System.setProperty(v_string_protocols[i] + ".proxyHost", Profile.getProxyhost());
				// The port defaults to 80 when proxy.port is missing or empty.
				System.setProperty(v_string_protocols[i] + ".proxyPort", nvl(Profile.getProxyport(), "80"));
			}
			else
			{
				System.clearProperty(v_string_protocols[i] + ".proxyHost");
				System.clearProperty(v_string_protocols[i] + ".proxyPort");
			}
		}
	}
}
