/*
 * Marks the package that PackageList holds as final. It runs exactly like Package.
 */
package dalnolio.objects;

import java.io.File;

/**
 * The package run after every product, with the generated invalids.sql, loadsoftcomexjava.bat,
 * grants.sql and brokerreport.sql beside it.
 */
public class PackageFinal extends Package
{
	public PackageFinal(File script)
	{
		super(script);
	}
}
