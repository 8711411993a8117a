/*
 * Runs one SQL*Plus script as an external process. execute stages the script's sibling files into
 * the extraction point, starts SQL*Plus there with the script's absolute path, and waits for it to
 * finish. A non-zero exit becomes an IOException. Output and errors are appended to a per-day log
 * file named after the script.
 */
package dalnolio.objects;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import dalnolio.Profile;
import dalnolio.Utils;

/**
 * A script package: a SQL*Plus script and the files beside it. It is run in an extraction point,
 * the folder its scripts and the generated scripts are reached from, and its output goes to
 * log/<yyyyMMdd>/<name>.log.
 */
public class Package
{
	/**
	 * May be relative. Relative paths resolve against the working directory.
	 */
	private File _script;

	public Package(File script)
	{
		_script = script;
	}

	/**
	 * The script's file name without the .sql extension.
	 */
	public String get_name()
	{
		// Removes a trailing .sql in any case; for example, Setup.SQL gives Setup. Other names are
		// kept whole.
		return _script.getName().replaceFirst("(?i)\\.sql$", "");
	}

	/**
	 * Copies the package's files into the extraction point, keeping any file already there (the
	 * generated scripts), and runs the script with SQL*Plus in that folder. A non-zero exit status
	 * throws an IOException.
	 */
	public void execute(File extractionpoint) throws IOException, InterruptedException
	{
		// Every file in the script's folder is staged, not only the script itself.
		File[] v_file_list = _script.getAbsoluteFile().getParentFile().listFiles();
		for (int i = 0; i < v_file_list.length; i++)
		{
			File v_file_copy = new File(extractionpoint, v_file_list[i].getName());
			// Skips subfolders and files already in the extraction point, so a file placed there
			// earlier wins over the package's copy of the same name.
			if (v_file_list[i].isFile() && !v_file_copy.exists())
			{
				Files.copy(v_file_list[i].toPath(), v_file_copy.toPath());
			}
		}
		// One folder per day, named in yyyyMMdd form, under log in the working directory. mkdirs
		// does nothing when the folder already exists.
		File v_file_log = new File("log" + System.getProperty("file.separator") + new SimpleDateFormat("yyyyMMdd").format(new Date()));
		v_file_log.mkdirs();
		// -L tries the login only once, -S suppresses banners, and /nolog starts without
		// connecting, so the script must connect itself. The sqlplus setting replaces the command
		// name.
		ProcessBuilder v_processbuilder = new ProcessBuilder(Utils.nvl(Profile.getSqlplus(), "sqlplus"), "-L", "-S", "/nolog", "@" + _script.getAbsolutePath());
		v_processbuilder.directory(extractionpoint);
		v_processbuilder.redirectErrorStream(true);
		// Appending keeps every run of the same script on the same day in one log.
		v_processbuilder.redirectOutput(ProcessBuilder.Redirect.appendTo(new File(v_file_log, get_name() + ".log")));
		Process v_process = v_processbuilder.start();
		// Closing stdin gives SQL*Plus end of input, so it does not wait for typed commands once
		// the script ends.
		v_process.getOutputStream().close();
		// Blocks the calling thread until SQL*Plus exits.
		int v_int_exit = v_process.waitFor();
		if (v_int_exit != 0)
		{
			throw new IOException(get_name() + ": SQL*Plus terminou com c\u00f3digo " + v_int_exit);
		}
	}
}
