/*
 * Installs the selected Oracle products one after another and then runs the closing steps, as one
 * wizard page. flowSetup writes temp/define.sql from the Install settings and opens a panel for
 * the first product; nextProductInstall creates each later panel, kept in _productpkg at the same
 * index as the product, and once the index passes the last product it unlocks the product list for
 * browsing. installAllClick starts a background Task that runs the initial package, installs every
 * remaining package product by product, runs the final package, calls CMschema and mails the logs
 * through SendLog. The initial and final packages each run from a temporary folder under temp that
 * is filled with generated SQL*Plus scripts and deleted afterwards. isFinished, driven by
 * _currentindex and _finalexecuted, tells setInstallButtons whether Install All or Next is
 * enabled.
 */
package dalnolio.oracleinstallation;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.Task;
import org.jdesktop.application.TaskMonitor;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import dalnolio.Install;
import dalnolio.Mail;
import dalnolio.Profile;
import dalnolio.DalnoLioApp;
import dalnolio.DalnoLioView;
import dalnolio.SfwWizardSetup;
import dalnolio.Utils;
import dalnolio.components.SfwList;
import dalnolio.components.SfwWizardPageTitle;
import dalnolio.database.OracleConnection;
import dalnolio.interfaces.SfwWizardPage;
import dalnolio.objects.PackageFinal;
import dalnolio.objects.PackageInitial;
import dalnolio.objects.Product;
import dalnolio.oracleinstallation.components.SfwOracleDefineUser;
import dalnolio.oracleinstallation.components.SfwOraclePackageInstall;
import dalnolio.oracleinstallation.components_interfaces_define.SfwOracleDefineInterface;

public class SfwWizardOracleInstall extends JPanel implements SfwWizardPage
{
	/**
	 * Index of the product whose panel is shown; -1 until flowSetup's first nextProductInstall
	 * call. It equals the product count once every product has its panel, which isProductsFinished
	 * and isFinished test, and the install loop in installAllClick starts from it.
	 */
	private int _currentindex;
	/**
	 * Product install panels, added in the same order as Install.get_productsdetailinstall(), so
	 * index i here belongs to product i. flowSetup replaces it with an empty list on each visit,
	 * and both the list selection listener and the background Task read panels by index.
	 */
	private ArrayList _productpkg;
	/**
	 * View given to the constructor; used for the status bar, busy timer and navigation buttons,
	 * and handed to every product panel that nextProductInstall creates.
	 */
	private DalnoLioView _view;
	/**
	 * Built anew on each installAllClick, because a Task, being a SwingWorker, can be executed
	 * only once.
	 */
	private Task _installpackagetask;
	/**
	 * Set by executeFinalPackage after the final step; together with the index it makes isFinished
	 * true, which makes setInstallButtons enable Next. flowSetup clears it.
	 */
	private boolean _finalexecuted;
        /**
         * Set as soon as Install All is clicked and again at the end of executeInitialPackage,
         * which does its work only while this is true. flowSetup does not reset it.
         */
        private boolean _initialexecuted;

	/**
	 * Exposes the Install All button so other code can enable or disable it.
	 */
	public JButton getJButtonInstallAll()
 	{
 		return jButtonInstallAll;
 	}
 	
