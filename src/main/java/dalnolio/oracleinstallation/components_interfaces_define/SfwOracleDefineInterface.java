/*
 * Carries one interface's name, user, password and TNS alias as given and reads them back through
 * getters; it formats nothing itself.
 */
package dalnolio.oracleinstallation.components_interfaces_define;

/**
 * The login of an integration interface (APPS, XXISV, DBLINK...), written to the define file.
 */
public class SfwOracleDefineInterface
{
	private String _nome;
	private String _user;
	private String _pass;
	private String _tns;

	public SfwOracleDefineInterface(String nome, String user, String pass, String tns)
	{
		_nome = nome;
		_user = user;
		_pass = pass;
		_tns = tns;
	}

	public String getNome()
	{
		return _nome;
	}

	public String getUser()
	{
		return _user;
	}

	public String getPass()
	{
		return _pass;
	}

	public String getTns()
	{
		return _tns;
	}
}
