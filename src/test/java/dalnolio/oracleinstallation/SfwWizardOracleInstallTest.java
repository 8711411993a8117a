/*
 * End-to-end tests of the install page. Each builds a fresh view with newView, so files and logs
 * start clean. They click through the wizard on the event thread, then read the define file, the
 * day's log folder, and the state of the buttons, the product list and the product panels.
 */
package dalnolio.oracleinstallation;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import dalnolio.DalnoLioView;
import dalnolio.SfwWizardSetup;
import dalnolio.components.SfwList;
import dalnolio.oracleinstallation.components.SfwOraclePackageInstall;

import static dalnolio.WizardSupport.*;
import static org.junit.Assert.*;

/**
 * The install page's jobs, run through the wizard on the example with stubs/sqlplus.
 */
public class SfwWizardOracleInstallTest
{
	private static final String LOG = "log/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/";

	private static String firstPackage(SfwOracleProductInstall product)
	{
		// Name of the panel's first package row, used to tell which product panel is showing.
		return ((SfwOraclePackageInstall) product.get_pkgcomponent().get(0)).getPackageName();
	}

	@Test
	public void startShowsTheSetupPage() throws Exception
	{
		DalnoLioView v_view = start();
		assertNotNull(find(v_view.getComponent(), SfwWizardSetup.class, null));
		assertTrue(v_view.getNextButton().isEnabled());
	}

	@Test
	public void enteringThePageWritesTheDefineFileAndShowsTheFirstProduct() throws Exception
	{
		SfwWizardOracleInstall v_page = enterInstallPage(newView(""), true);
		String v_define = read("temp/define.sql");
		// Gives S because enterInstallPage chose the first-installation radio.
		assertTrue(v_define.contains("DEFINE PRIMEIRA_INSTALACAO = S"));
		assertTrue(v_define.contains("DEFINE SOFTCOMEX_USER = SCX\nDEFINE SOFTCOMEX_PASS = scx"));
		assertTrue(v_define.contains("DEFINE IMPORT_USER = IMP\nDEFINE IMPORT_PASS = imp"));
		assertTrue(v_define.contains("DEFINE XXISV_USER = XXISV\nDEFINE XXISV_PASS = xxisv\nDEFINE XXISV_TNS = EBS"));
		assertTrue(v_define.contains("DEFINE SFW_SCX_INDEX_1M = SCX_INDEX_4K"));
		assertTrue(v_define.contains("DEFINE COD_SISTEMA_SOFTCOMEX = 1\nDEFINE COD_SISTEMA_IT_R12 = NULL\nDEFINE COD_SISTEMA_IMPORT = 300"));
		// products are listed by code: IT_R12DBLINK (600) before SOFTCOMEX (1000)
		assertEquals("itr_tabelas", firstPackage(find(v_page, SfwOracleProductInstall.class, null)));
	}

	@Test
	public void aDefineFileThatCannotBeWrittenLeavesNextAndInstallAllOff() throws Exception
	{
		DalnoLioView v_view = newView("");
		// A plain file named temp sits where the define file's folder must go, so writing
		// temp/define.sql fails.
		new File("temp").createNewFile();
		// The click is queued without waiting, so this thread stays free to find the dialog the
		// failed click shows.
		SwingUtilities.invokeLater(() -> v_view.getNextButton().doClick());
		JDialog v_dialog = null;
		// Polls up to 100 times at 100 ms, about 10 seconds; if no dialog shows, v_dialog stays
		// null and dispose throws, failing the test.
		for (int i = 0; i < 100 && v_dialog == null; i++)
		{
			Thread.sleep(100);
			for (Window v_window : Window.getWindows())
			{
				if (v_window instanceof JDialog && v_window.isShowing())
				{
					v_dialog = (JDialog) v_window;
				}
			}
		}
		v_dialog.dispose();
		SwingUtilities.invokeAndWait(() -> { });
		SfwWizardOracleInstall v_page = find(v_view.getComponent(), SfwWizardOracleInstall.class, null);
		assertFalse(v_view.getNextButton().isEnabled());
		assertFalse(v_page.getJButtonInstallAll().isEnabled());
		// No product panel is added when the define file could not be written.
		assertNull(find(v_page, SfwOracleProductInstall.class, null));
	}

