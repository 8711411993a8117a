/*
 * The first wizard page: a title and two radio buttons in one ButtonGroup, with jRadioAtualizacao
 * selected by default. As an SfwWizardPage it disables Back when shown and moves to the page
 * registered as wzOracleInstall on Next. jRadioPrimeira is public and static, so its state can be
 * read without a reference to the page. Each new instance reassigns that field.
 */
package dalnolio;

import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

import dalnolio.components.SfwWizardPageTitle;
import dalnolio.interfaces.SfwWizardPage;

/**
 * The wizard page before the install page: whether this is the first installation or an update.
 * The install page reads jRadioPrimeira when it writes the define file.
 */
public class SfwWizardSetup extends JPanel implements SfwWizardPage
{
	public SfwWizardSetup()
	{
		initComponents();
	}

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // The group makes the two choices exclusive, so exactly one is selected from the start.
        buttonGroupInstalacao = new ButtonGroup();
        sfwWizardPageTitle1 = new SfwWizardPageTitle();
        jRadioPrimeira = new JRadioButton();
        jRadioAtualizacao = new JRadioButton();

        setName("Form"); // NOI18N

        sfwWizardPageTitle1.setName("sfwWizardPageTitle1"); // NOI18N

        // Texts come from the framework resource map of SfwWizardSetup, keyed by component name.
        ResourceMap resourceMap = Application.getInstance(DalnoLioApp.class).getContext().getResourceMap(SfwWizardSetup.class);
        sfwWizardPageTitle1.setSubtitulo(resourceMap.getString("sfwWizardPageTitle1.subtitulo")); // NOI18N
        sfwWizardPageTitle1.setTitulo(resourceMap.getString("sfwWizardPageTitle1.titulo")); // NOI18N

        buttonGroupInstalacao.add(jRadioPrimeira);
        jRadioPrimeira.setText(resourceMap.getString("jRadioPrimeira.text")); // NOI18N
        jRadioPrimeira.setName("jRadioPrimeira"); // NOI18N

        buttonGroupInstalacao.add(jRadioAtualizacao);
        // The update choice is the default, so jRadioPrimeira must be picked explicitly.
        jRadioAtualizacao.setSelected(true);
        jRadioAtualizacao.setText(resourceMap.getString("jRadioAtualizacao.text")); // NOI18N
        jRadioAtualizacao.setName("jRadioAtualizacao"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(sfwWizardPageTitle1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(24, 24, 24)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jRadioPrimeira)
                            .add(jRadioAtualizacao))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(sfwWizardPageTitle1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(24, 24, 24)
                .add(jRadioPrimeira)
                .add(jRadioAtualizacao)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * setWizardPage calls this each time the page is shown, so returning here resets the buttons.
	 */
	public void flowSetup(DalnoLioView view)
	{
		view.getBackButton().setEnabled(false);
		view.getNextButton().setEnabled(true);
	}

	/**
	 * The choice is not passed along. It stays in the radio buttons.
	 */
	public void nextClick(Hashtable wzPages, DalnoLioView view)
	{
		// The key must match the one DalnoLioView registers.
		view.setWizardPage((JPanel) wzPages.get("wzOracleInstall"));
	}

	/**
	 * This is the first page: Back stays disabled.
	 */
	public void backClick(Hashtable wzPages, DalnoLioView view)
	{
	}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroupInstalacao;
    private JRadioButton jRadioAtualizacao;
    /**
     * Assigned in initComponents, so each new SfwWizardSetup replaces the button that static
     * readers see.
     */
    public static JRadioButton jRadioPrimeira;
    private SfwWizardPageTitle sfwWizardPageTitle1;
    // End of variables declaration//GEN-END:variables
}
