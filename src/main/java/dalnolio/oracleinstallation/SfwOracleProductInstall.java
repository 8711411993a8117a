/*
 * Shows one product as a column of package rows and installs them one at a time. Each Install
 * click runs the row at _currentindex in a fresh temp folder, moves the index on when the package
 * succeeds, and keeps going while the toggle is on. At the end it disables the button and calls
 * the wizard page's nextProductInstall with the toggle state, and the page decides what comes
 * next. The index only moves forward, so the next click retries a package that failed.
 */
package dalnolio.oracleinstallation;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

import dalnolio.DalnoLioApp;
import dalnolio.DalnoLioView;
import dalnolio.Utils;
import dalnolio.objects.Package;
import dalnolio.oracleinstallation.components.SfwOraclePackageInstall;

/**
 * Panel of one product on the install page: a row per package, in install order, and an Install
 * button that runs the next package, or all remaining ones while the toggle is on. After the
 * product's last package the page moves on to the next product.
 */
public class SfwOracleProductInstall extends JPanel
{
	private SfwOracleProductDetail _productdetail;
	/**
	 * The wizard page that is told when the last package is done.
	 */
	private SfwWizardOracleInstall _page;
	/**
	 * The package rows, in install order.
	 */
	private ArrayList _pkgcomponent;
	/**
	 * Index into _pkgcomponent of the next package to install; equals its size when all are done.
	 */
	private int _currentindex;

	/**
	 * Starts with the run-all toggle off.
	 */
	public SfwOracleProductInstall(SfwOracleProductDetail productdetail, SfwWizardOracleInstall page, DalnoLioView view)
	{
		this(productdetail, page, view, false);
	}

	/**
	 * toggled sets the toggle that makes the Install button run all remaining packages.
	 */
	@SuppressWarnings("unchecked")
	public SfwOracleProductInstall(SfwOracleProductDetail productdetail, SfwWizardOracleInstall page, DalnoLioView view, boolean toggled)
	{
		// Must run first, because the label, package panel and toggle used below are created
		// there.
		initComponents();
		_productdetail = productdetail;
		_page = page;
		_pkgcomponent = new ArrayList();
		_currentindex = 0;
		jLabelProduct.setText(productdetail.getProduct().get_name() + " " + productdetail.getProduct().getSelectedversion());
		Iterator v_iterator_it = productdetail.getProduct().get_packages().iterator();
		while (v_iterator_it.hasNext())
		{
			// Each row goes both into the list that installPackage indexes and into the vertical
			// panel, so a row's place in the panel matches its index.
			SfwOraclePackageInstall v_sfworaclepackage_install = new SfwOraclePackageInstall((Package)v_iterator_it.next());
			_pkgcomponent.add(v_sfworaclepackage_install);
			jPanelPackages.add(v_sfworaclepackage_install);
		}
		// Setting the toggle installs nothing; it only makes the next Install click run every
		// remaining package.
		jToggleButtonAll.setSelected(toggled);
	}

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabelProduct = new JLabel();
        jPanelPackages = new JPanel();
        jToggleButtonAll = new JToggleButton();
        jButtonInstall = new JButton();

        setName("Form"); // NOI18N

        ResourceMap resourceMap = Application.getInstance(DalnoLioApp.class).getContext().getResourceMap(SfwOracleProductInstall.class);
        jLabelProduct.setFont(resourceMap.getFont("jLabelProduct.font")); // NOI18N
        jLabelProduct.setName("jLabelProduct"); // NOI18N

        jPanelPackages.setName("jPanelPackages"); // NOI18N
        // Y_AXIS stacks the package rows top to bottom in the order they were added.
        jPanelPackages.setLayout(new BoxLayout(jPanelPackages, BoxLayout.Y_AXIS));

        jToggleButtonAll.setText(resourceMap.getString("jToggleButtonAll.text")); // NOI18N
        jToggleButtonAll.setName("jToggleButtonAll"); // NOI18N

        // The button's action is looked up by the name installClick, so renaming that @Action
        // method leaves the button with no action.
        ActionMap actionMap = Application.getInstance(DalnoLioApp.class).getContext().getActionMap(SfwOracleProductInstall.class, this);
        jButtonInstall.setAction(actionMap.get("installClick")); // NOI18N
        jButtonInstall.setName("jButtonInstall"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabelProduct)
                    .add(jPanelPackages, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(jToggleButtonAll)
                        .add(6, 6, 6)
                        .add(jButtonInstall)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabelProduct)
                .add(6, 6, 6)
                .add(jPanelPackages, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                .add(6, 6, 6)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jToggleButtonAll)
                    .add(jButtonInstall))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

	public ArrayList get_pkgcomponent()
	{
		return _pkgcomponent;
	}

	public int get_currentindex()
	{
		return _currentindex;
	}

	/**
	 * Installs the current package in temp/<product name>, which is deleted afterwards. Returns
	 * false when the package fails; otherwise moves to the next package and, after the product's
	 * last one, hands the page on to the next product.
	 */
	public boolean installPackage()
	{
		// The path is relative to the working directory and named after the product; mkdirs also
		// creates temp when it is missing.
		File v_file_extraction_point = new File("temp" + System.getProperty("file.separator") + _productdetail.getProduct().get_name());
		v_file_extraction_point.mkdirs();
		// Needs _currentindex below the list size, or get throws IndexOutOfBoundsException; after
		// the last package the button is disabled.
		boolean v_boolean_installed = ((SfwOraclePackageInstall)_pkgcomponent.get(_currentindex)).install(v_file_extraction_point);
		// The folder is deleted whether the package succeeded or failed, so every package starts
		// from an empty folder.
		Utils.deleteDirectory(v_file_extraction_point);
		if (!v_boolean_installed)
		{
			// _currentindex stays where it is, so the next click tries the same package again.
			return false;
		}
		_currentindex++;
		// With two packages, the first success makes the index 1 and nothing else happens. The
		// second makes it 2, equal to the size, so the button goes off and the page is told
		// whether the toggle is on.
		if (_currentindex == _pkgcomponent.size())
		{
			jButtonInstall.setEnabled(false);
			_page.nextProductInstall(jToggleButtonAll.isSelected());
		}
		return true;
	}

	/**
	 * Installs the next package, or every remaining one while the toggle is on, stopping at the
	 * first failure.
	 */
	@Action
	public void installClick()
	{
		Utils.setBusyCursor();
		boolean v_boolean_installed = installPackage();
		// The index check ends the loop after the last package, where installPackage returned true
		// but nothing is left to run.
		while (v_boolean_installed && jToggleButtonAll.isSelected() && _currentindex < _pkgcomponent.size())
		{
			v_boolean_installed = installPackage();
		}
		// Restores the cursor whether the loop stopped on a failure, on the toggle being off or
		// after the last package.
		Utils.setDefaultCursor();
	}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonInstall;
    private JLabel jLabelProduct;
    private JPanel jPanelPackages;
    private JToggleButton jToggleButtonAll;
    // End of variables declaration//GEN-END:variables
}
