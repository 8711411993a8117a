/*
 * Holds one product's data, set once by the constructor and only read back through getters. A
 * static check logs in as a schema user and asks whether the CM schema table records that user for
 * a product code. The check opens and closes its own connection on every call.
 */
package dalnolio.objects;

import java.util.ArrayList;

import dalnolio.database.OracleConnection;

/**
 * A product: its names and code, the prefixes of its defines and tablespaces, the installed and
 * the selected version, and its packages in install order.
 */
public class Product
{
	private String _name;
	private String _code;
	private String _shortname;
	private String _defineprefix;
	private String _tablespaceprefix;
	private String _installedversion;
	private String _selectedversion;
	private ArrayList _packages;

	/**
	 * Keeps the package list by reference, so later changes the caller makes to it show through
	 * get_packages; the other values are kept as given, null included.
	 */
	public Product(String name, String code, String shortname, String defineprefix, String tablespaceprefix, String installedversion, String selectedversion, ArrayList packages)
	{
		_name = name;
		_code = code;
		_shortname = shortname;
		_defineprefix = defineprefix;
		_tablespaceprefix = tablespaceprefix;
		_installedversion = installedversion;
		_selectedversion = selectedversion;
		_packages = packages;
	}

	public String get_name()
	{
		return _name;
	}

	public String get_code()
	{
		return _code;
	}

	public String get_shortname()
	{
		return _shortname;
	}

	public String get_defineprefix()
	{
		return _defineprefix;
	}

	public String get_tablespaceprefix()
	{
		return _tablespaceprefix;
	}

	public String getInstalledversion()
	{
		return _installedversion;
	}

	public String getSelectedversion()
	{
		return _selectedversion;
	}

	public ArrayList get_packages()
	{
		return _packages;
	}

	/**
	 * Logs in as the user and tells whether the CM schema table holds that user's row for the
	 * product code. A failed login or a missing table answers false.
	 */
	public static boolean productExists(String user, String password, String code)
	{
		OracleConnection v_conn = new OracleConnection();
		try
		{
			v_conn.connect(user, password);
			return v_conn.existsCMschema(user, code);
		}
		catch (Exception ex)
		{
			// Any exception from connecting or querying ends here, so a caller cannot tell a wrong
			// password from a missing row.
			return false;
		}
		finally
		{
			// Close is called on every path, including after a connect that threw.
			v_conn.Close();
		}
	}
}
