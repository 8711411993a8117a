/*
 * Pairs a Product with the schema login, data and index tablespace names and system code chosen
 * for it. It is what the product list shows and sorts.
 */
package dalnolio.oracleinstallation;

import java.util.Comparator;

import dalnolio.objects.Product;

/**
 * A product of the installation with its schema user and password, its tablespaces and its system
 * code. Shown in the product list by the product's name.
 */
public class SfwOracleProductDetail
{
	private Product _product;
	private String _user;
	private String _password;
	private String _data4k;
	private String _index4k;
	private String _codsistema;

	public SfwOracleProductDetail(Product product, String user, String password, String data4k, String index4k, String codsistema)
	{
		_product = product;
		_user = user;
		_password = password;
		_data4k = data4k;
		_index4k = index4k;
		_codsistema = codsistema;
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

	public String getData4k()
	{
		return _data4k;
	}

	public String getIndex4k()
	{
		return _index4k;
	}

	public String getCodSistema()
	{
		return _codsistema;
	}

	/**
	 * A first install has no installed version yet.
	 */
	public boolean isFirstInstall()
	{
		// Only an empty string counts; an installed version such as "2.0.1" gives false.
		return _product.getInstalledversion().isEmpty();
	}

	@Override
	public String toString()
	{
		return _product.get_name();
	}

	/**
	 * Orders products by their code taken as a number.
	 */
	public static class SfwOracleProductDetailComparator implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			// Both codes go through Long.valueOf, so "600" sorts before "1000" even though as text
			// it would come after; a code that is not a whole number throws NumberFormatException.
			return Long.valueOf(((SfwOracleProductDetail)o1).getProduct().get_code()).compareTo(Long.valueOf(((SfwOracleProductDetail)o2).getProduct().get_code()));
		}
	}
}
