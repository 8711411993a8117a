/*
 * Wraps one JDBC Connection. connect or connectBeforeAfterValidations must run before the table
 * methods, which all use _connection, and Close releases it. The table methods create
 * SFW_CM_SCHEMA when needed, add one row per installed product, and check whether a user and
 * product code already have a row.
 */
package dalnolio.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import dalnolio.Install;
import dalnolio.Profile;
import dalnolio.Utils;
import dalnolio.oracleinstallation.SfwOracleProductDetail;

/**
 * JDBC connection to the installation database and the SFW_CM_SCHEMA table, which records every
 * product installed: user, product, previous and installed version, short name and date. The URL
 * is the jdbc.url setting, else the Oracle thin URL of the installation's TNS.
 */
public class OracleConnection
{
	/**
	 * Null until connect succeeds. Each connect assigns a new one.
	 */
	private Connection _connection;

	public void connect(String user, String password) throws SQLException
	{
		// nvl picks jdbc.url when it is set and non-empty. Otherwise, with tns=ORCL in
		// install.properties, the URL becomes jdbc:oracle:thin:@ORCL.
		_connection = DriverManager.getConnection(Utils.nvl(Profile.getJdbcurl(), "jdbc:oracle:thin:@" + Install.get_tns()), user, password);
	}

	/**
	 * Logs in as the shadow user of the profile.
	 */
	public void connectBeforeAfterValidations() throws SQLException
	{
		connect(Profile.getUsuariosombra(), Profile.getSenhasombra());
	}

	/**
	 * Creates SFW_CM_SCHEMA unless a query on it already works.
	 */
	public void createTableSfwCmSchema() throws SQLException
	{
		Statement v_statement = _connection.createStatement();
		try
		{
			// WHERE 1 = 0 returns no rows, so this only checks that the table can be queried. Any
			// SQLException leads to the CREATE below.
			v_statement.executeQuery("SELECT COUNT(*) FROM SFW_CM_SCHEMA WHERE 1 = 0").close();
		}
		catch (SQLException ex)
		{
			// If the CREATE fails too, its SQLException reaches the caller after the statement is
			// closed.
			v_statement.executeUpdate("CREATE TABLE SFW_CM_SCHEMA (USUARIO VARCHAR2(30), COD_PRODUTO VARCHAR2(10), NOME_PRODUTO VARCHAR2(60), VERSAO_ANTERIOR VARCHAR2(30), VERSAO_INSTALADA VARCHAR2(30), SIGLA VARCHAR2(30), DATA_INSTALACAO DATE)");
		}
		finally
		{
			v_statement.close();
		}
	}

	public void insertCMschema(SfwOracleProductDetail productdetail) throws SQLException
	{
		// Bind variables carry the values, so quotes in names need no escaping.
		PreparedStatement v_statement = _connection.prepareStatement("INSERT INTO SFW_CM_SCHEMA (USUARIO, COD_PRODUTO, NOME_PRODUTO, VERSAO_ANTERIOR, VERSAO_INSTALADA, SIGLA, DATA_INSTALACAO) VALUES (?, ?, ?, ?, ?, ?, ?)");
		try
		{
			v_statement.setString(1, productdetail.getUser());
			v_statement.setString(2, productdetail.getProduct().get_code());
			v_statement.setString(3, productdetail.getProduct().get_name());
			// The installed version goes in as VERSAO_ANTERIOR and the selected version as
			// VERSAO_INSTALADA, so the row records the move from one to the other.
			v_statement.setString(4, productdetail.getProduct().getInstalledversion());
			v_statement.setString(5, productdetail.getProduct().getSelectedversion());
			v_statement.setString(6, productdetail.getProduct().get_shortname());
			// The client clock's current time, stored in the DATE column.
			v_statement.setTimestamp(7, new Timestamp(System.currentTimeMillis()));
			v_statement.executeUpdate();
		}
		finally
		{
			v_statement.close();
		}
	}

	/**
	 * Whether SFW_CM_SCHEMA holds a row of the user for the product code.
	 */
	public boolean existsCMschema(String user, String code) throws SQLException
	{
		PreparedStatement v_statement = _connection.prepareStatement("SELECT COUNT(*) FROM SFW_CM_SCHEMA WHERE USUARIO = ? AND COD_PRODUTO = ?");
		try
		{
			v_statement.setString(1, user);
			v_statement.setString(2, code);
			ResultSet v_resultset = v_statement.executeQuery();
			// COUNT(*) always returns one row, so next moves onto it.
			v_resultset.next();
			return v_resultset.getInt(1) > 0;
		}
		finally
		{
			v_statement.close();
		}
	}

	/**
	 * Does nothing when no connection was made. A failing close is printed, not thrown.
	 */
	public void Close()
	{
		try
		{
			if (_connection != null)
			{
				_connection.close();
			}
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
		}
	}
}
