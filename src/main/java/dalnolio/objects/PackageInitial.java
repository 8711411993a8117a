/*
 * Marks the initial package of PackageList. Execution is inherited unchanged from Package.
 */
package dalnolio.objects;

import java.io.File;

/**
 * The package run before the products' packages, with the generated grants.sql beside it.
 */
public class PackageInitial extends Package
{
	public PackageInitial(File script)
	{
		super(script);
	}
}
