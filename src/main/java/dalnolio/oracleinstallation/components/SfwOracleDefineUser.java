/*
 * Carries a Product together with the user and password that scripts may log in with; the values
 * are stored as given and only read back.
 */
package dalnolio.oracleinstallation.components;

import dalnolio.objects.Product;

/**
 * The login of a product that is not installed here but whose defines the scripts use.
 */
public class SfwOracleDefineUser
{
	private Product _product;
	private String _user;
	private String _password;

	public SfwOracleDefineUser(Product product, String user, String password)
	{
		_product = product;
		_user = user;
		_password = password;
	}

	public Product getProduct()
	{
		return _product;
	}

	public String getUser()
	{
		return _user;
	}

	public String getPassword()
	{
		return _password;
	}
}
