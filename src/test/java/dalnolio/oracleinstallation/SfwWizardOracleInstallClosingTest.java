/*
 * Runs Install All on the example against a file-based H2 database in Oracle mode, then checks
 * what the closing steps left behind. The checks cover rows in SFW_CM_SCHEMA, connections in the
 * day's final.log, and a mail with an HTML summary and a zip of the logs.
 */
package dalnolio.oracleinstallation;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import dalnolio.DalnoLioView;
import dalnolio.Utils;
import dalnolio.objects.Product;

import static dalnolio.WizardSupport.*;
import static org.junit.Assert.*;

/**
 * The closing steps of Install All: the CM schema rows in an H2 database, and the log mail to a
 * GreenMail server on the example's SMTP port.
 */
public class SfwWizardOracleInstallClosingTest
{
	/**
	 * Uses the same yyyyMMdd form as the log folder and zip names, computed once when the class
	 * loads.
	 */
	private static final String DATE = new SimpleDateFormat("yyyyMMdd").format(new Date());

	private static void sql(String statement) throws Exception
	{
		// Each statement opens and closes its own connection to ./db/oracle, relative to the
		// working directory.
		try (Connection v_connection = DriverManager.getConnection("jdbc:h2:./db/oracle;MODE=Oracle", "SOMBRA", "sombra"))
		{
			v_connection.createStatement().execute(statement);
		}
	}

	private static List<String> rows() throws Exception
	{
		List<String> v_rows = new ArrayList<>();
		try (Connection v_connection = DriverManager.getConnection("jdbc:h2:./db/oracle;MODE=Oracle", "SOMBRA", "sombra"))
		{
			ResultSet v_resultset = v_connection.createStatement().executeQuery("SELECT USUARIO, COD_PRODUTO, NOME_PRODUTO, VERSAO_ANTERIOR, VERSAO_INSTALADA, SIGLA FROM SFW_CM_SCHEMA WHERE DATA_INSTALACAO IS NOT NULL ORDER BY 1");
			while (v_resultset.next())
			{
				// Columns are joined with |, and a SQL NULL becomes the text null; a first install
				// with no previous version gives SCX|1000|...|null|5.2.0|SCX.
				v_rows.add(v_resultset.getString(1) + "|" + v_resultset.getString(2) + "|" + v_resultset.getString(3) + "|" + v_resultset.getString(4) + "|" + v_resultset.getString(5) + "|" + v_resultset.getString(6));
			}
		}
		return v_rows;
	}

	private static int connectsOfScx() throws Exception
	{
		// Counts by splitting on the marker: three matches give four pieces, hence the minus one.
		return read("log/" + DATE + "/final.log").split("Connecting to SCX/").length - 1;
	}

	@Test
	public void installAllRecordsTheProductsAndTheFinalScriptsIncludeDefineUsersWithTheProduct() throws Exception
	{
		// Starts from an empty database so the row counts below are exact.
		Utils.deleteDirectory(new File("db"));
		// Creates the schema user that the example's product logs in as.
		sql("CREATE USER SCX PASSWORD 'scx'");
		DalnoLioView v_view = newView("");
		installAll(enterInstallPage(v_view, false), v_view);
		assertEquals(Arrays.asList("ITR|600|IT_R12DBLINK|2.0.1|2.1.0|ITR", "SCX|1000|SOFTCOMEX|null|5.2.0|SCX"), rows());
		// the define user IMP has no login: invalids.sql (twice) and brokerreport.sql hold SCX as a product only
		assertEquals(3, connectsOfScx());

		// Gives the schema user read access to the table before productExists logs in as it.
		sql("GRANT SELECT ON SFW_CM_SCHEMA TO SCX");
		assertTrue(Product.productExists("SCX", "scx", "1000"));
		// Code 600 is recorded for ITR, not SCX, and the wrong password fails the login.
		assertFalse(Product.productExists("SCX", "scx", "600"));
		assertFalse(Product.productExists("SCX", "errada", "1000"));

		// a second run adds rows to the table, and SCX as a SOFTCOMEX define user is now included
		v_view = newView("defines=SOFTCOMEX");
		installAll(enterInstallPage(v_view, false), v_view);
		assertEquals(4, rows().size());
		// newView cleared log/, so all six connections come from the second run: the three from
		// before plus three for SCX as a define user.
		assertEquals(6, connectsOfScx());
	}

	@Test
	public void installAllMailsTheSummaryWithTheDaysLogZipped() throws Exception
	{
		GreenMail v_greenmail = new GreenMail(ServerSetupTest.SMTP);
		v_greenmail.start();
		try
		{
			DalnoLioView v_view = newView("");
			installAll(enterInstallPage(v_view, false), v_view);
			// Waits up to 5 seconds for one message.
			assertTrue(v_greenmail.waitForIncomingEmail(5000, 1));
			MimeMessage v_message = v_greenmail.getReceivedMessages()[0];
			assertEquals("install.log@installer.example", v_message.getAllRecipients()[0].toString());
			MimeMultipart v_multipart = (MimeMultipart) v_message.getContent();
			String v_html = (String) v_multipart.getBodyPart(0).getContent();
			// The empty middle cell is the previous version of a first install, stored as NULL in
			// the table.
			assertTrue(v_html.contains("<td align=\"center\">SCX</td><td align=\"center\"></td><td align=\"center\">5.2.0</td>"));
			assertTrue(v_html.contains("<td align=\"center\">ITR</td><td align=\"center\">2.0.1</td><td align=\"center\">2.1.0</td>"));
			BodyPart v_zip = v_multipart.getBodyPart(1);
			assertEquals(DATE + ".zip", v_zip.getFileName());
			List<String> v_entries = new ArrayList<>();
			try (ZipInputStream v_zipinputstream = new ZipInputStream(v_zip.getInputStream()))
			{
				for (ZipEntry v_entry = v_zipinputstream.getNextEntry(); v_entry != null; v_entry = v_zipinputstream.getNextEntry())
				{
					v_entries.add(v_entry.getName());
				}
			}
			// Entries sit under a folder named after the date, one log per package step.
			assertTrue(v_entries.containsAll(Arrays.asList(DATE + "/inicial.log", DATE + "/scx_rotinas.log", DATE + "/final.log")));
		}
		finally
		{
			v_greenmail.stop();
		}
	}
}
