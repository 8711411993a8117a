/*
 * Starts the Swing Application Framework program. startup loads both settings files from the
 * working directory into the static Profile and Install holders. The wizard frame is shown only
 * when both files load.
 */
package dalnolio;

import java.io.File;

import javax.swing.JOptionPane;

import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application. It reads profile.properties and install.properties from the
 * working directory and shows the wizard.
 */
public class DalnoLioApp extends SingleFrameApplication
{
	/**
	 * At startup create and show the main frame of the application; settings that cannot be read
	 * end it with an error message.
	 */
	@Override
	protected void startup()
	{
		try
		{
			// Relative paths resolve against the working directory. Any failure to read or parse
			// either file, including a missing file, lands in the catch below.
			Profile.load(new File("profile.properties"));
			Install.load(new File("install.properties"));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			JOptionPane.showMessageDialog(null, Utils.getDefaultBundle(this).getString("JOptionPane.text.arqConfigErro") + System.getProperty("line.separator") + Utils.getDefaultBundle(this).getString("JOptionPane.text.error") + ex.getMessage(), Utils.getDefaultBundle(this).getString("JOptionPane.text.erro"), JOptionPane.ERROR_MESSAGE);
			// Exits with status 1, so the view is never built on partly loaded settings that
			// OracleConnection, Package and Mail read statically.
			System.exit(1);
		}
		show(new DalnoLioView(this));
	}

	/**
	 * Main method launching the application.
	 */
	public static void main(String[] args)
	{
		launch(DalnoLioApp.class, args);
	}
}
