/*
 * Holds profile.properties in one static Properties that the getters read key by key, with no
 * defaults of their own.
 */
package dalnolio;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * Settings of this machine, read from profile.properties: the shadow user, the database URL, the
 * SQL*Plus command, the mail server and the proxy. A missing key reads as null.
 */
public class Profile
{
	/**
	 * Starts empty, so every getter returns null until load runs.
	 */
	private static Properties _properties = new Properties();

	public static void load(File file) throws IOException
	{
		// Replaces the whole set, so keys missing from the new file read as null afterwards.
		// Callers such as Mail and OracleConnection supply their own defaults through Utils.nvl.
		_properties = Utils.loadProperties(file);
	}

	public static String getUsuariosombra()
	{
		return _properties.getProperty("usuariosombra");
	}

	public static String getSenhasombra()
	{
		return _properties.getProperty("senhasombra");
	}

	public static String getJdbcurl()
	{
		return _properties.getProperty("jdbc.url");
	}

	public static String getSqlplus()
	{
		return _properties.getProperty("sqlplus");
	}

	public static String getSmtphost()
	{
		return _properties.getProperty("mail.smtp.host");
	}

	public static String getSmtpport()
	{
		return _properties.getProperty("mail.smtp.port");
	}

	public static String getMailfrom()
	{
		return _properties.getProperty("mail.from");
	}

	public static String getProxyhost()
	{
		return _properties.getProperty("proxy.host");
	}

	public static String getProxyport()
	{
		return _properties.getProperty("proxy.port");
	}
}
