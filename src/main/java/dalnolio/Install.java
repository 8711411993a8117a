/*
 * Parses install.properties into static fields that the rest of the program reads through getters.
 * load must run before any getter, or the getters return null. List keys hold comma-separated
 * names, and each name is a prefix for its own keys; for example, products=a, b leads to a.code,
 * a.packages, b.user and so on. Each product becomes an SfwOracleProductDetail. It is kept in
 * _productsdetail and, when <name>.install is true, also in _productsdetailinstall.
 */
package dalnolio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import dalnolio.objects.Package;
import dalnolio.objects.PackageList;
import dalnolio.objects.Product;
import dalnolio.oracleinstallation.SfwOracleProductDetail;
import dalnolio.oracleinstallation.components.SfwOracleDefineUser;
import dalnolio.oracleinstallation.components_interfaces_define.SfwOracleDefineInterface;

/**
 * What to install, read from install.properties: the connection, the initial and final packages,
 * the products with their users and packages, the define users and the integration interfaces.
 * Missing values load as "". Script paths are relative to the working directory.
 */
public class Install
{
	private static Properties _properties;
	private static String _tns;
	private static String _shortname;
	private static String _rolesfw;
	private static boolean _userole;
	private static PackageList _packagelist;
	private static ArrayList _productsdetail;
	private static ArrayList _productsdetailinstall;
	private static ArrayList _productdefine;
	private static ArrayList _defines_interface;

	@SuppressWarnings("unchecked")
	public static void load(File file) throws IOException
	{
		// A new load replaces everything. The lists below are rebuilt, not appended to.
		_properties = Utils.loadProperties(file);
		_tns = value("tns");
		_shortname = value("shortname");
		_rolesfw = value("rolesfw");
		// parseBoolean gives true only for "true" in any case. A missing or other value gives
		// false.
		_userole = Boolean.parseBoolean(value("userole"));
		// An empty value leaves that package null in PackageList.
		_packagelist = new PackageList(value("package.initial"), value("package.final"));
		_productsdetail = new ArrayList();
		_productsdetailinstall = new ArrayList();
		_productdefine = new ArrayList();
		_defines_interface = new ArrayList();

		String[] v_string_names = list("products");
		for (int i = 0; i < v_string_names.length; i++)
		{
			String v_string_name = v_string_names[i];
			ArrayList v_arraylist_packages = new ArrayList();
			// Package script paths. For example, a.packages=x.sql, y.sql gives two Packages in
			// that order.
			String[] v_string_packages = list(v_string_name + ".packages");
			for (int j = 0; j < v_string_packages.length; j++)
			{
				// Relative paths are kept as given and resolve against the working directory when
				// used.
				v_arraylist_packages.add(new Package(new File(v_string_packages[j])));
			}
			Product v_product = new Product(v_string_name, value(v_string_name + ".code"), value(v_string_name + ".shortname"), value(v_string_name + ".defineprefix"), value(v_string_name + ".tablespaceprefix"), value(v_string_name + ".installedversion"), value(v_string_name + ".selectedversion"), v_arraylist_packages);
			SfwOracleProductDetail v_sfworacleproductdetail = new SfwOracleProductDetail(v_product, value(v_string_name + ".user"), value(v_string_name + ".password"), value(v_string_name + ".data4k"), value(v_string_name + ".index4k"), value(v_string_name + ".codsistema"));
			_productsdetail.add(v_sfworacleproductdetail);
			// The same detail object goes into both lists, so a change made through one list shows
			// in the other.
			if (Boolean.parseBoolean(value(v_string_name + ".install")))
			{
				_productsdetailinstall.add(v_sfworacleproductdetail);
			}
		}

		v_string_names = list("defines");
		for (int i = 0; i < v_string_names.length; i++)
		{
			String v_string_name = v_string_names[i];
			// Define entries carry only a name, a code and a define prefix. The other Product
			// fields are empty, and the entry has no packages.
			Product v_product = new Product(v_string_name, value(v_string_name + ".code"), "", value(v_string_name + ".defineprefix"), "", "", "", new ArrayList());
			_productdefine.add(new SfwOracleDefineUser(v_product, value(v_string_name + ".user"), value(v_string_name + ".password")));
		}

		v_string_names = list("interfaces");
		for (int i = 0; i < v_string_names.length; i++)
		{
			String v_string_name = v_string_names[i];
			// Interfaces read their password from .pass, not .password.
			_defines_interface.add(new SfwOracleDefineInterface(v_string_name, value(v_string_name + ".user"), value(v_string_name + ".pass"), value(v_string_name + ".tns")));
		}
	}

	private static String value(String key)
	{
		// Trimmed, with "" for a missing key, so callers never get null from here.
		return _properties.getProperty(key, "").trim();
	}

	private static String[] list(String key)
	{
		String v_string_value = value(key);
		// Splits on commas with any surrounding spaces. For example, " a , b,c " trims to "a ,
		// b,c" and gives a, b, c. An empty value gives an empty array instead of the single empty
		// element split would return.
		return v_string_value.isEmpty() ? new String[0] : v_string_value.split("\\s*,\\s*");
	}

	public static String get_tns()
	{
		return _tns;
	}

	public static String get_shortname()
	{
		return _shortname;
	}

	public static String get_rolesfw()
	{
		return _rolesfw;
	}

	public static boolean is_userole()
	{
		return _userole;
	}

	public static PackageList get_packagelist()
	{
		return _packagelist;
	}

	public static ArrayList get_productsdetail()
	{
		return _productsdetail;
	}

	/**
	 * Only the products flagged .install, in the order of the products key.
	 */
	public static ArrayList get_productsdetailinstall()
	{
		return _productsdetailinstall;
	}

	public static ArrayList get_productdefine()
	{
		return _productdefine;
	}

	public static ArrayList getDefines_interface()
	{
		return _defines_interface;
	}
}
