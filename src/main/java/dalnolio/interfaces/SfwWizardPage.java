/*
 * The contract each wizard page implements so DalnoLioView can show it and forward Back and Next.
 * wzPages is the view's page table, and a page navigates by passing one of its entries to
 * view.setWizardPage.
 */
package dalnolio.interfaces;

import java.util.Hashtable;

import dalnolio.DalnoLioView;

/**
 * A page of the wizard. The view calls flowSetup each time the page is shown, and passes Back and
 * Next on to the page it shows.
 */
public interface SfwWizardPage
{
	public void flowSetup(DalnoLioView view);

	public void nextClick(Hashtable wzPages, DalnoLioView view);

	public void backClick(Hashtable wzPages, DalnoLioView view);
}
