/*
 * Turns the package.initial and package.final settings into package objects once, at construction.
 */
package dalnolio.objects;

import java.io.File;

/**
 * The initial and the final package of an installation; either is null when install.properties
 * names no script for it.
 */
public class PackageList
{
	private PackageInitial _initial_package;
	private PackageFinal _final_package;

	public PackageList(String initialscript, String finalscript)
	{
		// Callers must check for null. Install passes trimmed values, so a setting of only spaces
		// also gives null.
		_initial_package = initialscript.isEmpty() ? null : new PackageInitial(new File(initialscript));
		_final_package = finalscript.isEmpty() ? null : new PackageFinal(new File(finalscript));
	}

	public PackageInitial get_initial_package()
	{
		return _initial_package;
	}

	public PackageFinal get_final_package()
	{
		return _final_package;
	}
}