	/**
	 * initComponents must run first because the listener added below refers to sfwListProducts,
	 * which it creates. The index starts at -1 so the first nextProductInstall call lands on 0.
	 */
	public SfwWizardOracleInstall(DalnoLioView view)
	{

		initComponents();
		_view = view;
		_currentindex = -1;
		_finalexecuted = false;
                _initialexecuted = false;

		// Lets the user review any product's panel after installation by swapping the right-hand
		// viewport to the panel stored at the selected row.
		sfwListProducts.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// The list is created disabled and is enabled only when the index has run past the
				// last product. By then every row has a panel in _productpkg, so
				// get(selectedIndex) stays in range once a row is selected. While it is disabled,
				// the setSelectedIndex calls made during installation do not swap the viewport.
				if (sfwListProducts.isEnabled() && sfwListProducts.getSelectedIndex() >= 0)
				{
					jScrollPanePackages.setViewportView((JPanel)_productpkg.get(sfwListProducts.getSelectedIndex()));
				}
			}
		});
	}


    /**
     * Generated layout: a title, the product list on the left, the package pane on the right and
     * the Install All button below it. Texts, fonts and colours come from this class's
     * ResourceMap, and the button's behaviour from the installAllClick action.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        sfwWizardPageTitle1 = new SfwWizardPageTitle();
        jScrollPanePackages = new JScrollPane();
        jPanelProducts = new JPanel();
        jScrollPane3 = new JScrollPane();
        sfwListProducts = new SfwList();
        jButtonInstallAll = new JButton();

        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(599, 372));
        // Only ancestorAdded is forwarded, to formAncestorAdded, whose body is empty; page setup
        // happens in flowSetup.
        addAncestorListener(new AncestorListener() {
            public void ancestorMoved(AncestorEvent evt) {
            }
            public void ancestorAdded(AncestorEvent evt) {
                formAncestorAdded(evt);
            }
            public void ancestorRemoved(AncestorEvent evt) {
            }
        });

        sfwWizardPageTitle1.setName("sfwWizardPageTitle1"); // NOI18N

        ResourceMap resourceMap = Application.getInstance(DalnoLioApp.class).getContext().getResourceMap(SfwWizardOracleInstall.class);
        sfwWizardPageTitle1.setSubtitulo(resourceMap.getString("sfwWizardPageTitle1.subtitulo")); // NOI18N
        sfwWizardPageTitle1.setTitulo(resourceMap.getString("sfwWizardPageTitle1.titulo")); // NOI18N

        jScrollPanePackages.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPanePackages.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, resourceMap.getFont("jScrollPanePackages.border.titleFont"), resourceMap.getColor("jScrollPanePackages.border.titleColor"))); // NOI18N
        // Both scroll bars are off, so a product panel larger than this viewport is clipped rather
        // than scrolled; the layout gives the pane a fixed width of 420 and a height of at least
        // 289.
        jScrollPanePackages.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPanePackages.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPanePackages.setName("jScrollPanePackages"); // NOI18N

        jPanelProducts.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("jPanelProducts.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, resourceMap.getFont("jPanelProducts.border.titleFont"), resourceMap.getColor("jPanelProducts.border.titleColor"))); // NOI18N
        jPanelProducts.setName("jPanelProducts"); // NOI18N
        jPanelProducts.setPreferredSize(new Dimension(136, 291));

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        sfwListProducts.setBackground(resourceMap.getColor("sfwListProducts.background")); // NOI18N
        sfwListProducts.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Disabled here so the selections made in code during installation only highlight the
        // current row.
        sfwListProducts.setEnabled(false);
        sfwListProducts.setFixedCellHeight(20);
        sfwListProducts.setName("sfwListProducts"); // NOI18N
        jScrollPane3.setViewportView(sfwListProducts);

        GroupLayout jPanelProductsLayout = new GroupLayout(jPanelProducts);
        jPanelProducts.setLayout(jPanelProductsLayout);
        jPanelProductsLayout.setHorizontalGroup(
            jPanelProductsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
        );
        jPanelProductsLayout.setVerticalGroup(
            jPanelProductsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
        );

        // The button's action is looked up by the name installAllClick, which must match the
        // @Action method below; renaming either side leaves the button without an action.
        ActionMap actionMap = Application.getInstance(DalnoLioApp.class).getContext().getActionMap(SfwWizardOracleInstall.class, this);
        jButtonInstallAll.setAction(actionMap.get("installAllClick")); // NOI18N
        // setText after setAction replaces the label taken from the action with this resource
        // string.
        jButtonInstallAll.setText(resourceMap.getString("jButtonInstallAll.text")); // NOI18N
        jButtonInstallAll.setName("jButtonInstallAll"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(sfwWizardPageTitle1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(4, 4, 4)
                        .add(jPanelProducts, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jScrollPanePackages, GroupLayout.PREFERRED_SIZE, 420, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(397, Short.MAX_VALUE)
                .add(jButtonInstallAll, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                .add(32, 32, 32))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(sfwWizardPageTitle1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jScrollPanePackages, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jButtonInstallAll))
                    .add(jPanelProducts, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty handler wired in initComponents; nothing runs when the page is added to a window.
     */
    private void formAncestorAdded(AncestorEvent evt)//GEN-FIRST:event_formAncestorAdded
	{//GEN-HEADEREND:event_formAncestorAdded
	}//GEN-LAST:event_formAncestorAdded

	/**
	 * Entry point each time the wizard reaches this page. It resets the product index, the final
	 * flag, the panel list and the product list's state, so a revisit starts from the first
	 * product again. Next stays off until setInstallButtons enables it.
	 */
	public void flowSetup(DalnoLioView view)
	{
		try 
		{
			_currentindex = -1;
			_finalexecuted = false;
			_productpkg = new ArrayList();
			sfwListProducts.setEnabled(false);
			// Re-enabled because reaching the end of the products on an earlier visit disabled it.
			jScrollPanePackages.setEnabled(true);
			// Back is allowed here; installAllClick turns it off once a run starts.
			view.getBackButton().setEnabled(true);
			view.getNextButton().setEnabled(false);
			// Fills the left list from the products chosen for install; row i is selected for
			// product i of Install.get_productsdetailinstall(), so the list's order and that
			// list's order need to agree.
			sfwListProducts.bind(Install.get_productsdetailinstall(),new SfwOracleProductDetail.SfwOracleProductDetailComparator());
			// define.sql is written before the first product panel exists; if writing fails the
			// catch below runs and nextProductInstall is never reached, so no product panel
			// appears.
			writeDefine();

			nextProductInstall();			
			
			
		}
		catch (IOException ex) 
		{
			// On a define file failure the page is left with Back as the only way out: Next and
			// Install All are off and the package pane is emptied, then an error dialog shows the
			// bundle texts and the exception message.
			ex.printStackTrace();
			view.getNextButton().setEnabled(false);
			jButtonInstallAll.setEnabled(false);
			jScrollPanePackages.setViewportView(null);
			JOptionPane.showMessageDialog(null, Utils.getDefaultBundle(this).getString("JOptionPane.text.arqDefineErro") + System.getProperty("line.separator") + Utils.getDefaultBundle(this).getString("JOptionPane.text.error") + ex.getMessage(), Utils.getDefaultBundle(this).getString("JOptionPane.text.erro"), JOptionPane.ERROR_MESSAGE);
			
		}
		
	}

	/**
	 * Next on this page ends the program after removing the temp/define.sql that writeDefine
	 * created, relative to the working directory; File.delete simply returns false if the file is
	 * already gone.
	 */
	public void nextClick(Hashtable wzPages, DalnoLioView view)
	{
		File v_file_define = new File("temp" + System.getProperty("file.separator") + "define.sql");
		v_file_define.delete();
		// Terminates the JVM with status 0, so no later wizard page is shown and nothing after
		// this call runs.
		System.exit(0);
	}

	/**
	 * Returns to the page stored under the key wzValidator2 in the wizard's page table; a missing
	 * key would hand null to setWizardPage.
	 */
	public void backClick(Hashtable wzPages, DalnoLioView view)
	{
		view.setWizardPage((JPanel) wzPages.get("wzValidator2"));
	}
	
	/**
	 * Advances to the next product. While the index is inside the list it selects that row, builds
	 * the product's SfwOracleProductInstall panel, stores and shows it; when the index becomes
	 * equal to the count it locks the package pane and enables the list. Example with 3 products:
	 * calls move the index to 0, 1 and 2 creating panels, the fourth makes it 3 and unlocks the
	 * list, and a fifth makes it 4 and matches neither branch.
	 */
	public void nextProductInstall()
	{
		_currentindex++;
		if (Install.get_productsdetailinstall().size() > _currentindex)
		{
			sfwListProducts.setSelectedIndex(_currentindex);
			SfwOracleProductInstall v_sfworacleproduct_install = new SfwOracleProductInstall((SfwOracleProductDetail)Install.get_productsdetailinstall().get(_currentindex), this,_view);
			// Stored before being shown, keeping _productpkg.size() equal to _currentindex + 1
			// after this branch, which the status listener and the install loop rely on.
			_productpkg.add(v_sfworacleproduct_install);
			jScrollPanePackages.setViewportView(v_sfworacleproduct_install);
			v_sfworacleproduct_install.setVisible(true);
		}
		else if (Install.get_productsdetailinstall().size() == _currentindex)
		{
			// Disabling the pane leaves the last product's panel in view; enabling the list hands
			// the viewport over to the selection listener.
			jScrollPanePackages.setEnabled(false);
			sfwListProducts.setEnabled(true);
		}

	}
	
	/**
	 * Same steps as nextProductInstall(), except the toggled flag is passed on to the
	 * SfwOracleProductInstall constructor; both overloads share _currentindex, so mixing them
	 * still advances one product per call.
	 */
	public void nextProductInstall(boolean toggled)
	{
		_currentindex++;
		if (Install.get_productsdetailinstall().size() > _currentindex)
		{
			sfwListProducts.setSelectedIndex(_currentindex);
			SfwOracleProductInstall v_sfworacleproduct_install = new SfwOracleProductInstall((SfwOracleProductDetail)Install.get_productsdetailinstall().get(_currentindex), this,_view,toggled);
			_productpkg.add(v_sfworacleproduct_install);
			jScrollPanePackages.setViewportView(v_sfworacleproduct_install);
			v_sfworacleproduct_install.setVisible(true);
		}
		else if (Install.get_productsdetailinstall().size() == _currentindex)
		{
			jScrollPanePackages.setEnabled(false);
			sfwListProducts.setEnabled(true);
		}

	}
	
	/**
	 * Bound to the Install All button. It connects a TaskMonitor to the status bar, builds a Task
	 * that does the whole install on a worker thread, locks navigation and the button, and starts
	 * the Task.
	 */
	@Action
	public void installAllClick()
	{
		// A new monitor on each click, so listeners do not pile up on one monitor across runs.
		TaskMonitor taskMonitor = new TaskMonitor(_view.getApplication().getContext());
		// Set before the Task starts so executeInitialPackage, which works only while
		// isStartInstall() is true, actually runs the initial package.
		_initialexecuted = true;
		// The handlers read _productpkg and _currentindex, which the worker thread changes, to
		// name the package currently being installed.
		taskMonitor.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(final PropertyChangeEvent evt)
			{
				String propertyName = evt.getPropertyName();
				if ("started".equals(propertyName))
				{
					_view.getBusyIconTimer().start();
					// Both size checks keep the get calls in range: after the last product
					// _currentindex equals _productpkg.size(), and a product whose package index
					// has reached its package count has no package left to name.
					if (_productpkg.size() > _currentindex && ((SfwOracleProductInstall)_productpkg.get(_currentindex)).get_pkgcomponent().size() > ((SfwOracleProductInstall)_productpkg.get(_currentindex)).get_currentindex())
					{
						_view.getStatusAnimationLabel().setText(String.format(Utils.getDefaultBundle().getString("PackageInstall.installingpackage"),((SfwOraclePackageInstall)((SfwOracleProductInstall)_productpkg.get(_currentindex)).get_pkgcomponent().get(((SfwOracleProductInstall)_productpkg.get(_currentindex)).get_currentindex())).getPackageName()));
					}
				}
				else if ("done".equals(propertyName))
				{
					// On completion, including after cancel, the busy animation stops and the
					// label returns to the idle icon with no text.
					_view.getBusyIconTimer().stop();
					_view.getStatusAnimationLabel().setIcon(_view.getIdleIcon());
					_view.getStatusAnimationLabel().setText("");
				}
				else if ("message".equals(propertyName))
				{
				}
				else if ("progress".equals(propertyName)) 
				{
					
					//Checa se a lista de produtos eh maior q acorrente para evitar um array out of bound
					if (_productpkg.size() > _currentindex)
					{
						//Checa se a lista de pacotes eh maior q corrente para evitar um array out of bound
						if (((SfwOracleProductInstall)_productpkg.get(_currentindex)).get_pkgcomponent().size() > ((SfwOracleProductInstall)_productpkg.get(_currentindex)).get_currentindex())
						{
							_view.getStatusAnimationLabel().setText(String.format(Utils.getDefaultBundle().getString("PackageInstall.installingpackage"),((SfwOraclePackageInstall)((SfwOracleProductInstall)_productpkg.get(_currentindex)).get_pkgcomponent().get(((SfwOracleProductInstall)_productpkg.get(_currentindex)).get_currentindex())).getPackageName()));
						}
					}
					else if (_productpkg.size() == _currentindex)
					{
						// Reached when every product has its panel and the index has moved past
						// the last one, e.g. 3 products, _currentindex 3 and 3 panels; the label
						// then announces the final validation.
						_view.getStatusAnimationLabel().setText(Utils.getDefaultBundle().getString("PackageInstall.finalvalidation"));
					}
				}
			}
		});

		// Runs the initial package, the remaining product packages, the final package, CMschema
		// and SendLog strictly in that order; a failed package ends the run before the final
		// steps.
		_installpackagetask = new Task<Object, Void>(_view.getApplication())
		{
			@Override protected Object doInBackground() throws Exception
			{
				// The busy cursor is set from the worker thread and restored on both the success
				// exit and the failure exit below.
				Utils.setBusyCursor();
				executeInitialPackage();
				// Starts at the current product rather than 0, so a run after a failure resumes
				// from where the product and package indexes stand; when _currentindex already
				// equals the product count the loop is skipped and only the final steps run.
				for (int i = _currentindex;i < Install.get_productsdetailinstall().size();i++)
				{
					// Starts at the panel's own package index and re-reads the package count on
					// every pass; j only counts passes, since installPackage takes no argument and
					// picks the package itself.
					for (int j = ((SfwOracleProductInstall)_productpkg.get(i)).get_currentindex();j < ((SfwOracleProductInstall)_productpkg.get(i)).get_pkgcomponent().size();j++)
					{
						// A false result stops everything: setInstallButtons re-enables Install
						// All because isFinished is still false, the Task is cancelled, the cursor
						// restored and the final package never runs.
						if (!((SfwOracleProductInstall)_productpkg.get(i)).installPackage())
						{
							setInstallButtons();
							cancel(true);
							Utils.setDefaultCursor();
							return null;
						}
						// Fired after each package so the listener refreshes the label with the
						// next package name; with both values null, PropertyChangeSupport does not
						// drop it as an unchanged value.
						firePropertyChange("progress", null, null);
					}
				}
				
				executeFinalPackage();
				// CMschema catches its own errors and returns false, so a database failure here
				// does not keep SendLog from running.
				CMschema();
				SendLog();
				
				// When isFinished is now true this disables Install All and enables Next, which by
				// then carries the final-button text.
				setInstallButtons();
				Utils.setDefaultCursor();
				return null;
			}
		};
		// Makes this Task the one whose started, progress and done events reach the listener
		// above.
		taskMonitor.setForegroundTask(_installpackagetask);
		// Back stays off for the rest of the run; Next and Install All come back only through
		// setInstallButtons.
		_view.getBackButton().setEnabled(false);
		// Next is relabelled with the bundle's final-button text, since clicking it on this page
		// ends the program.
		_view.getNextButton().setText(Utils.getDefaultBundle().getString("PackageInstall.buttonfinal"));
		_view.getNextButton().setEnabled(false);
		jButtonInstallAll.setEnabled(false);
		// execute hands doInBackground to a worker thread and returns at once, so this Swing event
		// handler does not block.
		_installpackagetask.execute();

	}
	
	/**
	 * True only when the index has moved past the last product and executeFinalPackage has
	 * completed, e.g. 3 products, index 3 and the final flag set. Any earlier state, including
	 * after a failed package, gives false.
	 */
	public boolean isFinished()
	{
		if (_currentindex == Install.get_productsdetailinstall().size() && _finalexecuted)
		{
			return true;
		}
		else
		{
			return false;
		}
	}


        /**
         * Reports _initialexecuted; executeInitialPackage does nothing while it is false.
         */
        public boolean isStartInstall(){
            if (_initialexecuted){
                return true;
            }
            else{
                return false;
            }
        }

	/**
	 * True once nextProductInstall has moved the index to exactly the product count; with an empty
	 * product list flowSetup's first call already makes it true.
	 */
	public boolean isProductsFinished()
	{
		if (_currentindex == Install.get_productsdetailinstall().size())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Keeps Install All and Next mutually exclusive: finished enables only Next, otherwise only
	 * Install All. The install steps call it from the worker thread.
	 */
	public void setInstallButtons()
	{
		if (isFinished())
		{
			jButtonInstallAll.setEnabled(false);
			_view.getNextButton().setEnabled(true);
		}
		else
		{
			jButtonInstallAll.setEnabled(true);
			_view.getNextButton().setEnabled(false);
		}
	}
	
	
        /**
         * Runs the initial package from a fresh temp/initial folder after generating grants.sql
         * there. Errors from the generator or the package are printed and not rethrown, and the
         * folder is deleted either way. A missing initial package skips straight to the cursor,
         * flag and button updates, which all sit inside the isStartInstall branch.
         */
        public void executeInitialPackage()
	{
		Utils.setBusyCursor();
                if (isStartInstall())
		{
                    PackageInitial v_packageinitial_pkt = Install.get_packagelist().get_initial_package();
                    if (v_packageinitial_pkt != null)
                    {
                            // Relative to the working directory; mkdirs also creates temp if it
                            // does not exist yet.
                            File v_file_extraction_point = new File("temp" + System.getProperty("file.separator") + "initial");
                            if (!v_file_extraction_point.exists())
                            {
                                    v_file_extraction_point.mkdirs();
                            }
                            try
                            {
                                // grants.sql is generated first; an IOException from it skips
                                // execute and goes straight to the printout.
                                createAppsProcessaGrantsXXISV(v_file_extraction_point);
                                v_packageinitial_pkt.execute(v_file_extraction_point);
                            }
                            catch (Exception ex)
                            {
                                    ex.printStackTrace();
                            }
                            // Deleted after execute has returned, whether it succeeded or not.
                            Utils.deleteDirectory(v_file_extraction_point);

                    }
		Utils.setDefaultCursor();
                _initialexecuted = true;
		setInstallButtons();

                }
        }

        /**
         * Writes grants.sql for the final folder: for each product named IT_R12DBLINK or
         * INTERFACES_R12 it finds the first interface define whose user is XXISV and writes a
         * block that connects as that user and runs xxisv_processa_grants_apps.sql. Example: with
         * both products present the block appears twice; with neither, or no XXISV define, the
         * file stays empty.
         */
        private void createXXISVProcessaGrantsApps(File extractionpoint) throws IOException
        {
            File v_file_xxisv_processa_grants_apps = new File(extractionpoint,"grants.sql");
            BufferedWriter v_bufferedwriter_xxisv_processa_grants_apps = null;
            try
            {
                if (!v_file_xxisv_processa_grants_apps.exists())
                {
                        v_file_xxisv_processa_grants_apps.createNewFile();
                }
                // FileWriter opens the file for overwrite, so each call starts grants.sql from
                // empty even when the earlier check found it already there.
                v_bufferedwriter_xxisv_processa_grants_apps = new BufferedWriter(new FileWriter(v_file_xxisv_processa_grants_apps));

                Iterator v_iterator_it = Install.get_productsdetail().iterator();
                while (v_iterator_it.hasNext())
                {
                    SfwOracleProductDetail v_sfworacleproductdetail_current = (SfwOracleProductDetail)v_iterator_it.next();
                    // A new define iterator for each product, so every matching product finds the
                    // XXISV entry from the start of the list.
                    Iterator v_iterator_it_define = Install.getDefines_interface().iterator();
                    if (v_sfworacleproductdetail_current.getProduct().get_name().equals("IT_R12DBLINK")||v_sfworacleproductdetail_current.getProduct().get_name().equals("INTERFACES_R12"))
                    {

                        while (v_iterator_it_define.hasNext())
                        {
                            SfwOracleDefineInterface v_sfworacledefine_current = (SfwOracleDefineInterface)v_iterator_it_define.next();
                            if (v_sfworacledefine_current.getUser().equals("XXISV")){

                                String user = v_sfworacledefine_current.getUser();
                                String password = v_sfworacledefine_current.getPass();
                                String tns = v_sfworacledefine_current.getTns();

                                v_bufferedwriter_xxisv_processa_grants_apps.write("prompt");
                                v_bufferedwriter_xxisv_processa_grants_apps.newLine();
                                // The prompt line shows the password as asterisks through
                                // retornaSenha, while the connect line written next carries it in
                                // full.
                                v_bufferedwriter_xxisv_processa_grants_apps.write("prompt Connecting to " + user + "/" + retornaSenha(password) + "@" + tns);
                                v_bufferedwriter_xxisv_processa_grants_apps.newLine();
                                v_bufferedwriter_xxisv_processa_grants_apps.write("prompt ==================================================================");
                                v_bufferedwriter_xxisv_processa_grants_apps.newLine();
                                v_bufferedwriter_xxisv_processa_grants_apps.write("connect " + user + "/" + password + "@" + tns);
                                v_bufferedwriter_xxisv_processa_grants_apps.newLine();
                                v_bufferedwriter_xxisv_processa_grants_apps.write("set serveroutput on size 1000000");
                                v_bufferedwriter_xxisv_processa_grants_apps.newLine();

                                v_bufferedwriter_xxisv_processa_grants_apps.write("prompt");
                                v_bufferedwriter_xxisv_processa_grants_apps.newLine();
                                v_bufferedwriter_xxisv_processa_grants_apps.write("prompt gerando o processa grants XXISV User to APPS User...");
                                v_bufferedwriter_xxisv_processa_grants_apps.newLine();                     
                                v_bufferedwriter_xxisv_processa_grants_apps.write("@xxisv_processa_grants_apps.sql");
                                v_bufferedwriter_xxisv_processa_grants_apps.newLine();
                                v_bufferedwriter_xxisv_processa_grants_apps.newLine();

                                // Stops at the first XXISV entry, so each matching product
                                // contributes one block.
                                break;

                            }


                        }
                    }    						

                }
                v_bufferedwriter_xxisv_processa_grants_apps.close();

            }
            catch (IOException e)
            {
                throw e;
            }
            finally
            {
                try
                {
                    v_bufferedwriter_xxisv_processa_grants_apps.close();
                }
                catch (IOException ex)
                {
                        ex.printStackTrace();
                }
            }
        }
        
        /**
         * Writes grants.sql for the initial folder from the APPS interface define: an IT_R12DBLINK
         * product gets a block running apps_processa_grants_xxisv_dblink.sql and an INTERFACES_R12
         * product one running apps_processa_grants_xxisv_r12soa.sql. Each block connects with the
         * APPS entry's own TNS, not Install.get_tns().
         */
        private void createAppsProcessaGrantsXXISV(File extractionpoint) throws IOException
        {
            File v_file_apps_processa_grants_xxisv = new File(extractionpoint,"grants.sql");
            BufferedWriter v_bufferedwriter_apps_processa_grants_xxisv = null;
            try
            {
                    if (!v_file_apps_processa_grants_xxisv.exists())
                    {
                            v_file_apps_processa_grants_xxisv.createNewFile();
                    }
                    v_bufferedwriter_apps_processa_grants_xxisv = new BufferedWriter(new FileWriter(v_file_apps_processa_grants_xxisv));

                    Iterator v_iterator_it = Install.get_productsdetail().iterator();
                    while (v_iterator_it.hasNext())
                    {
                        SfwOracleProductDetail v_sfworacleproductdetail_current = (SfwOracleProductDetail)v_iterator_it.next();
                        // A new define iterator for each product, shared by both product checks
                        // below, so every matching product finds the APPS entry from the start.
                        Iterator v_iterator_it_define = Install.getDefines_interface().iterator();
                        // A product has one name, so at most one of the two branches runs per
                        // product and the shared iterator is walked only once.
                        if (v_sfworacleproductdetail_current.getProduct().get_name().equals("IT_R12DBLINK"))
                        {

                            while (v_iterator_it_define.hasNext())
                            {
                                SfwOracleDefineInterface v_sfworacledefine_current = (SfwOracleDefineInterface)v_iterator_it_define.next();
                                if (v_sfworacledefine_current.getUser().equals("APPS")){
                                    
                                    String user = v_sfworacledefine_current.getUser();
                                    String password = v_sfworacledefine_current.getPass();
                                    String tns = v_sfworacledefine_current.getTns();

                                    v_bufferedwriter_apps_processa_grants_xxisv.write("prompt");
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();
                                    v_bufferedwriter_apps_processa_grants_xxisv.write("prompt Connecting to " + user + "/" + retornaSenha(password) + "@" + tns);
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();
                                    v_bufferedwriter_apps_processa_grants_xxisv.write("prompt ==================================================================");
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();
                                    v_bufferedwriter_apps_processa_grants_xxisv.write("connect " + user + "/" + password + "@" + tns);
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();
                                    v_bufferedwriter_apps_processa_grants_xxisv.write("set serveroutput on size 1000000");
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();

                                    v_bufferedwriter_apps_processa_grants_xxisv.write("prompt");
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();
                                    v_bufferedwriter_apps_processa_grants_xxisv.write("prompt gerando o processa grants APPS User to XXISV User...");
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();                     
                                    v_bufferedwriter_apps_processa_grants_xxisv.write("@apps_processa_grants_xxisv_dblink.sql");
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();

                                    // Only the first APPS entry is used for each product.
                                    break;

                                }


                            }
                        }  
                        if (v_sfworacleproductdetail_current.getProduct().get_name().equals("INTERFACES_R12"))
                        {

                            while (v_iterator_it_define.hasNext())
                            {
                                SfwOracleDefineInterface v_sfworacledefine_current = (SfwOracleDefineInterface)v_iterator_it_define.next();
                                if (v_sfworacledefine_current.getUser().equals("APPS")){

                                    String user = v_sfworacledefine_current.getUser();
                                    String password = v_sfworacledefine_current.getPass();
                                    String tns = v_sfworacledefine_current.getTns();

                                    v_bufferedwriter_apps_processa_grants_xxisv.write("prompt");
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();
                                    v_bufferedwriter_apps_processa_grants_xxisv.write("prompt Connecting to " + user + "/" + retornaSenha(password) + "@" + tns);
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();
                                    v_bufferedwriter_apps_processa_grants_xxisv.write("prompt ==================================================================");
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();
                                    v_bufferedwriter_apps_processa_grants_xxisv.write("connect " + user + "/" + password + "@" + tns);
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();
                                    v_bufferedwriter_apps_processa_grants_xxisv.write("set serveroutput on size 1000000");
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();

                                    v_bufferedwriter_apps_processa_grants_xxisv.write("prompt");
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();
                                    v_bufferedwriter_apps_processa_grants_xxisv.write("prompt gerando o processa grants APPS User to XXISV User...");
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();                     
                                    v_bufferedwriter_apps_processa_grants_xxisv.write("@apps_processa_grants_xxisv_r12soa.sql");
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();
                                    v_bufferedwriter_apps_processa_grants_xxisv.newLine();

                                    break;

                                }


                            }
                        }

                    }
                    v_bufferedwriter_apps_processa_grants_xxisv.close();
            }
            catch (IOException e)
            {
                throw e;
            }
            finally
            {
                try
                {
                    v_bufferedwriter_apps_processa_grants_xxisv.close();
                }
                catch (IOException ex)
                {
                        ex.printStackTrace();
                }
            }
        }

	/**
	 * Works only after the last product: it generates invalids.sql, loadsoftcomexjava.bat,
	 * grants.sql and brokerreport.sql in temp/final, executes the final package there, then
	 * removes temp/final and, if present, temp/basecomparer. _finalexecuted is set even if
	 * generation or execution threw, since those errors are only printed. Before the last product
	 * it only sets the busy cursor.
	 */
	public void executeFinalPackage()
	{
            File v_file_comparer_tmp = new File("temp" + System.getProperty("file.separator") + "basecomparer");
            Utils.setBusyCursor();
            if (isProductsFinished())
            {
                PackageFinal v_packagefinal_pkt = Install.get_packagelist().get_final_package();
                if (v_packagefinal_pkt != null)
                {
                    // Created with any missing parent folders and deleted after execute in every
                    // case.
                    File v_file_extraction_point = new File("temp" + System.getProperty("file.separator") + "final");
                    if (!v_file_extraction_point.exists())
                    {
                            v_file_extraction_point.mkdirs();
                    }
                    try
                    {

                            // Order matters on failure: an exception from one generator skips the
                            // later generators and the package execution, though cleanup still
                            // follows.
                            createInvalidsSql(v_file_extraction_point);
                            createLoadJava(v_file_extraction_point);
                            createXXISVProcessaGrantsApps(v_file_extraction_point);
                            createBrokerReport(v_file_extraction_point);
                            v_packagefinal_pkt.execute(v_file_extraction_point);
                    } 
                    catch (Exception ex)
                    {
                            ex.printStackTrace();
                    }
                    if (v_file_comparer_tmp.exists())
                    {
                            Utils.deleteDirectory(v_file_comparer_tmp);
                    }
                    Utils.deleteDirectory(v_file_extraction_point);

                }
                Utils.setDefaultCursor();
                // Set before setInstallButtons so that isFinished sees it and Next is enabled.
                _finalexecuted = true;
                setInstallButtons();
            }
        }
 	

	/**
	 * Copies each file of temp/basecomparer into the given folder under the same name, leaving out
	 * every line that starts with SPOOL in any letter case. Example: "spool out.log" is dropped,
	 * while " SPOOL out.log" with a leading space is kept because only the very start is tested.
	 * Without temp/basecomparer nothing is copied.
	 */
	private void copyComparers(File p_file_extraction_point) throws IOException
	{
		File v_file_comparer_tmp = new File("temp" + System.getProperty("file.separator") + "basecomparer");
		if (v_file_comparer_tmp.exists())
		{
			File[] v_file_list_comparer = v_file_comparer_tmp.listFiles();
			for (int i = 0;i < v_file_list_comparer.length;i++)
			{
				File v_file_comparer = v_file_list_comparer[i];

				// A file of the same name in the target folder is overwritten by the FileWriter
				// below.
				File v_file_comparer_copy = new File(p_file_extraction_point,v_file_comparer.getName());
				if (!v_file_comparer_copy.exists())
				{
					v_file_comparer_copy.createNewFile();
				}
				// Lines are rewritten with newLine, so the copy's line endings follow the platform
				// rather than the source file.
				BufferedReader v_bufferedreader_comp = new BufferedReader(new FileReader(v_file_comparer));
				BufferedWriter v_bufferedwriter_compcopy = new BufferedWriter(new FileWriter(v_file_comparer_copy));

				String v_string_line = v_bufferedreader_comp.readLine();
				while (v_string_line != null)
				{
					if (!v_string_line.toUpperCase().startsWith("SPOOL"))
					{
						v_bufferedwriter_compcopy.write(v_string_line);
						v_bufferedwriter_compcopy.newLine();
					}
					
					v_string_line = v_bufferedreader_comp.readLine();
				}
				v_bufferedreader_comp.close();
				v_bufferedwriter_compcopy.close();

			}
		}
	}

	/**
	 * Writes invalids.sql that, per product detail, connects as the product user, creates
	 * prc_compila_invalido from its script and executes it, then does the same for each define
	 * user whose product Product.productExists confirms. Example: 2 products and 1 confirmed
	 * define user give 3 blocks per pass, 6 in all.
	 */
	private void createInvalidsSql(File extractionpoint) throws IOException
	{
		File v_file_invalid = new File(extractionpoint,"invalids.sql");
		BufferedWriter v_bufferedwriter_invalid = null;
		try
		{
                    if (!v_file_invalid.exists())
                    {
                            v_file_invalid.createNewFile();
                    }
                    v_bufferedwriter_invalid = new BufferedWriter(new FileWriter(v_file_invalid));
                    //Executar DUAS VEZES O INVALIDOS!
                    for (int i = 0; i < 2;i++)
                    {
                        Iterator v_iterator_it = Install.get_productsdetail().iterator();
			while (v_iterator_it.hasNext())
			{
                            SfwOracleProductDetail v_sfworacleproductdetail_current = (SfwOracleProductDetail)v_iterator_it.next();

                            v_bufferedwriter_invalid.write("prompt");
                            v_bufferedwriter_invalid.newLine();
                            v_bufferedwriter_invalid.write("prompt Connecting to " + v_sfworacleproductdetail_current.getUser() + "/" + retornaSenha(v_sfworacleproductdetail_current.getPassword()) + "@" + Install.get_tns());
                            v_bufferedwriter_invalid.newLine();
                            v_bufferedwriter_invalid.write("prompt ==================================================================");
                            v_bufferedwriter_invalid.newLine();
                            v_bufferedwriter_invalid.write("connect " + v_sfworacleproductdetail_current.getUser() + "/" + v_sfworacleproductdetail_current.getPassword() + "@" + Install.get_tns());
                            v_bufferedwriter_invalid.newLine();
                            v_bufferedwriter_invalid.write("set serveroutput on size 1000000");
                            v_bufferedwriter_invalid.newLine();
                            v_bufferedwriter_invalid.write("prompt");
                            v_bufferedwriter_invalid.newLine();
                            v_bufferedwriter_invalid.write("prompt Creating or Replacing procedure PRC_COMPILA_INVALIDO...");
                            v_bufferedwriter_invalid.newLine();                     
                            v_bufferedwriter_invalid.write("@prc_compila_invalido.sql");
                            v_bufferedwriter_invalid.newLine();
                            v_bufferedwriter_invalid.write("prompt");
                            v_bufferedwriter_invalid.newLine();
                            v_bufferedwriter_invalid.write("prompt Executing PRC_COMPILA_INVALIDO...");
                            v_bufferedwriter_invalid.newLine();
                            v_bufferedwriter_invalid.write("prompt");
                            v_bufferedwriter_invalid.newLine();
                            v_bufferedwriter_invalid.write("exec prc_compila_invalido;");
                            v_bufferedwriter_invalid.newLine();
                            v_bufferedwriter_invalid.newLine();

			}
			// Although indented less, this loop sits inside the two-pass for loop, so define users
			// are also written twice and productExists is called once per pass for each of them.
			v_iterator_it = Install.get_productdefine().iterator();
				while (v_iterator_it.hasNext())
				{
					SfwOracleDefineUser v_sfworacledefineuser_current = (SfwOracleDefineUser)v_iterator_it.next();
					if (Product.productExists(v_sfworacledefineuser_current.getUser(), v_sfworacledefineuser_current.getPassword(), v_sfworacledefineuser_current.getProduct().get_code()))
					{
						// Define-user blocks leave out the set serveroutput line that the product
						// blocks carry.
						v_bufferedwriter_invalid.write("prompt");
						v_bufferedwriter_invalid.newLine();
						v_bufferedwriter_invalid.write("prompt Connecting to " + v_sfworacledefineuser_current.getUser() + "/" + retornaSenha(v_sfworacledefineuser_current.getPassword()) + "@" + Install.get_tns());
						v_bufferedwriter_invalid.newLine();
						v_bufferedwriter_invalid.write("prompt ==================================================================");
						v_bufferedwriter_invalid.newLine();
						v_bufferedwriter_invalid.write("connect " + v_sfworacledefineuser_current.getUser() + "/" + v_sfworacledefineuser_current.getPassword() + "@" + Install.get_tns());
						v_bufferedwriter_invalid.newLine();
						v_bufferedwriter_invalid.write("prompt");
						v_bufferedwriter_invalid.newLine();
						v_bufferedwriter_invalid.write("prompt Creating or Replacing procedure PRC_COMPILA_INVALIDO...");
						v_bufferedwriter_invalid.newLine();                     
						v_bufferedwriter_invalid.write("@prc_compila_invalido.sql");
						v_bufferedwriter_invalid.newLine();
						v_bufferedwriter_invalid.write("prompt");
						v_bufferedwriter_invalid.newLine();
						v_bufferedwriter_invalid.write("prompt Executing PRC_COMPILA_INVALIDO...");
						v_bufferedwriter_invalid.newLine();
						v_bufferedwriter_invalid.write("exec prc_compila_invalido;");
						v_bufferedwriter_invalid.newLine();
						v_bufferedwriter_invalid.newLine();
					}
				}
                    }
                    v_bufferedwriter_invalid.close();
		}
		catch (IOException ex)
		{
                    throw ex;
		}
		finally
		{
                    try
                    {
                        v_bufferedwriter_invalid.close();
                    }
                    catch (IOException ex)
                    {
                            ex.printStackTrace();
                    }
		}	
        }



	/**
	 * Writes grants.sql with one block per product being installed that creates
	 * sfw_processa_grants_final from its script and executes it with no arguments; when
	 * Install.is_userole() is true a second call follows, passing Utils.nvl(Install.get_rolesfw(),
	 * "ROLE_SOFTWAY") as the first argument and 'R' as the second.
	 */
	private void createGrantsSql(File extractionpoint) throws IOException
	{
		File v_file_grant = new File(extractionpoint,"grants.sql");
		BufferedWriter v_bufferedwriter_grant = null;
		try
		{
			if (!v_file_grant.exists())
			{
				v_file_grant.createNewFile();
			}
			v_bufferedwriter_grant = new BufferedWriter(new FileWriter(v_file_grant));

			Iterator v_iterator_it = Install.get_productsdetailinstall().iterator();
			while (v_iterator_it.hasNext())
			{
				SfwOracleProductDetail v_sfworacleproductdetail_current = (SfwOracleProductDetail)v_iterator_it.next();

				v_bufferedwriter_grant.write("prompt");
				v_bufferedwriter_grant.newLine();
				v_bufferedwriter_grant.write("prompt Connecting to " + v_sfworacleproductdetail_current.getUser() + "/" + retornaSenha(v_sfworacleproductdetail_current.getPassword()) + "@" + Install.get_tns());
				v_bufferedwriter_grant.newLine();
				v_bufferedwriter_grant.write("prompt ==================================================================");
				v_bufferedwriter_grant.newLine();
				v_bufferedwriter_grant.write("connect " + v_sfworacleproductdetail_current.getUser() + "/" + v_sfworacleproductdetail_current.getPassword() + "@" + Install.get_tns());
				v_bufferedwriter_grant.newLine();
				v_bufferedwriter_grant.write("set serveroutput on size 1000000");
				v_bufferedwriter_grant.newLine();

				v_bufferedwriter_grant.write("prompt");
				v_bufferedwriter_grant.newLine();
				v_bufferedwriter_grant.write("prompt Creating or Replacing procedure SFW_PROCESSA_GRANTS_FINAL...");
				v_bufferedwriter_grant.newLine();                     
				v_bufferedwriter_grant.write("@sfw_processa_grants_final.sql");
				v_bufferedwriter_grant.newLine();
				v_bufferedwriter_grant.write("prompt");
				v_bufferedwriter_grant.newLine();
				v_bufferedwriter_grant.write("prompt Executing SFW_PROCESSA_GRANTS_FINAL...");
				v_bufferedwriter_grant.newLine();
				v_bufferedwriter_grant.write("prompt");
				v_bufferedwriter_grant.newLine();
				v_bufferedwriter_grant.write("exec sfw_processa_grants_final;");
				
				if (Install.is_userole())
				{
					// The exec written just above ends without a newline, so this puts the role
					// call on its own line.
					v_bufferedwriter_grant.newLine();
					v_bufferedwriter_grant.write("exec sfw_processa_grants_final('" + Utils.nvl(Install.get_rolesfw(),"ROLE_SOFTWAY") + "','R');");
				}

				

				v_bufferedwriter_grant.newLine();
				v_bufferedwriter_grant.newLine();

			}
			v_bufferedwriter_grant.close();

		}
		catch (IOException ex)
		{
			throw ex;
		}
		finally
		{
			try
			{
				v_bufferedwriter_grant.close();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}	

	}

	/**
	 * Writes temp/define.sql as SQL*Plus DEFINE lines, creating temp if needed and overwriting any
	 * earlier file. Sections follow a fixed order: install flag and country, shadow user, role,
	 * TNS, machine, placeholder users, a _USER/_PASS pair per product and per define user, the
	 * lines of define_user_append.txt, interface connections, tablespaces and COD_SISTEMA codes.
	 * SQL*Plus keeps the last DEFINE given for a name, so a later section can replace a value
	 * written earlier.
	 */
	@SuppressWarnings("unchecked")
	private void writeDefine() throws IOException
	{
		File v_file_user_append = new File("define_user_append.txt");
		File v_file_temp = new File("temp");
		File v_file_define = new File(v_file_temp,"define.sql");
		BufferedWriter v_bufferedwriter_define = null;
		try
		{
			if (!v_file_temp.exists())
			{
				v_file_temp.mkdir();
			}
			if (!v_file_define.exists())
			{
				v_file_define.createNewFile();
			}
			v_bufferedwriter_define = new BufferedWriter(new FileWriter(v_file_define));

			v_bufferedwriter_define.write("-- Constante para saber se \u00e9 primeira instala\u00e7\u00e3o ou n\u00e3o!");
			v_bufferedwriter_define.newLine();
			// Reads the setup page's radio button through its static field, so that page's choice
			// at the time flowSetup runs decides between S and N.
			if (SfwWizardSetup.jRadioPrimeira.isSelected())
			{
				v_bufferedwriter_define.write("DEFINE PRIMEIRA_INSTALACAO = S");
			}
			else
			{
				v_bufferedwriter_define.write("DEFINE PRIMEIRA_INSTALACAO = N");
			}

			v_bufferedwriter_define.newLine();
			v_bufferedwriter_define.write("-- Define para sigla do pa\u00eds");
			v_bufferedwriter_define.newLine();
			v_bufferedwriter_define.write("DEFINE SIGLA_PAIS = BR");
			v_bufferedwriter_define.newLine();
			
			v_bufferedwriter_define.write("-- Constante do usu\u00e1rio sombra");
			v_bufferedwriter_define.newLine();
			// Profile values go through Utils.nvl with the define's own name as the fallback text.
			v_bufferedwriter_define.write("DEFINE USUARIO_SOMBRA_USER = " + Utils.nvl(Profile.getUsuariosombra(),"USUARIO_SOMBRA_USER"));
			v_bufferedwriter_define.newLine();
			v_bufferedwriter_define.write("DEFINE USUARIO_SOMBRA_PASS = " + Utils.nvl(Profile.getSenhasombra(),"USUARIO_SOMBRA_PASS"));
			v_bufferedwriter_define.newLine();
			v_bufferedwriter_define.newLine();

			v_bufferedwriter_define.write("-- Constante do Role Softway");
			v_bufferedwriter_define.newLine();
			v_bufferedwriter_define.write("DEFINE ROLE_SOFTWAY = " + Utils.nvl(Install.get_rolesfw(),"ROLE_SOFTWAY"));
			v_bufferedwriter_define.newLine();
			v_bufferedwriter_define.newLine();

			v_bufferedwriter_define.write("-- Constantes para Conex\u00e3o");
         v_bufferedwriter_define.newLine();
         v_bufferedwriter_define.write("DEFINE TNS = " + Install.get_tns());
			v_bufferedwriter_define.newLine();
         v_bufferedwriter_define.newLine();

			v_bufferedwriter_define.write("-- Maquina");
			v_bufferedwriter_define.newLine();
			v_bufferedwriter_define.write("DEFINE USER_MACHINE = SERVIDOR");
			v_bufferedwriter_define.newLine();
			v_bufferedwriter_define.newLine();

			v_bufferedwriter_define.write("-- Usu\u00e1rios Padr\u00e3o");
         v_bufferedwriter_define.newLine();
			v_bufferedwriter_define.write("DEFINE REGINT_USER = REGINT_USER");
			v_bufferedwriter_define.newLine();
			v_bufferedwriter_define.write("DEFINE RAF_USER = RAF_USER");
			v_bufferedwriter_define.newLine();
			v_bufferedwriter_define.write("DEFINE IMPORT_INT_USER = IMPORT_INT_USER");
			v_bufferedwriter_define.newLine();
			
			// Placeholder defines, each holding its own name as value, written ahead of the
			// product sections so that a product with the same define prefix can replace them.
			if (Install.get_productdefine().size() >= 1 || Install.get_productdefine().isEmpty())
			{
				v_bufferedwriter_define.write("DEFINE IMPORT_USER = IMPORT_USER");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE IMPORT_PASS = IMPORT_PASS");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE COD_SISTEMA_IMPORT = COD_SISTEMA_IMPORT");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE BROKER_USER = BROKER_USER");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE BROKER_PASS = BROKER_PASS");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE COD_SISTEMA_BROKER = COD_SISTEMA_BROKER");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE EXPORT_USER = EXPORT_USER");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE EXPORT_PASS = EXPORT_PASS");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE COD_SISTEMA_EXPORT = COD_SISTEMA_EXPORT");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE DRAWBACK_USER = DRAWBACK_USER");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE DRAWBACK_PASS = DRAWBACK_PASS");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE COD_SISTEMA_DRAWBACK = COD_SISTEMA_DRAWBACK");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE CAMBIO_IMP_USER = CAMBIO_IMP_USER");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE CAMBIO_IMP_PASS = CAMBIO_IMP_PASS");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE COD_SISTEMA_CAMBIO_IMP = COD_SISTEMA_CAMBIO_IMP");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE CAMBIO_EXP_USER = CAMBIO_EXP_USER");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE CAMBIO_EXP_PASS = CAMBIO_EXP_PASS");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE COD_SISTEMA_CAMBIO_EXP = COD_SISTEMA_CAMBIO_EXP");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE TRACKING_USER = TRACKING_USER");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE TRACKING_PASS = TRACKING_PASS");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE COD_SISTEMA_TRACKING = COD_SISTEMA_TRACKING");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE DE_USER = DE_USER");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE DE_PASS = DE_PASS");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE COD_SISTEMA_DE = COD_SISTEMA_DE");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE RECOF_USER = RECOF_USER");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE RECOF_PASS = RECOF_PASS");
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE COD_SISTEMA_RECOF = COD_SISTEMA_RECOF");
				v_bufferedwriter_define.newLine();
			}

         // Product pairs come from get_productsdetail, while the tablespace defines further down
         // use get_productsdetailinstall first.
         Iterator v_iterator_it = Install.get_productsdetail().iterator();
			while (v_iterator_it.hasNext())
			{
				SfwOracleProductDetail v_sfworacleproductdetail_current = (SfwOracleProductDetail)v_iterator_it.next();
				// The product's define prefix names the pair; e.g. prefix XYZ gives DEFINE
				// XYZ_USER and DEFINE XYZ_PASS with the product's user and password.
				v_bufferedwriter_define.write("DEFINE " + v_sfworacleproductdetail_current.getProduct().get_defineprefix() +  "_USER = " + v_sfworacleproductdetail_current.getUser());
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE " + v_sfworacleproductdetail_current.getProduct().get_defineprefix() + "_PASS = " + v_sfworacleproductdetail_current.getPassword());
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.newLine();
				// A product named INOUT_SYS also gets IO_USER and IO_PASS with the same
				// credentials.
				if (v_sfworacleproductdetail_current.getProduct().get_name().equals("INOUT_SYS"))
				{
					v_bufferedwriter_define.write("DEFINE IO_USER = " + v_sfworacleproductdetail_current.getUser());
					v_bufferedwriter_define.newLine();
					v_bufferedwriter_define.write("DEFINE IO_PASS = " + v_sfworacleproductdetail_current.getPassword());
					v_bufferedwriter_define.newLine();
					v_bufferedwriter_define.newLine();
				}

			}
			// Define users follow with the same layout, so a define user sharing a product's
			// prefix overrides that product's pair.
			v_iterator_it = Install.get_productdefine().iterator();
			while (v_iterator_it.hasNext())
			{
				SfwOracleDefineUser v_sfworacledefineuser_current = (SfwOracleDefineUser)v_iterator_it.next();
				v_bufferedwriter_define.write("DEFINE " + v_sfworacledefineuser_current.getProduct().get_defineprefix() +  "_USER = " + v_sfworacledefineuser_current.getUser());
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.write("DEFINE " + v_sfworacledefineuser_current.getProduct().get_defineprefix() + "_PASS = " + v_sfworacledefineuser_current.getPassword());
				v_bufferedwriter_define.newLine();
				v_bufferedwriter_define.newLine();
				if (v_sfworacledefineuser_current.getProduct().get_name().equals("INOUT_SYS"))
				{
					v_bufferedwriter_define.write("DEFINE IO_USER = " + v_sfworacledefineuser_current.getUser());
					v_bufferedwriter_define.newLine();
					v_bufferedwriter_define.write("DEFINE IO_PASS = " + v_sfworacledefineuser_current.getPassword());
					v_bufferedwriter_define.newLine();
					v_bufferedwriter_define.newLine();
				}

			}
			

			// Each line of define_user_append.txt in the working directory is copied unchanged, so
			// locally added defines come after, and can override, the generated ones.
			if (v_file_user_append.exists())
			{
				BufferedReader v_bufferedreader_append = new BufferedReader(new FileReader(v_file_user_append));
				String v_string_line = v_bufferedreader_append.readLine();
				while (v_string_line != null)
				{
					v_bufferedwriter_define.write(v_string_line);
					v_bufferedwriter_define.newLine();
					v_string_line = v_bufferedreader_append.readLine();
				}
				v_bufferedreader_append.close();
				v_bufferedwriter_define.newLine();
			}
			// Any exception here, such as a null name or user on an entry, ends the interface
			// section early; it is caught below and the rest of define.sql is still written.
			try
			{ 
                            v_bufferedwriter_define.write("-- Constantes para Integra\u00e7\u00e3o");
                            v_bufferedwriter_define.newLine();
                            v_iterator_it = Install.getDefines_interface().iterator();
                            while (v_iterator_it.hasNext())
                            {
                                SfwOracleDefineInterface v_sfworacledefine_current = (SfwOracleDefineInterface)v_iterator_it.next();
                                // DBLINK and IT_R11 entries produce a single DBLINK define holding
                                // the entry's user; if both exist, SQL*Plus keeps the one written
                                // later.
                                if (v_sfworacledefine_current.getNome().equals("DBLINK") || v_sfworacledefine_current.getNome().equals("IT_R11"))
                                {
                                    v_bufferedwriter_define.write("DEFINE DBLINK = " + v_sfworacledefine_current.getUser());
                                    v_bufferedwriter_define.newLine();
                                }
                                else
                                {
                                    // Other entries need a non-empty user; e.g. name ABC with user
                                    // U writes ABC_USER, ABC_PASS and ABC_TNS.
                                    if (!v_sfworacledefine_current.getUser().isEmpty())
                                    {
                                        v_bufferedwriter_define.write("DEFINE " + v_sfworacledefine_current.getNome() +  "_USER = " + v_sfworacledefine_current.getUser());
                                        v_bufferedwriter_define.newLine();
                                        v_bufferedwriter_define.write("DEFINE " + v_sfworacledefine_current.getNome() + "_PASS = " + v_sfworacledefine_current.getPass());
                                        v_bufferedwriter_define.newLine();
                                        v_bufferedwriter_define.write("DEFINE " + v_sfworacledefine_current.getNome() + "_TNS = " + v_sfworacledefine_current.getTns());
                                        v_bufferedwriter_define.newLine();
                                        v_bufferedwriter_define.newLine();
                                    }
                                }
				
                            }
			}
			catch (Exception ex)
			{
				// falhas nas constantes de integracao sao ignoradas
			}

			// Names are built as SFW, then the Utils.nvl result for the tablespace prefix, then a
			// size suffix: five data names and five index names per product.
			v_bufferedwriter_define.write("-- Constantes de Tablespace");
         v_bufferedwriter_define.newLine();
				//CADA PRODUTO TEM UM TABLESPACE
				v_iterator_it = Install.get_productsdetailinstall().iterator();
				while (v_iterator_it.hasNext())
				{
					SfwOracleProductDetail v_sfworacleproductdetail_current = (SfwOracleProductDetail)v_iterator_it.next();
					v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail_current.getProduct().get_tablespaceprefix(),"","_","") + "_DATA_4K = " + v_sfworacleproductdetail_current.getData4k());
					v_bufferedwriter_define.newLine();
					v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail_current.getProduct().get_tablespaceprefix(),"","_","") + "_DATA_64K = " + v_sfworacleproductdetail_current.getData4k());
					v_bufferedwriter_define.newLine();
					v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail_current.getProduct().get_tablespaceprefix(),"","_","") + "_DATA_128K = " + v_sfworacleproductdetail_current.getData4k());
					v_bufferedwriter_define.newLine();
					v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail_current.getProduct().get_tablespaceprefix(),"","_","") + "_DATA_512K = " + v_sfworacleproductdetail_current.getData4k());
					v_bufferedwriter_define.newLine();
					v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail_current.getProduct().get_tablespaceprefix(),"","_","") + "_DATA_1M = " + v_sfworacleproductdetail_current.getData4k());
					v_bufferedwriter_define.newLine();

					v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail_current.getProduct().get_tablespaceprefix(),"","_","") + "_INDEX_4K = " + v_sfworacleproductdetail_current.getIndex4k());
					v_bufferedwriter_define.newLine();
					v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail_current.getProduct().get_tablespaceprefix(),"","_","") + "_INDEX_64K = " + v_sfworacleproductdetail_current.getIndex4k());
					v_bufferedwriter_define.newLine();
					v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail_current.getProduct().get_tablespaceprefix(),"","_","") + "_INDEX_128K = " + v_sfworacleproductdetail_current.getIndex4k());
					v_bufferedwriter_define.newLine();
					v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail_current.getProduct().get_tablespaceprefix(),"","_","") + "_INDEX_512K = " + v_sfworacleproductdetail_current.getIndex4k());
					v_bufferedwriter_define.newLine();
					v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail_current.getProduct().get_tablespaceprefix(),"","_","") + "_INDEX_1M = " + v_sfworacleproductdetail_current.getIndex4k());
					v_bufferedwriter_define.newLine();
					v_bufferedwriter_define.newLine();

				}

				v_iterator_it = Install.get_productsdetail().iterator();
				while (v_iterator_it.hasNext())
				{
					SfwOracleProductDetail v_sfworacleproductdetail = (SfwOracleProductDetail)v_iterator_it.next();
					// Products with code 1000 or 500 are written again from get_productsdetail, so
					// they get tablespace defines even when missing from the install list; when
					// they are in both lists their names appear twice and the later lines win.
					if (v_sfworacleproductdetail.getProduct().get_code().equals("1000") || v_sfworacleproductdetail.getProduct().get_code().equals("500"))
					{
						v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail.getProduct().get_tablespaceprefix(),"","_","") + "_DATA_4K = " + v_sfworacleproductdetail.getData4k());
						v_bufferedwriter_define.newLine();
						v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail.getProduct().get_tablespaceprefix(),"","_","") + "_DATA_64K = " + v_sfworacleproductdetail.getData4k());
						v_bufferedwriter_define.newLine();
						v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail.getProduct().get_tablespaceprefix(),"","_","") + "_DATA_128K = " + v_sfworacleproductdetail.getData4k());
						v_bufferedwriter_define.newLine();
						v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail.getProduct().get_tablespaceprefix(),"","_","") + "_DATA_512K = " + v_sfworacleproductdetail.getData4k());
						v_bufferedwriter_define.newLine();
						v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail.getProduct().get_tablespaceprefix(),"","_","") + "_DATA_1M = " + v_sfworacleproductdetail.getData4k());
						v_bufferedwriter_define.newLine();

						v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail.getProduct().get_tablespaceprefix(),"","_","") + "_INDEX_4K = " + v_sfworacleproductdetail.getIndex4k());
						v_bufferedwriter_define.newLine();
						v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail.getProduct().get_tablespaceprefix(),"","_","") + "_INDEX_64K = " + v_sfworacleproductdetail.getIndex4k());
						v_bufferedwriter_define.newLine();
						v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail.getProduct().get_tablespaceprefix(),"","_","") + "_INDEX_128K = " + v_sfworacleproductdetail.getIndex4k());
						v_bufferedwriter_define.newLine();
						v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail.getProduct().get_tablespaceprefix(),"","_","") + "_INDEX_512K = " + v_sfworacleproductdetail.getIndex4k());
						v_bufferedwriter_define.newLine();
						v_bufferedwriter_define.write("DEFINE SFW" + Utils.nvl(v_sfworacleproductdetail.getProduct().get_tablespaceprefix(),"","_","") + "_INDEX_1M = " + v_sfworacleproductdetail.getIndex4k());
						v_bufferedwriter_define.newLine();
						v_bufferedwriter_define.newLine();
					}
				}
				



			v_bufferedwriter_define.write("-- Constante para Login Gen\u00e9rico");
         v_bufferedwriter_define.newLine();
         v_iterator_it = Install.get_productsdetail().iterator();
			while (v_iterator_it.hasNext())
			{
				SfwOracleProductDetail v_sfworacleproductdetail_current = (SfwOracleProductDetail)v_iterator_it.next();
				// COD_SISTEMA_ plus the prefix takes the detail's getCodSistema through Utils.nvl
				// with NULL as the fallback text; define users below use their product code
				// instead.
				v_bufferedwriter_define.write("DEFINE COD_SISTEMA_" + v_sfworacleproductdetail_current.getProduct().get_defineprefix() +  " = " + Utils.nvl(v_sfworacleproductdetail_current.getCodSistema(),"NULL"));
				v_bufferedwriter_define.newLine();
			}
			v_iterator_it = Install.get_productdefine().iterator();
			while (v_iterator_it.hasNext())
			{
				SfwOracleDefineUser v_sfworacledefineuser = (SfwOracleDefineUser)v_iterator_it.next();
				v_bufferedwriter_define.write("DEFINE COD_SISTEMA_" + v_sfworacledefineuser.getProduct().get_defineprefix() +  " = " + Utils.nvl(v_sfworacledefineuser.getProduct().get_code(),"NULL"));
				v_bufferedwriter_define.newLine();
			}

			v_bufferedwriter_define.close();
		}
		catch (IOException ex)
		{
			throw ex;
		}
		finally
		{
			try
			{
				if (v_bufferedwriter_define != null)
				{
					v_bufferedwriter_define.close();
				}
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Writes loadsoftcomexjava.bat: for the first SOFTCOMEX product marked as first install it
	 * calls loadjava twice, loading lib/activation.jar and lib/mail.jar into that product's schema
	 * with paths relative to where the batch runs. With no such product the file stays empty.
	 */
	private void createLoadJava(File extractionpoint) throws IOException
	{
		File v_file_load_java = new File(extractionpoint,"loadsoftcomexjava.bat");
		BufferedWriter v_bufferedwriter_load_java = null;
		try
		{
                    if (!v_file_load_java.exists())
                    {
                            v_file_load_java.createNewFile();
                    }
                    v_bufferedwriter_load_java = new BufferedWriter(new FileWriter(v_file_load_java));

                    Iterator v_iterator_it = Install.get_productsdetail().iterator();
                    while (v_iterator_it.hasNext())
                    {
                        SfwOracleProductDetail v_sfworacleproductdetail_current = (SfwOracleProductDetail)v_iterator_it.next();
                        if (v_sfworacleproductdetail_current.getProduct().get_name().equals("SOFTCOMEX"))
                        {
                            if (!v_sfworacleproductdetail_current.isFirstInstall())
                            {
                                // A SOFTCOMEX product that is not a first install is skipped and
                                // the search continues with the next product.
                                continue;
                            }
                            String user = v_sfworacleproductdetail_current.getUser();
                            String password = v_sfworacleproductdetail_current.getPassword();
                            String tns = Install.get_tns();

                            v_bufferedwriter_load_java.write("echo Carregando bibliotecas Java no Softcomex...");
                            v_bufferedwriter_load_java.newLine();
                            v_bufferedwriter_load_java.write("echo ==============================================");
                            v_bufferedwriter_load_java.newLine();
                            v_bufferedwriter_load_java.write("echo.");
                            v_bufferedwriter_load_java.newLine();
                            v_bufferedwriter_load_java.write("echo Executando activation.jar ...");
                            v_bufferedwriter_load_java.newLine();
                            v_bufferedwriter_load_java.write("echo on");
                            v_bufferedwriter_load_java.newLine();
                            // The lib path uses the running JVM's file separator; the break below
                            // ends the search after this one product.
                            v_bufferedwriter_load_java.write("CALL loadjava -user " + user + "/" + password + "@" + tns + " ." + System.getProperty("file.separator") + "lib" + System.getProperty("file.separator") + "activation.jar");
                            v_bufferedwriter_load_java.newLine();
                            v_bufferedwriter_load_java.write("echo off");
                            v_bufferedwriter_load_java.newLine();
                            v_bufferedwriter_load_java.write("echo.");
                            v_bufferedwriter_load_java.newLine();
                            v_bufferedwriter_load_java.write("echo Executando mail.jar ...");
                            v_bufferedwriter_load_java.newLine();
                            v_bufferedwriter_load_java.write("echo on");
                            v_bufferedwriter_load_java.newLine();
                            v_bufferedwriter_load_java.write("CALL loadjava -user " + user + "/" + password + "@" + tns + " ." + System.getProperty("file.separator") + "lib" + System.getProperty("file.separator") + "mail.jar");
                            v_bufferedwriter_load_java.newLine();
                            v_bufferedwriter_load_java.write("echo off");
                            v_bufferedwriter_load_java.newLine();
                            v_bufferedwriter_load_java.write("echo.");
                            v_bufferedwriter_load_java.newLine();
                            break;

                        }

                    }
                    v_bufferedwriter_load_java.close();
		}
		catch (IOException e)
		{
			throw e;
		}
		finally
		{
			try
			{
				v_bufferedwriter_load_java.close();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Writes sinonimos.sql with one block per product being installed that connects, creates
	 * sfw_valida_sinonimo from its script and executes it. The writer is closed only in the
	 * finally block.
	 */
	private void createValidaSinonimo(File extractionpoint) throws IOException
	{
		File v_file_sinonimo = new File(extractionpoint,"sinonimos.sql");
		BufferedWriter v_bufferedwriter_sinonimo = null;
		try
		{
			if (!v_file_sinonimo.exists())
			{
				v_file_sinonimo.createNewFile();
			}
			v_bufferedwriter_sinonimo = new BufferedWriter(new FileWriter(v_file_sinonimo));

			Iterator v_iterator_it = Install.get_productsdetailinstall().iterator();
			while (v_iterator_it.hasNext())
			{
				SfwOracleProductDetail v_sfworacleproductdetail_current = (SfwOracleProductDetail)v_iterator_it.next();
				String user = v_sfworacleproductdetail_current.getUser();
				String password = v_sfworacleproductdetail_current.getPassword();
				String tns = Install.get_tns();

				v_bufferedwriter_sinonimo.write("prompt");
				v_bufferedwriter_sinonimo.newLine();
				v_bufferedwriter_sinonimo.write("prompt Connecting to " + user + "/" + retornaSenha(password) + "@" + tns);
				v_bufferedwriter_sinonimo.newLine();
				v_bufferedwriter_sinonimo.write("prompt ==================================================================");
				v_bufferedwriter_sinonimo.newLine();
				v_bufferedwriter_sinonimo.write("connect " + user + "/" + password + "@" + tns);
				v_bufferedwriter_sinonimo.newLine();
				v_bufferedwriter_sinonimo.write("set serveroutput on size 1000000");
				v_bufferedwriter_sinonimo.newLine();
				v_bufferedwriter_sinonimo.write("prompt");
				v_bufferedwriter_sinonimo.newLine();
				v_bufferedwriter_sinonimo.write("prompt Creating or Replacing procedure SFW_VALIDA_SINONIMO...");
				v_bufferedwriter_sinonimo.newLine();
				v_bufferedwriter_sinonimo.write("@sfw_valida_sinonimo.sql");
				v_bufferedwriter_sinonimo.newLine();
				v_bufferedwriter_sinonimo.write("prompt");
				v_bufferedwriter_sinonimo.newLine();
				v_bufferedwriter_sinonimo.write("prompt Executing SFW_VALIDA_SINONIMO...");
				v_bufferedwriter_sinonimo.newLine();
				v_bufferedwriter_sinonimo.write("prompt");
				v_bufferedwriter_sinonimo.newLine();
				v_bufferedwriter_sinonimo.write("exec sfw_valida_sinonimo;");
				v_bufferedwriter_sinonimo.newLine();
				v_bufferedwriter_sinonimo.newLine();
			}
		}
		catch (IOException e)
		{
			throw e;
		}
		finally
		{
                    try
                    {
                        v_bufferedwriter_sinonimo.close();
                    }
                    catch (IOException e)
                    {
                            e.printStackTrace();
                    }
		}

	}

	/**
	 * Writes comparabase.sql with a block for each product being installed that has a matching
	 * comparer file in the folder, e.g. short name ABC needs abc_comparer.sql. Each block sets
	 * USER, PASS and TNS defines, spools to a log named after the product and runs the comparer;
	 * products without a comparer file are left out.
	 */
	private void createComparaBase(File extractionpoint) throws IOException
	{
		File v_file_comparabase = new File(extractionpoint,"comparabase.sql");
		BufferedWriter v_bufferedwriter_compare = null;
		try
		{
                    if (!v_file_comparabase.exists())
                    {
                            v_file_comparabase.createNewFile();
                    }
                    v_bufferedwriter_compare = new BufferedWriter(new FileWriter(v_file_comparabase));

                    Iterator v_iterator_it = Install.get_productsdetailinstall().iterator();
                    while (v_iterator_it.hasNext())
                    {
                        SfwOracleProductDetail v_sfworacleproductdetail_current = (SfwOracleProductDetail)v_iterator_it.next();

                        File v_file_comparer = new File(extractionpoint,v_sfworacleproductdetail_current.getProduct().get_shortname().toLowerCase() + "_comparer.sql" );
                        if (v_file_comparer.exists())
                        {
                                String user = v_sfworacleproductdetail_current.getUser();
                                String password = v_sfworacleproductdetail_current.getPassword();
                                String tns = Install.get_tns();

                                v_bufferedwriter_compare.write("prompt");
                                v_bufferedwriter_compare.newLine();
                                v_bufferedwriter_compare.write("prompt Comparing " + user + "/" + retornaSenha(password) + "@" + tns);
                                v_bufferedwriter_compare.newLine();
                                v_bufferedwriter_compare.write("prompt ==================================================================");
                                v_bufferedwriter_compare.newLine();
                                v_bufferedwriter_compare.newLine();
                                v_bufferedwriter_compare.write("define USER = " + user);
                                v_bufferedwriter_compare.newLine();
                                v_bufferedwriter_compare.write("define PASS = " + password);
                                v_bufferedwriter_compare.newLine();
                                v_bufferedwriter_compare.write("define TNS = " + tns);
                                v_bufferedwriter_compare.newLine();
                                v_bufferedwriter_compare.newLine();
                                // The log name is the product name in lower case without
                                // underscores, e.g. INOUT_SYS gives inoutsys_comparacao.log.
                                v_bufferedwriter_compare.write("SPOOL " + v_sfworacleproductdetail_current.getProduct().get_name().toLowerCase().replace("_","") +"_comparacao.log");
                                v_bufferedwriter_compare.newLine();
                                v_bufferedwriter_compare.newLine();
                                v_bufferedwriter_compare.write("@" + v_sfworacleproductdetail_current.getProduct().get_shortname().toLowerCase() + "_comparer.sql");
                                v_bufferedwriter_compare.newLine();
                                v_bufferedwriter_compare.newLine();
                                v_bufferedwriter_compare.write("Spool off");
                                v_bufferedwriter_compare.newLine();
                                v_bufferedwriter_compare.newLine();
                                
                        }


                    }
		}
		catch (IOException e)
		{
			throw e;
		}
		finally
		{
			try
			{
				v_bufferedwriter_compare.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * Writes envia_email.sql for the first SOFTCOMEX product being installed only: it creates
	 * sfw_valida_prc_envia_email, executes it and then drops it, so the procedure does not stay in
	 * the schema. Without such a product the file is empty.
	 */
	private void createValidaProcedureEnviaEmail(File extractionpoint) throws IOException
	{
		File v_file_enviaemail = new File(extractionpoint,"envia_email.sql");
		BufferedWriter v_bufferedwriter_validaprcenviaemail = null;
		try
		{
			if (!v_file_enviaemail.exists())
			{
				v_file_enviaemail.createNewFile();
			}
			v_bufferedwriter_validaprcenviaemail = new BufferedWriter(new FileWriter(v_file_enviaemail));

			Iterator v_iterator_it = Install.get_productsdetailinstall().iterator();
			while (v_iterator_it.hasNext())
			{
				SfwOracleProductDetail v_sfworacleproductdetail_current = (SfwOracleProductDetail)v_iterator_it.next();
				// Non-SOFTCOMEX products are skipped; the break at the end leaves the loop after
				// the first SOFTCOMEX block.
				if (!v_sfworacleproductdetail_current.getProduct().get_name().equals("SOFTCOMEX"))
				{
					continue;
				}
				String user = v_sfworacleproductdetail_current.getUser();
				String password = v_sfworacleproductdetail_current.getPassword();
				String tns = Install.get_tns();

				v_bufferedwriter_validaprcenviaemail.write("prompt");
				v_bufferedwriter_validaprcenviaemail.newLine();
				v_bufferedwriter_validaprcenviaemail.write("prompt Connecting to " + user + "/" + retornaSenha(password) + "@" + tns);
				v_bufferedwriter_validaprcenviaemail.newLine();
				v_bufferedwriter_validaprcenviaemail.write("prompt ==================================================================");
				v_bufferedwriter_validaprcenviaemail.newLine();
				v_bufferedwriter_validaprcenviaemail.write("connect " + user + "/" + password + "@" + tns);
				v_bufferedwriter_validaprcenviaemail.newLine();
				v_bufferedwriter_validaprcenviaemail.write("set serveroutput on size 1000000");
				v_bufferedwriter_validaprcenviaemail.newLine();
				v_bufferedwriter_validaprcenviaemail.write("prompt");
				v_bufferedwriter_validaprcenviaemail.newLine();
				v_bufferedwriter_validaprcenviaemail.write("prompt valida procedure envia_email...");
				v_bufferedwriter_validaprcenviaemail.newLine();
				v_bufferedwriter_validaprcenviaemail.write("@sfw_valida_prc_envia_email.sql");
				v_bufferedwriter_validaprcenviaemail.newLine();
				v_bufferedwriter_validaprcenviaemail.write("prompt");
				v_bufferedwriter_validaprcenviaemail.newLine();
				v_bufferedwriter_validaprcenviaemail.write("prompt Executing procedure sfw_valida_prc_envia_email...");
				v_bufferedwriter_validaprcenviaemail.newLine();
				v_bufferedwriter_validaprcenviaemail.write("prompt");
				v_bufferedwriter_validaprcenviaemail.newLine();
				v_bufferedwriter_validaprcenviaemail.write("exec sfw_valida_prc_envia_email;");
				v_bufferedwriter_validaprcenviaemail.newLine();
				v_bufferedwriter_validaprcenviaemail.newLine();
				v_bufferedwriter_validaprcenviaemail.write("prompt Deleting procedure sfw_valida_prc_envia_email...");
				v_bufferedwriter_validaprcenviaemail.newLine();
				v_bufferedwriter_validaprcenviaemail.write("prompt");
				v_bufferedwriter_validaprcenviaemail.newLine();
				v_bufferedwriter_validaprcenviaemail.write("drop procedure sfw_valida_prc_envia_email;");
				v_bufferedwriter_validaprcenviaemail.newLine();
				v_bufferedwriter_validaprcenviaemail.newLine();
				
				break;
			}
                        v_bufferedwriter_validaprcenviaemail.close();
		}
		catch (IOException e)
		{
			throw e;
		}
		finally
		{
			try
			{
				v_bufferedwriter_validaprcenviaemail.close();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
	}

        /**
         * Writes brokerreport.sql: every product detail gets a block that connects and runs
         * broker_report.sql, and a SOFTCOMEX define user gets one too when Product.productExists
         * returns true for its user, password and product code. These blocks do not set
         * serveroutput.
         */
        private void createBrokerReport(File extractionpoint) throws IOException
	{
		File v_file_broker = new File(extractionpoint,"brokerreport.sql");
		BufferedWriter v_bufferedwriter_broker = null;
		try
		{
                    if (!v_file_broker.exists())
                    {
                            v_file_broker.createNewFile();
                    }
                    v_bufferedwriter_broker = new BufferedWriter(new FileWriter(v_file_broker));

                    Iterator v_iterator_it = Install.get_productsdetail().iterator();
                    while (v_iterator_it.hasNext())
                    {
                        SfwOracleProductDetail v_sfworacleproductdetail_current = (SfwOracleProductDetail)v_iterator_it.next();
                        String user = v_sfworacleproductdetail_current.getUser();
                        String password = v_sfworacleproductdetail_current.getPassword();
                        String tns = Install.get_tns();

                        v_bufferedwriter_broker.write("prompt");
                        v_bufferedwriter_broker.newLine();
                        v_bufferedwriter_broker.write("prompt Connecting to " + user + "/" + retornaSenha(password) + "@" + tns);
                        v_bufferedwriter_broker.newLine();
                        v_bufferedwriter_broker.write("prompt ==================================================================");
                        v_bufferedwriter_broker.newLine();
                        v_bufferedwriter_broker.write("connect " + user + "/" + password + "@" + tns);
                        v_bufferedwriter_broker.newLine();
                        v_bufferedwriter_broker.write("prompt");
                        v_bufferedwriter_broker.newLine();
                        v_bufferedwriter_broker.write("prompt Executing Product Report...");
                        v_bufferedwriter_broker.newLine();
                        v_bufferedwriter_broker.write("@broker_report.sql");
                        v_bufferedwriter_broker.newLine();
                        v_bufferedwriter_broker.newLine();
                    }
                    
                    v_iterator_it = Install.get_productdefine().iterator();
                    while (v_iterator_it.hasNext())
                    {
                        SfwOracleDefineUser v_sfworacledefineuser_current = (SfwOracleDefineUser)v_iterator_it.next();
                        if(v_sfworacledefineuser_current.getProduct().get_name().equals("SOFTCOMEX"))
                        {
                            String user = v_sfworacledefineuser_current.getUser();
                            String password = v_sfworacledefineuser_current.getPassword();
                            String tns = Install.get_tns();
                            // productExists is queried with the define user's own credentials,
                            // once per matching define user.
                            if (Product.productExists(v_sfworacledefineuser_current.getUser(), v_sfworacledefineuser_current.getPassword(), v_sfworacledefineuser_current.getProduct().get_code()))
                            {
                                v_bufferedwriter_broker.write("prompt");
                                v_bufferedwriter_broker.newLine();
                                v_bufferedwriter_broker.write("prompt Connecting to " + user + "/" + retornaSenha(password) + "@" + tns);
                                v_bufferedwriter_broker.newLine();
                                v_bufferedwriter_broker.write("prompt ==================================================================");
                                v_bufferedwriter_broker.newLine();
                                v_bufferedwriter_broker.write("connect " + user + "/" + password + "@" + tns);
                                v_bufferedwriter_broker.newLine();
                                v_bufferedwriter_broker.write("prompt");
                                v_bufferedwriter_broker.newLine();
                                v_bufferedwriter_broker.write("prompt Executing Product Report...");
                                v_bufferedwriter_broker.newLine();
                                v_bufferedwriter_broker.write("@broker_report.sql");
                                v_bufferedwriter_broker.newLine();
                                v_bufferedwriter_broker.newLine();
                            }
                        }
                    }
		}
		catch (IOException e)
		{
			throw e;
		}
		finally
		{
			try
			{
				v_bufferedwriter_broker.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}
        
        /**
         * Connects through connectBeforeAfterValidations, calls createTableSfwCmSchema and inserts
         * one row per product being installed, in install-list order. Any exception is printed and
         * gives false; true means every insert call returned.
         */
        public boolean CMschema()
        {
            OracleConnection v_conn = new OracleConnection();
            try
            {
                v_conn.connectBeforeAfterValidations();
                    v_conn.createTableSfwCmSchema();
                for (int i = 0; i < Install.get_productsdetailinstall().size();i++)
                {
                    SfwOracleProductDetail v_sfworacleproductdetail_current = (SfwOracleProductDetail)Install.get_productsdetailinstall().get(i);
                    v_conn.insertCMschema(v_sfworacleproductdetail_current);

                }

                return true;
            } 
            catch (Exception e)
            {
                e.printStackTrace();
                return false;

            }
            finally
            {
                // Runs on both the success and the failure path, including when the connect itself
                // failed.
                v_conn.Close();
            }
        }
        
        /**
         * Zips each subfolder of ./log whose path contains today's date as yyyyMMdd into that date
         * plus .zip in the working directory, builds an HTML summary with the TNS, short name,
         * install time and one row per product, and mails it with the zip attached. A failed post
         * is ignored.
         */
        public void SendLog() throws FileNotFoundException, IOException
	{
            // Two renderings of the current time: yyyyMMdd matches the log folder and names the
            // zip, the longer one goes into the table.
            String v_string_date = new SimpleDateFormat("yyyyMMdd").format(new Date());
            String v_string_instalacao = new SimpleDateFormat("dd/MM/yyyy H:mm:ss").format(new Date());
            File v_file_log = new File("log");
            // listFiles gives null when ./log is missing or not a folder, so that folder must
            // exist before this runs.
            File[] v_arrayfile_log = v_file_log.listFiles();

            String arquivo = "";
            List<String[]> v_string_product = new ArrayList();
            StringBuilder v_sb_mensagem = null;
            for (int i = 0;i < v_arrayfile_log.length;i++)
		{
                    if (v_arrayfile_log[i].isDirectory() && v_arrayfile_log[i].getPath().contains(v_string_date))
                    {
                            // An existing zip of the same day is deleted first so the new archive
                            // replaces it.
                            if ((new File(v_string_date + ".zip")).exists())
                            {
                                (new File(v_string_date + ".zip")).delete();
                            }
                            // arquivo and v_sb_mensagem keep the values of the last matching
                            // folder, and those are what the post below sends.
                            arquivo = Utils.zipFiles(v_arrayfile_log[i].getPath(),"log",v_string_date + ".zip");
                            Iterator v_iterator_it = Install.get_productsdetail().iterator();
                            while (v_iterator_it.hasNext())
                            {
                                SfwOracleProductDetail v_sfworacleproductdetail_current = (SfwOracleProductDetail)v_iterator_it.next();
                                // Each row holds the product user, getInstalledversion and
                                // getSelectedversion, shown in the table as previous and installed
                                // version.
                                v_string_product.add(new String[]{v_sfworacleproductdetail_current.getUser(),v_sfworacleproductdetail_current.getProduct().getInstalledversion(),v_sfworacleproductdetail_current.getProduct().getSelectedversion()});
                            }
                            v_sb_mensagem = new StringBuilder();
                            v_sb_mensagem.append("<table width=\"50%\"><caption>Instalador de Scripts</caption>");
                            v_sb_mensagem.append("<thead><tr><th colspan=\"3\">Usu\u00e1rio: " + Utils.nvl(System.getProperty("user.name"),"Administrador") + "</th></tr>");
                            v_sb_mensagem.append("<tr><th>TNS de Instala\u00e7\u00e3o</th>");
                            v_sb_mensagem.append("<th>Sigla</th>");
                            v_sb_mensagem.append("<th>Data da Instala\u00e7\u00e3o</th>");
                            v_sb_mensagem.append("<tr><td align=\"center\">" + Install.get_tns() + "</td>\n");
                            v_sb_mensagem.append("<td align=\"center\">" + Install.get_shortname() + "</td>\n");
                            v_sb_mensagem.append("<td align=\"center\">" + v_string_instalacao + "</td></tr>\n");
                            v_sb_mensagem.append("<th>Usu\u00e1rios Instalados</th>\n");
                            v_sb_mensagem.append("<th>Vers\u00e3o Anterior</th>\n");
                            v_sb_mensagem.append("<th>Vers\u00e3o Instalada</th></tr></thead>\n");
                            for (int j = 0;j < v_string_product.size();j++)
                            {
                                v_sb_mensagem.append("<tr><td align=\"center\">" + v_string_product.get(j)[0] + "</td>");
                                v_sb_mensagem.append("<td align=\"center\">" + v_string_product.get(j)[1] + "</td>");
                                v_sb_mensagem.append("<td align=\"center\">" + v_string_product.get(j)[2] + "</td>");
                            }

                            
                            v_sb_mensagem.append("</tr>\n");
                            v_sb_mensagem.append("</tbody></table><br><br>\n");

                    }
		}
                try
                {
                    Mail mail = new Mail();

                    // ProxyServer is called with false before the post and with true after it; a
                    // post failure is swallowed by the inner catch, so the second call still runs.
                    Utils.ProxyServer(false);
                    try
                    {
			mail.post(v_sb_mensagem,"install.log@installer.example",new File(arquivo));                        
                    }
                    catch (Exception ex)
                    {
                        // falha no envio do e-mail e ignorada
                    }
                    Utils.ProxyServer(true);
                            
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
	
	}
        
        /**
         * Returns one asterisk per character so prompt lines show a password's length but not its
         * text; e.g. abc123 gives ******. The argument must not be null, since length() is called
         * on it.
         */
        private String retornaSenha(String senha){
                String n_s_senhaAsterisco="";

                for (int i = 0; i < senha.length(); i++)
                {
                    n_s_senhaAsterisco  =   n_s_senhaAsterisco + "*";
                }

                return n_s_senhaAsterisco;
        }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonInstallAll;
    private JPanel jPanelProducts;
    private JScrollPane jScrollPane3;
    /**
     * Shows one product install panel at a time; nextProductInstall and the list listener swap its
     * view.
     */
    private JScrollPane jScrollPanePackages;
    /**
     * Row i stands for product i of the install list; enabled only once every product has its
     * panel.
     */
    private SfwList sfwListProducts;
    private SfwWizardPageTitle sfwWizardPageTitle1;
    // End of variables declaration//GEN-END:variables
}
