/*
 * Shows one package as a name label and a status label, and runs that package when asked. install
 * calls the Package's execute with the given folder. Success, or any exception, becomes a true or
 * false result together with the matching status text.
 */
package dalnolio.oracleinstallation.components;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

import dalnolio.Utils;
import dalnolio.objects.Package;

/**
 * One row of a product panel: a package's name and its status (pending, installed or error).
 */
public class SfwOraclePackageInstall extends JPanel
{
	private Package _package;

	public SfwOraclePackageInstall(Package pkg)
	{
		initComponents();
		_package = pkg;
		jLabelPackage.setText(pkg.get_name());
		// Every row starts as pending until install sets it to installed or error.
		jLabelStatus.setText(Utils.getDefaultBundle(this).getString("PackageInstall.pending"));
	}

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabelPackage = new JLabel();
        jLabelStatus = new JLabel();

        setName("Form"); // NOI18N
        // Caps the row height at 24 so the parent's vertical BoxLayout does not stretch rows to
        // fill its space; the width may still grow.
        setMaximumSize(new Dimension(32767, 24));

        jLabelPackage.setName("jLabelPackage"); // NOI18N

        jLabelStatus.setName("jLabelStatus"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabelPackage, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .add(jLabelStatus, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.BASELINE)
            .add(jLabelPackage)
            .add(jLabelStatus)
        );
    }// </editor-fold>//GEN-END:initComponents

	public String getPackageName()
	{
		return _package.get_name();
	}

	/**
	 * Runs the package in the extraction point and shows how it ended.
	 */
	public boolean install(File extractionpoint)
	{
		try
		{
			// Any exception from execute, checked or not, is caught below, so callers only ever
			// see the boolean.
			_package.execute(extractionpoint);
			jLabelStatus.setText(Utils.getDefaultBundle(this).getString("PackageInstall.installed"));
			return true;
		}
		catch (Exception ex)
		{
			// The stack trace goes to standard error; the label shows only the error status.
			ex.printStackTrace();
			jLabelStatus.setText(Utils.getDefaultBundle(this).getString("PackageInstall.error"));
			return false;
		}
	}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabelPackage;
    private JLabel jLabelStatus;
    // End of variables declaration//GEN-END:variables
}