	@Test
	public void installingPackagesOneByOneStepsThroughTheProducts() throws Exception
	{
		DalnoLioView v_view = newView("");
		SfwWizardOracleInstall v_page = enterInstallPage(v_view, false);
		SfwOracleProductInstall v_first = find(v_page, SfwOracleProductInstall.class, null);
		SwingUtilities.invokeAndWait(() -> button(v_first, "jButtonInstall").doClick());
		// With the toggle off, one click runs one package and moves the index from 0 to 1; the
		// same panel stays.
		assertEquals(1, v_first.get_currentindex());
		assertTrue(read(LOG + "itr_tabelas.log").contains("Criando as tabelas do IT_R12DBLINK..."));
		assertSame(v_first, find(v_page, SfwOracleProductInstall.class, null));

		// The second click finishes the first product's two packages, so the page swaps in the
		// next product's panel while the product list stays off.
		SwingUtilities.invokeAndWait(() -> button(v_first, "jButtonInstall").doClick());
		SfwOracleProductInstall v_second = find(v_page, SfwOracleProductInstall.class, null);
		assertEquals("scx_tabelas", firstPackage(v_second));
		SfwList v_list = find(v_page, SfwList.class, null);
		assertFalse(v_list.isEnabled());

		// with the toggle on, one click installs the rest of the product
		SwingUtilities.invokeAndWait(() ->
		{
			find(v_second, JToggleButton.class, "jToggleButtonAll").doClick();
			button(v_second, "jButtonInstall").doClick();
		});
		assertEquals(2, v_second.get_currentindex());
		assertTrue(new File(LOG + "scx_rotinas.log").exists());
		// The list turns on only after the last product finishes, and selecting its first entry
		// shows the first panel again, the same instance.
		assertTrue(v_list.isEnabled());
		SwingUtilities.invokeAndWait(() -> v_list.setSelectedIndex(0));
		assertSame(v_first, find(v_page, SfwOracleProductInstall.class, null));

		// back and in again: the page starts from the first product, the list off
		SwingUtilities.invokeAndWait(() -> v_view.getBackButton().doClick());
		// Re-entering reuses the page object but builds new product panels starting from index 0.
		assertSame(v_page, enterInstallPage(v_view, false));
		SfwOracleProductInstall v_again = find(v_page, SfwOracleProductInstall.class, null);
		assertNotSame(v_first, v_again);
		assertEquals("itr_tabelas", firstPackage(v_again));
		assertEquals(0, v_again.get_currentindex());
		assertFalse(v_list.isEnabled());
	}

	@Test
	public void installAllRunsTheInitialPackageEveryPackageAndTheFinalPackage() throws Exception
	{
		DalnoLioView v_view = newView("");
		SfwWizardOracleInstall v_page = enterInstallPage(v_view, false);
		installAll(v_page, v_view);
		// The initial package's log shows the connection with the password masked.
		assertTrue(read(LOG + "inicial.log").contains("Connecting to APPS/****@EBS\n"));
		assertTrue(read(LOG + "inicial.log").contains("Grants do APPS para o XXISV (dblink)"));
		for (String v_package : new String[] {"itr_tabelas", "itr_views", "scx_tabelas", "scx_rotinas"})
		{
			assertTrue(new File(LOG + v_package + ".log").exists());
		}
		String v_final = read(LOG + "final.log");
		assertTrue(v_final.contains("gerando o processa grants XXISV User to APPS User...\nGrants do XXISV para o APPS"));
		assertTrue(v_final.contains("Connecting to ITR/***@ORCL"));
		assertTrue(v_final.contains("Executing PRC_COMPILA_INVALIDO..."));
		assertTrue(v_final.contains("Executing Product Report...\nRelatorio do produto gerado"));
		assertTrue(v_final.endsWith("Pacote final concluido\n"));
		assertFalse(new File("temp/final").exists());
		// no mail server runs here: the failed mail still leaves Next on
		assertTrue(v_view.getNextButton().isEnabled());
		// After a finished run Next becomes the finishing button, and Install All goes off.
		assertEquals("Finalizar", v_view.getNextButton().getText());
		assertFalse(v_page.getJButtonInstallAll().isEnabled());
	}

