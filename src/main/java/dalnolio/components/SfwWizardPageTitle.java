/*
 * A header panel for wizard pages: a bold title label above a plain subtitle label on white. Both
 * labels stay empty until setTitulo and setSubtitulo fill them, as SfwWizardSetup does from its
 * resource map.
 */
package dalnolio.components;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

/**
 * The title and subtitle at the top of a wizard page.
 */
public class SfwWizardPageTitle extends JPanel
{
	public SfwWizardPageTitle()
	{
		initComponents();
	}

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabelTitulo = new JLabel();
        jLabelSubtitulo = new JLabel();

        // Only the header is white. The page under it keeps its own background.
        setBackground(Color.white);
        setName("Form"); // NOI18N

        // Keeps the label's font family and makes it bold at 14 points.
        jLabelTitulo.setFont(jLabelTitulo.getFont().deriveFont(Font.BOLD, 14f));
        jLabelTitulo.setName("jLabelTitulo"); // NOI18N

        jLabelSubtitulo.setName("jLabelSubtitulo"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both labels are left-aligned after the container gap. The trailing gap can stretch, so
        // the panel fills the width it is given.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabelTitulo)
                    .add(jLabelSubtitulo))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabelTitulo)
                .add(jLabelSubtitulo)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * A new text can change the label's preferred size, which the GroupLayout follows on the next
	 * layout.
	 */
	public void setTitulo(String titulo)
	{
		jLabelTitulo.setText(titulo);
	}

	public void setSubtitulo(String subtitulo)
	{
		jLabelSubtitulo.setText(subtitulo);
	}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabelSubtitulo;
    private JLabel jLabelTitulo;
    // End of variables declaration//GEN-END:variables
}
