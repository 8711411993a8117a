/*
 * Builds the main frame and runs page navigation. The constructor lays out the components, loads
 * the status bar icons, registers the pages by key in _wzpages and shows the setup page. Back and
 * Next are framework actions that forward to whichever page is current. That page decides where to
 * go by passing another entry of _wzpages to setWizardPage. The getters hand the buttons, status
 * label, busy timer and idle icon to pages, so a page can enable buttons and show progress.
 */
package dalnolio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.Timer;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import dalnolio.interfaces.SfwWizardPage;
import dalnolio.oracleinstallation.SfwWizardOracleInstall;

/**
 * The application's main frame: the current wizard page, Back and Next, and a status bar with the
 * busy animation. It registers the wizard pages and starts on the setup page.
 */
public class DalnoLioView extends FrameView
{
	/**
	 * Pages keyed by name. wzValidator2 and wzOracleInstall are the keys pages look up in
	 * nextClick and backClick, so renaming a key means changing both the registration and the
	 * lookups.
	 */
	private Hashtable _wzpages;
	/**
	 * The page on screen, cast to SfwWizardPage by the Back and Next actions. Only setWizardPage
	 * assigns it.
	 */
	private JPanel _currentpage;

	/**
	 * Covers the raw Hashtable puts below.
	 */
	@SuppressWarnings("unchecked")
	public DalnoLioView(SingleFrameApplication app)
	{
		super(app);

		initComponents();

		// status bar initialization - busy animation and idle icon
		ResourceMap resourceMap = getResourceMap();
		// Milliseconds between frames of the busy animation, read from the view's resource map
		// like the icons.
		int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
		for (int i = 0; i < busyIcons.length; i++)
		{
			// Reads the keys StatusBar.busyIcons[0] to [3]. The array length fixes how many keys
			// are read.
			busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
		}
		// The timer is created here but not started. Starting and stopping it is left to whoever
		// gets it from getBusyIconTimer.
		busyIconTimer = new Timer(busyAnimationRate, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Cycles 0, 1, 2, 3, 0. With four icons, index 3 plus 1 is 4, and 4 % 4 wraps back
				// to 0.
				busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
				statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
			}
		});
		idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
		// The idle icon shows until the timer first fires.
		statusAnimationLabel.setIcon(idleIcon);

		_wzpages = new Hashtable();
		_wzpages.put("wzValidator2", new SfwWizardSetup());
		_wzpages.put("wzOracleInstall", new SfwWizardOracleInstall(this));
		// Showing the first page also runs its flowSetup, which enables or disables Back and Next,
		// so initComponents must have created the buttons first.
		setWizardPage((JPanel) _wzpages.get("wzValidator2"));
	}

	/**
	 * Shows the page and lets it set itself up.
	 */
	public void setWizardPage(JPanel page)
	{
		// Drops the previous page before the new one is added to the center.
		mainPanel.removeAll();
		mainPanel.add(page, BorderLayout.CENTER);
		// revalidate and repaint are needed because the component tree changes while the frame may
		// already be visible.
		mainPanel.revalidate();
		mainPanel.repaint();
		// _currentpage is updated before flowSetup, so Back and Next, which go through it, reach
		// the new page.
		_currentpage = page;
		((SfwWizardPage) page).flowSetup(this);
	}

	/**
	 * The framework's action map binds this method to jButtonBack under its method name. The
	 * current page's backClick picks the target.
	 */
	@Action
	public void backClick()
	{
		((SfwWizardPage) _currentpage).backClick(_wzpages, this);
	}

	/**
	 * Bound to jButtonNext the same way. The current page's nextClick picks the target.
	 */
	@Action
	public void nextClick()
	{
		((SfwWizardPage) _currentpage).nextClick(_wzpages, this);
	}

	public JButton getBackButton()
	{
		return jButtonBack;
	}

	public JButton getNextButton()
	{
		return jButtonNext;
	}

	public JLabel getStatusAnimationLabel()
	{
		return statusAnimationLabel;
	}

	public Timer getBusyIconTimer()
	{
		return busyIconTimer;
	}

	public Icon getIdleIcon()
	{
		return idleIcon;
	}

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        mainPanel = new JPanel();
        statusPanel = new JPanel();
        JSeparator statusPanelSeparator = new JSeparator();
        statusAnimationLabel = new JLabel();
        jButtonBack = new JButton();
        jButtonNext = new JButton();

        mainPanel.setName("mainPanel"); // NOI18N
        // The page area prefers 620 by 400 pixels.
        mainPanel.setPreferredSize(new Dimension(620, 400));
        mainPanel.setLayout(new BorderLayout());

        statusPanel.setName("statusPanel"); // NOI18N

        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        statusAnimationLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

        // The action map of this view holds its @Action methods by method name, which is why the
        // keys match backClick and nextClick.
        ActionMap actionMap = Application.getInstance(DalnoLioApp.class).getContext().getActionMap(DalnoLioView.class, this);
        jButtonBack.setAction(actionMap.get("backClick")); // NOI18N
        jButtonBack.setName("jButtonBack"); // NOI18N

        jButtonNext.setAction(actionMap.get("nextClick")); // NOI18N
        jButtonNext.setName("jButtonNext"); // NOI18N

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(statusPanelSeparator, GroupLayout.DEFAULT_SIZE, 620, Short.MAX_VALUE)
            .add(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(statusAnimationLabel, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButtonBack)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButtonNext)
                .addContainerGap())
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(statusPanelLayout.createSequentialGroup()
                .add(statusPanelSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(statusPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(statusAnimationLabel)
                    .add(jButtonBack)
                    .add(jButtonNext))
                .addContainerGap())
        );

        setComponent(mainPanel);
        setStatusBar(statusPanel);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonBack;
    private JButton jButtonNext;
    private JPanel mainPanel;
    private JLabel statusAnimationLabel;
    private JPanel statusPanel;
    // End of variables declaration//GEN-END:variables

    private final Timer busyIconTimer;
    private final Icon idleIcon;
    /**
     * Four frames, matching StatusBar.busyIcons[0] to [3] in the resource map.
     */
    private final Icon[] busyIcons = new Icon[4];
    /**
     * Index of the frame on show. Only the timer's listener changes it, on the event thread.
     */
    private int busyIconIndex = 0;
}