	@Test
	public void installAllWritesTheGrantsOfBothInterfaceProducts() throws Exception
	{
		// Writes an initial grants script into the example copy for the third product listed
		// below.
		Files.write(new File("pacotes/inicial/apps_processa_grants_xxisv_r12soa.sql").toPath(), "prompt Grants do APPS para o XXISV (r12soa)\n".getBytes());
		// The products line adds a third product with code 700; as the later key, it overrides the
		// example's list.
		DalnoLioView v_view = newView("products=SOFTCOMEX,IT_R12DBLINK,INTERFACES_R12\nINTERFACES_R12.code=700");
		installAll(enterInstallPage(v_view, false), v_view);
		String v_initial = read(LOG + "inicial.log");
		assertTrue(v_initial.contains("Grants do APPS para o XXISV (dblink)"));
		assertTrue(v_initial.contains("Grants do APPS para o XXISV (r12soa)"));
		// The limit -1 keeps trailing empty strings, so a match at the very end of the log still
		// counts; two matches mean one per interface product.
		assertEquals(2, read(LOG + "final.log").split("Grants do XXISV para o APPS\n", -1).length - 1);
	}

	@Test
	public void aFailingPackageStopsInstallAll() throws Exception
	{
		new File("pacotes/falha").mkdirs();
		// The script includes a file that does not exist, so this package's run fails.
		Files.write(new File("pacotes/falha/falha.sql").toPath(), "prompt falha\n@nao_existe.sql\n".getBytes());
		// Puts the failing script first in IT_R12DBLINK's package list, ahead of a good one.
		DalnoLioView v_view = newView("IT_R12DBLINK.packages=pacotes/falha/falha.sql,pacotes/it_r12dblink/itr_views.sql");
		SfwWizardOracleInstall v_page = enterInstallPage(v_view, false);
		installAll(v_page, v_view);
		assertTrue(read(LOG + "falha.log").contains("SP2-0310"));
		assertFalse(new File(LOG + "itr_views.log").exists());
		assertFalse(new File(LOG + "final.log").exists());
		// After a failure Install All stays on and Next stays off.
		assertTrue(v_page.getJButtonInstallAll().isEnabled());
		assertFalse(v_view.getNextButton().isEnabled());
	}

	@Test
	public void backShowsTheSetupPageAndNextRemovesTheDefineFileAndExits() throws Exception
	{
		DalnoLioView v_view = newView("");
		enterInstallPage(v_view, false);
		SwingUtilities.invokeAndWait(() -> v_view.getBackButton().doClick());
		assertNotNull(find(v_view.getComponent(), SfwWizardSetup.class, null));

		SfwWizardOracleInstall v_page = enterInstallPage(v_view, false);
		installAll(v_page, v_view);
		// The define file is still there after the run; only the finishing Next removes it.
		assertTrue(new File("temp/define.sql").exists());
		final int[] v_exit = {-1};
		// Turns System.exit into a recorded status and a SecurityException; the empty
		// checkPermission lets every other check pass, including the reset to null below.
		System.setSecurityManager(new SecurityManager()
		{
			@Override public void checkExit(int status)
			{
				v_exit[0] = status;
				throw new SecurityException("exit");
			}

			@Override public void checkPermission(Permission perm)
			{
			}
		});
		try
		{
			// invokeAndWait wraps the SecurityException from the trapped exit in an
			// InvocationTargetException, which the catch below takes.
			SwingUtilities.invokeAndWait(() -> v_view.getNextButton().doClick());
		}
		catch (Exception ex)
		{
			// the trapped exit
		}
		finally
		{
			System.setSecurityManager(null);
		}
		assertEquals(0, v_exit[0]);
		assertFalse(new File("temp/define.sql").exists());
	}
}
